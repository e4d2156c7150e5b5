/*
 * Stand-in for the app's backend (ApiURLs.MainURL "appApi/", the image upload "Api/File/UploadImage"
 * and the legacy warranty API "Warranty.Api/" of brokers.ApiInterface), which cannot be reached from
 * here. It holds its data in memory, seeded from stubs/server/seed.json, and answers from the request
 * and that state. Built on the JDK's com.sun.net.httpserver and Gson only; it listens on the loopback
 * address. Run: java -cp <classes>:<gson.jar> stubs.server.StandInServer [port]   (default 8080)
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend;
    private final Set<String> seedImages = new LinkedHashSet<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> headerLog = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object[]> forced = new java.util.concurrent.ConcurrentHashMap<>();
    private int uploads;

    private StandInServer(int port, String seedText) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Matcher m = Pattern.compile("files/([A-Za-z0-9._-]+\\.png)").matcher(seedText);
        while (m.find()) {
            seedImages.add(m.group(1));
        }
        backend = new Backend(GSON.fromJson(seedText, JsonObject.class));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the server on the given port (0 = any free port) with the seed data of {@link #seed()}. */
    public static StandInServer start(int port) {
        try (InputStream in = seed()) {
            return new StandInServer(port, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server: " + e, e);
        }
    }

    /**
     * The file named by the system property stubs.server.seed, else stubs/server/seed.json under the working
     * dir or one of its parents, else the classpath resource /stubs/server/seed.json or /seed.json.
     */
    private static InputStream seed() throws IOException {
        String path = System.getProperty("stubs.server.seed");
        for (Path dir = Paths.get("").toAbsolutePath(); path == null && dir != null; dir = dir.getParent()) {
            path = Files.isRegularFile(dir.resolve("stubs/server/seed.json")) ? dir.resolve("stubs/server/seed.json").toString() : null;
        }
        InputStream in = path != null ? Files.newInputStream(Paths.get(path)) : StandInServer.class.getResourceAsStream("/stubs/server/seed.json");
        in = in != null ? in : StandInServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found: run from the project dir or set -Dstubs.server.seed=<path>");
        }
        return in;
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend listening on " + server.baseUrl());
        try { // runs until the process is killed
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the value for -Dnortenix.server. */
    public String baseUrl() {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized void setAppVersion(String version, String url) {
        backend.version = version;
        backend.versionUrl = url;
    }

    private Account account(String login) {
        Account a = backend.byLogin(login);
        if (a == null) {
            throw new IllegalArgumentException("No account " + login);
        }
        return a;
    }

    /** The code a VerifyAccount call needs now (null once verified). */
    public synchronized String lastVerificationCode(String userName) {
        return account(userName).verificationCode;
    }

    /** The code recorded by the last ForgotPassowrd call. */
    public synchronized String lastResetCode(String userName) {
        return account(userName).resetCode;
    }

    /** The ProfileInfo payload of an account, as GET api/Account/ProfileInfo sends it ("{base}" unresolved). */
    public synchronized JsonObject profile(String userName) {
        return backend.profile(account(userName));
    }

    public synchronized List<Integer> favorites(String userName) {
        return new ArrayList<>(account(userName).favorites);
    }

    /** Approves a pending promoter request, as the company's staff would. */
    public synchronized void approvePromoter(String userName) {
        Account a = account(userName);
        a.makePromoter(Backend.obj("Code", "PRM-" + a.id.substring(0, 4).toUpperCase(), "PointsBalance", 0));
    }

    /** Firebase ids by user name ("anonymous:<IMEI header>" for anonymous users). */
    public synchronized Map<String, String> firebaseIds() {
        return new LinkedHashMap<>(backend.firebaseIds);
    }

    /** Registered devices by IMEI: Imei, Name, PhoneNumber, User, RegisteredDate (+ Points, warranty dates). */
    public synchronized Map<String, JsonObject> registeredDevices() {
        return backend.devices.entrySet().stream().filter(e -> e.getValue().has("RegisteredDate"))
                .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().deepCopy(), (a, b) -> a, LinkedHashMap::new));
    }

    /** Names of the uploaded files, served at files/<name>. */
    public synchronized List<String> uploadedFiles() {
        return new ArrayList<>(files.keySet());
    }

    /** "METHOD /path" of every request received, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    /** The headers of every request received (Language, IMEI, Authorization ...), oldest first. */
    public List<Map<String, String>> requestHeaders() {
        return new ArrayList<>(headerLog);
    }

    /**
     * Test support: answers every request to the path ("/appApi/api/FAQs/List", as requests() logs it, any
     * method) with this HTTP status and JSON text instead, e.g. (path, 500, "{}") to make it fail;
     * a null json restores the normal answer.
     */
    public void force(String path, int status, String json) {
        String key = path.replaceFirst("^/+", "").toLowerCase();
        if (json == null) {
            forced.remove(key);
        } else {
            forced.put(key, new Object[]{status, json});
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try (InputStream in = ex.getRequestBody()) {
            String rawPath = ex.getRequestURI().getRawPath();
            List<String> segments = new ArrayList<>();
            for (String s : rawPath.split("/")) {
                String d = URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8).trim();
                if (!d.isEmpty()) {
                    segments.add(d);
                }
            }
            String path = String.join("/", segments);
            String method = ex.getRequestMethod().toUpperCase();
            requestLog.add(method + " /" + path);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
            headerLog.add(headers);
            String host = headers.getOrDefault("Host", ex.getRequestHeaders().getFirst("Host"));
            String base = host == null ? baseUrl() : "http://" + host + "/";
            Object[] answer = forced.get(path.toLowerCase());
            if (answer != null) {
                status = (Integer) answer[0];
                out = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            } else if (method.equals("GET") && segments.size() == 2 && segments.get(0).equalsIgnoreCase("files")) {
                synchronized (this) {
                    out = file(segments.get(1));
                    type = fileTypes.getOrDefault(segments.get(1), "image/png");
                }
                if (out == null) {
                    status = 404;
                    out = json(Backend.failure("File not found"), base);
                }
            } else {
                Req r = new Req(method, path, ex.getRequestURI().getRawQuery(), headers, in.readAllBytes());
                r.base = base;
                JsonElement reply;
                synchronized (this) {
                    r.user = backend.tokens.get(r.token());
                    reply = dispatch(r);
                }
                if (reply == null) {
                    status = backend.knownPath(path) ? 405 : 404;
                    reply = Backend.failure(status == 404 ? "No HTTP resource was found that matches the request URI"
                            : "The requested resource does not support http method '" + method + "'");
                }
                out = json(reply, base);
            }
        } catch (Backend.Fail e) {
            status = e.status;
            out = json(e.body, baseUrl());
        } catch (JsonParseException e) {
            status = 400;
            out = json(Backend.failure("The request body is not valid JSON"), baseUrl());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = json(Backend.failure("An error has occurred: " + e), baseUrl());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement dispatch(Req r) {
        if (r.method.equals("POST") && r.path.equalsIgnoreCase("Api/File/UploadImage")) {
            return upload(r);
        }
        Backend.Handler h = backend.find(r);
        return h == null ? null : h.apply(r);
    }

    private static byte[] json(JsonElement reply, String base) {
        return GSON.toJson(reply).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] file(String name) {
        byte[] stored = files.get(name);
        return stored != null ? stored : seedImages.contains(name) ? png(name) : null;
    }

    /** POST Api/File/UploadImage, multipart field "file": stores the bytes, answers the file's URL. */
    private JsonObject upload(Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(r.header("Content-Type")));
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : m.find() ? body.split(Pattern.quote("--" + m.group(1))) : new String[0]) {
            int end = part.indexOf("\r\n\r\n");
            String head = end < 0 ? "" : part.substring(0, end);
            if (!head.matches("(?is).*[;\\s]name=\"file\".*") || part.length() <= end + 6) {
                continue;
            }
            Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})?\"").matcher(head);
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
            String name = "upload-" + (++uploads) + (ext.find() && ext.group(1) != null ? ext.group(1).toLowerCase() : ".png");
            files.put(name, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            fileTypes.put(name, type.find() ? type.group(1) : "image/png");
            return Backend.merge(Backend.ok("The image was uploaded"), Backend.obj("ImageUrl", r.base + "files/" + name));
        }
        return Backend.failure("No file was sent");
    }

    /** A 96x96 PNG of one colour picked from the name, so each seed image looks different. */
    static byte[] png(String name) {
        int[] palette = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x9575CD,
                0xAED581, 0x4FC3F7, 0xFF8A65, 0xA1887F};
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, palette[Math.floorMod(name.hashCode(), palette.length)]);
        image.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
