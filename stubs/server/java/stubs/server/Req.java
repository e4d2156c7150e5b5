/*
 * Part of the stand-in for the app's backend (see StandInServer): one parsed HTTP request.
 * Body fields are read from a JSON body or a form, with case-insensitive keys like ASP.NET model
 * binding; a body labelled application/json is read as JSON only, so a form sent with that label
 * gives no fields.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {
    final String method;
    final String path;
    final Map<String, String> headers;
    final byte[] body;
    /** Body fields (JSON members, or form fields as lists of strings), then query parameters. */
    private final Map<String, Object> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    Account user;
    Integer id;
    String base;

    Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        this.headers.putAll(headers);
        this.body = body;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(header("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            text = "";
        }
        if (text.startsWith("{")) {
            new Gson().fromJson(text, JsonElement.class).getAsJsonObject().entrySet().stream()
                    .filter(e -> !e.getValue().isJsonNull()).forEach(e -> fields.put(e.getKey().trim(), e.getValue()));
        } else if (!text.startsWith("[") && !type.startsWith("application/json")) {
            parseForm(text);
        }
        parseForm(rawQuery);
    }

    private void parseForm(String text) {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq)).replace("[]", "");
            if (!key.isEmpty() && (!fields.containsKey(key) || fields.get(key) instanceof List)) {
                @SuppressWarnings("unchecked")
                List<String> values = (List<String>) fields.computeIfAbsent(key, k -> new ArrayList<String>());
                values.add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return headers.get(name);
    }

    /** A list field: a JSON array, a repeated form key or a repeated query key (blanks dropped). */
    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        Object v = fields.get(key);
        if (v instanceof JsonElement && ((JsonElement) v).isJsonArray()) {
            ((JsonElement) v).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        } else if (v instanceof JsonElement) {
            out.add(((JsonElement) v).getAsString());
        } else if (v != null) {
            @SuppressWarnings("unchecked")
            List<String> values = (List<String>) v;
            out.addAll(values);
        }
        out.removeIf(s -> s == null || s.trim().isEmpty());
        return out;
    }

    /** A single field, null when absent. */
    String str(String key) {
        Object v = fields.get(key);
        if (v instanceof JsonElement) {
            JsonElement e = (JsonElement) v;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return v == null || ((List<?>) v).isEmpty() ? null : (String) ((List<?>) v).get(0);
    }

    Integer integer(String key) {
        try {
            return str(key) == null || str(key).isEmpty() ? null : (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    int integer(String key, int fallback) {
        Integer value = integer(key);
        return value == null ? fallback : value;
    }

    double dbl(String key) {
        return integer(key) == null ? 0 : Double.parseDouble(str(key));
    }

    boolean bool(String key) {
        return "true".equalsIgnoreCase(str(key));
    }

    /** The bearer token of "Authorization: bearer <token>", or null ("bearer null", missing). */
    String token() {
        String auth = header("Authorization");
        if (auth == null || !auth.toLowerCase().startsWith("bearer")) {
            return null;
        }
        String token = auth.substring(6).trim();
        return token.isEmpty() || token.equals("null") ? null : token;
    }
}
