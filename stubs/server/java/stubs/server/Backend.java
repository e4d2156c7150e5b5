/*
 * Part of the stand-in for the app's backend (see StandInServer): the data it holds (loaded from
 * seed.json) and one handler per endpoint of APIInterface and brokers.ApiInterface (StandInServer
 * itself answers the upload).
 * Replies use the app's Result envelope {"IsOk","Message":{"Id","Type","Result"}, ...payload};
 * a failure of the app logic is IsOk false with a readable message.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Backend {
    /** One endpoint: answers a request from the state. */
    interface Handler extends Function<Req, JsonElement> {
    }

    /** A failure: by default HTTP 200 with IsOk false and the message shown to the user; else another status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final transient JsonObject body;

        Fail(String message) {
            this(200, failure(message));
        }

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    private static final Gson GSON = new Gson();
    private static final String DENIED = "Authorization has been denied for this request.";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, String> firebaseIds = new LinkedHashMap<>();
    final Map<String, Set<Integer>> answeredQuestions = new HashMap<>();
    final JsonObject seed;
    final LocalDateTime started = LocalDateTime.now();
    String version;
    String versionUrl;
    private int nextId = 100;

    Backend(JsonObject seed) {
        this.seed = seed;
        version = seed.getAsJsonObject("AppVersion").get("Version").getAsString();
        versionUrl = text(seed.getAsJsonObject("AppVersion"), "Url");
        for (JsonObject o : list("Items")) {
            items.put(o.get("Id").getAsInt(), o);
        }
        for (JsonObject o : list("Accounts")) {
            Account a = Account.fromSeed(o);
            accounts.put(a.id, a);
            for (String name : a.isPromoter() ? new String[]{"Liquidations", "PromotionRequests"} : new String[0]) {
                objects(a.promoterList(name)).forEach(e -> e.addProperty("Id", ++nextId));
            }
        }
        LocalDate today = LocalDate.now();
        for (JsonObject o : list("Devices")) {
            JsonObject d = obj("Imei", o.get("Imei").getAsString(), "Points", o.has("Points") ? o.get("Points").getAsInt() : 0);
            if (o.has("WarrantyMonths")) {
                LocalDate start = today.minusDays(o.get("WarrantyStartDaysAgo").getAsInt());
                d.addProperty("StartingDate", start.toString());
                d.addProperty("EndingDate", start.plusMonths(o.get("WarrantyMonths").getAsInt()).toString());
            }
            devices.put(d.get("Imei").getAsString(), d);
            Account owner = byLogin(text(o, "Owner"));
            if (owner != null) {
                owner.imeis.add(d.get("Imei").getAsString());
            }
        }
        registerRoutes();
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    List<JsonObject> list(String key) {
        return objects(seed.getAsJsonArray(key));
    }

    /** A JSON object of key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonObject message(boolean ok, String text) {
        return obj("Id", "1", "Type", ok ? "Success" : "Error", "Result", text);
    }

    static JsonObject ok(String text) {
        return obj("IsOk", true, "Message", message(true, text));
    }

    static JsonObject failure(String text) {
        return obj("IsOk", false, "Message", message(false, text));
    }

    static JsonObject merge(JsonObject target, JsonObject extra) {
        extra.entrySet().forEach(e -> target.add(e.getKey(), e.getValue()));
        return target;
    }

    static JsonObject withItems(String text, List<? extends JsonElement> list) {
        return obj("IsOk", true, "Message", message(true, text), "Items", GSON.toJsonTree(list));
    }

    static <T> List<T> page(List<T> list, Req r, String pageKey, String lengthKey, int defaultLength) {
        int length = Math.max(1, r.integer(lengthKey, defaultLength));
        int page = Math.max(1, r.integer(pageKey, 1));
        int from = Math.min(list.size(), (page - 1) * length);
        return list.subList(from, Math.min(list.size(), from + length));
    }

    /** Fails with the message unless the condition holds. */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new Fail(message);
        }
    }

    private static String require(String value, String message) {
        check(value != null && !value.trim().isEmpty(), message);
        return value.trim();
    }

    private Account user(Req r) {
        if (r.user == null) {
            throw new Fail(401, failure(DENIED));
        }
        return r.user;
    }

    private Account promoter(Req r) {
        Account a = user(r);
        check(a.isPromoter(), "This service is only for promoters");
        return a;
    }

    Account byLogin(String login) {
        return accounts.values().stream().filter(a -> a.matchesLogin(login)).findFirst().orElse(null);
    }

    JsonObject item(int id) {
        JsonObject it = items.get(id);
        check(it != null, "This item was not found");
        return it;
    }

    private String code() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private void route(String method, String path, Handler h) {
        routes.put(method + " " + path.toLowerCase(), h);
    }

    /** Finds the handler of a normalised path ("appApi/api/Items/Get/3"); sets r.id for {id} routes. */
    Handler find(Req r) {
        String key = r.method + " " + r.path.toLowerCase();
        Handler h = routes.get(key);
        int slash = key.lastIndexOf('/');
        if (h == null && slash > 0 && key.substring(slash + 1).matches("-?\\d+")) {
            r.id = Integer.parseInt(key.substring(slash + 1));
            h = routes.get(key.substring(0, slash) + "/{id}");
        }
        return h;
    }

    boolean knownPath(String path) {
        String p = path.toLowerCase();
        return routes.keySet().stream().anyMatch(k -> k.substring(k.indexOf(' ') + 1).equals(p));
    }

    JsonObject warranty(String imei) {
        JsonObject d = imei == null ? null : devices.get(imei);
        if (d == null || !d.has("EndingDate")) {
            return obj("Status", "Inactive", "RemainingMonths", 0);
        }
        LocalDate end = LocalDate.parse(d.get("EndingDate").getAsString());
        boolean active = !end.isBefore(LocalDate.now());
        return obj("Status", active ? "Active" : "Expired", "StartingDate", d.get("StartingDate").getAsString(),
                "EndingDate", end.toString(), "ExpiryDate", end.toString(),
                "RemainingMonths", active ? ChronoUnit.MONTHS.between(LocalDate.now(), end) : 0);
    }

    private JsonObject userWarranty(Account a) {
        for (String imei : a.imeis) {
            JsonObject w = warranty(imei);
            if (!"Inactive".equals(w.get("Status").getAsString())) {
                w.remove("ExpiryDate");
                return w;
            }
        }
        return null;
    }

    private String fullUrl(String value) {
        return value == null || value.matches("(?i)(https?://|\\{base}).*") ? value : "{base}" + value.replaceFirst("^/+", "");
    }

    private static String semiUrl(String value) {
        return value == null ? null : value.replaceFirst("(?i)^https?://[^/]+/", "").replace("{base}", "");
    }

    JsonObject profile(Account a) {
        JsonObject p = obj("Id", a.id, "FirstName", a.firstName, "LastName", a.lastName, "Image", fullUrl(a.image),
                "MobileNumber", a.mobileNumber, "AdPhoto", text(seed, "PromoterAdPhoto"), "IsPromoter", a.isPromoter(),
                "PromoterJobDescription", a.jobDescription, "HasSentPromoterJoinRequest", a.promoterRequest != null,
                "Warranty", userWarranty(a));
        if (a.isPromoter()) {
            JsonArray promoted = new JsonArray();
            for (JsonElement e : a.promoterList("PromotedItems")) {
                JsonObject pi = e.getAsJsonObject();
                JsonObject it = items.get(pi.get("ItemId").getAsInt());
                promoted.add(obj("Id", pi.get("ItemId").getAsInt(), "Name", text(it, "Name"),
                        "Image", text(it, "ImageUrl"), "PromotedDate", text(pi, "Date"),
                        "PointsValue", pi.get("Points").getAsInt()));
            }
            long prizes = objects(a.promoterList("Liquidations")).stream().filter(l -> "Approved".equals(text(l, "Status"))).count();
            p.add("Promoter", obj("Code", text(a.promoter, "Code"), "PointsBalance", a.points(),
                    "PromotedDevicesCount", promoted.size(), "SuccessfulLiquidationsCount", prizes, "PromotedItems", promoted));
        }
        return p;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    JsonObject itemJson(JsonObject it, Account user, boolean full) {
        JsonObject o = it.deepCopy();
        for (String key : full ? new String[]{"CategoryId", "BrandId", "Related", "InStock"}
                : new String[]{"CategoryId", "BrandId", "Related", "InStock", "Specifications", "SliderImages", "Highlights"}) {
            o.remove(key);
        }
        JsonObject category = list("Categories").stream()
                .filter(c -> c.get("Id").equals(it.get("CategoryId"))).findFirst().orElse(new JsonObject());
        merge(o, obj("IsFavorite", user != null && user.favorites.contains(it.get("Id").getAsInt()),
                "Category", obj("Id", category.get("Id"), "Name", category.get("Name")), "ReviewsCount", 0, "Rating", 0));
        if (full) {
            JsonArray related = new JsonArray();
            for (JsonElement e : it.getAsJsonArray("Related")) {
                related.add(itemJson(item(e.getAsInt()), user, false));
            }
            o.add("RelatedBrands", related);
        }
        return o;
    }

    private JsonObject tokenFields(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        return obj("access_token", token, "token_type", "bearer", "expires_in", "1209599", "userName", a.userName,
                ".issued", DateTimeFormatter.RFC_1123_DATE_TIME.format(now),
                ".expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(now.plusDays(14)));
    }

    private void registerRoutes() {
        String api = "appApi/api/";
        route("POST", "appApi/token", this::token);
        route("POST", api + "Account/Register", this::register);
        route("POST", api + "Account/VerifyAccount", this::verifyAccount);
        route("POST", api + "Account/ResendCodeRegister", this::resendCode);
        route("POST", api + "Account/ForgotPassowrd", this::forgotPassword);
        route("POST", api + "Account/ChangePassword", this::changePassword);
        route("POST", api + "Account/Logout", r -> {
            tokens.remove(r.token());
            return ok("You have been signed out");
        });
        route("POST", api + "Account/FacebookLogin", this::facebookLogin);
        // not signed in ("bearer null"): the Profile tab's public part (ad, IMEI entry, Facebook login button)
        route("GET", api + "Account/ProfileInfo", r -> merge(ok("Profile"), r.token() == null
                ? obj("IsPromoter", false, "HasSentPromoterJoinRequest", false, "AdPhoto", text(seed, "PromoterAdPhoto"))
                : profile(user(r))));
        route("POST", api + "Account/ChangeProfileInfo", this::changeProfile);
        route("POST", api + "Account/SwitchToPromoter", this::switchToPromoter);
        route("POST", api + "Account/ChangePromoterRequestInfo", this::changePromoterRequest);
        route("GET", api + "Account/GetPromoterRequestInfo", this::promoterRequestInfo);
        route("GET", api + "Account/UserInfo", r -> merge(ok("User info"),
                obj("Email", user(r).email != null ? user(r).email : user(r).userName)));

        route("GET", api + "Items/Get/{id}", r -> merge(ok("Item"), itemJson(item(r.id), r.user, true)));
        route("POST", api + "Items/Filter", this::filterItems);
        route("GET", api + "Items/GetItemShowrooms/{id}", this::itemShowrooms);
        route("POST", api + "FavoritItems/Filter", this::favorites);
        route("POST", api + "FavoritItems/AddRemoveFavorite/{id}", r -> {
            item(r.id);
            if (user(r).favorites.remove(r.id)) {
                return ok("The item was removed from your favourites");
            }
            user(r).favorites.add(r.id);
            return ok("The item was added to your favourites");
        });
        route("POST", api + "Items/AddToFavorites", r -> {
            user(r).favorites.add(item(r.integer("ItemId", -1)).get("Id").getAsInt());
            return ok("The item was added to your favourites");
        });
        route("POST", api + "Items/RemoveFromFavorites", r -> {
            user(r).favorites.remove(item(r.integer("ItemId", -1)).get("Id").getAsInt());
            return ok("The item was removed from your favourites");
        });
        route("GET", api + "Categories/List", this::categories);
        route("GET", api + "Categories/Get/{id}", r -> {
            JsonObject c = list("Categories").stream().filter(o -> o.get("Id").getAsInt() == r.id).findFirst()
                    .orElseThrow(() -> new Fail("This category was not found"));
            return merge(ok("Category"), obj("Id", c.get("Id"), "Name", c.get("Name")));
        });
        route("GET", api + "ShowRooms/List", this::dealers);
        route("GET", api + "Banners/List", r -> withItems("Banners", list("Banners")));
        route("GET", api + "SocialLinks/List", r -> merge(ok("Social links"), seed.getAsJsonObject("SocialLinks").deepCopy()));
        route("GET", api + "Home/ListNews", r -> withItems("News", page(news("News"), r, "page", "pageLength", 10)));
        route("GET", api + "Home/ListServices", r -> withItems("Services", page(news("Services"), r, "page", "pageLength", 10)));
        route("GET", api + "Home/AboutUs", r -> {
            JsonObject a = seed.getAsJsonObject("AboutUs");
            return merge(ok("About us"), obj("Email", a.get("Email"), "Description", a.get("Description"),
                    "MobileNumber", a.get("MobileNumber"), "SocialLinkFacebook", a.get("Facebook"),
                    "SocialLinkInstagram", a.get("Instagram"), "SocialLinkTwitter", a.get("Twitter")));
        });
        route("GET", api + "Pages/AboutUs", r -> merge(ok("About us"), obj("Content", seed.getAsJsonObject("AboutUs").get("Content"))));
        route("POST", api + "FAQs/List", r -> withItems("FAQs", list("Faqs")));
        route("GET", api + "Notifications/List", r -> {
            String name = r.user == null ? null : r.user.userName;
            List<JsonObject> mine = list("Notifications").stream()
                    .filter(n -> !n.has("User") || n.get("User").getAsString().equalsIgnoreCase(name))
                    .map(n -> obj("Id", n.get("Id"), "Title", n.get("Title"), "Body", n.get("Body"), "CreateDate", n.get("CreateDate")))
                    .collect(Collectors.toList());
            return withItems("Notifications", page(mine, r, "page", "pageLength", 20));
        });
        route("POST", api + "Notifications/UpdateFirebaseId", r -> {
            String key = r.user != null ? r.user.userName : "anonymous:" + (r.header("IMEI") == null ? "" : r.header("IMEI"));
            firebaseIds.put(key, require(r.str("FireBaseId"), "The Firebase id is missing"));
            return ok("The Firebase id was saved");
        });

        route("POST", "appApi/CheckWarranty", this::checkWarranty);
        route("POST", api + "Devices/RegisterName", this::registerDevice);
        route("GET", "appApi/CurrentAppVersion", r -> merge(ok("Current version"), obj("Version", version, "Url", versionUrl)));

        route("GET", api + "Promoters/MyCreditPoints", r -> {
            List<JsonObject> liquidations = objects(promoter(r).promoterList("Liquidations"));
            String last = liquidations.isEmpty() ? null : text(liquidations.get(liquidations.size() - 1), "Date");
            return merge(ok("Credit points"), obj("TotalCreditPoints", promoter(r).points(), "LastLiquidationDate", last));
        });
        route("GET", api + "Promoters/ListBundles", r -> withItems("Prizes", list("Bundles")));
        route("POST", api + "Promoters/RequestLiquidation", this::requestLiquidation);
        route("GET", api + "Promoters/ListLiquidations", r -> withItems("Prizes",
                objects(promoter(r).promoterList("Liquidations")).stream().map(this::liquidationJson).collect(Collectors.toList())));
        route("GET", api + "Promoters/MyPromotedProducts", this::promotedProducts);
        route("POST", api + "PromotionRequests/Add", this::addPromotionRequest);
        route("GET", api + "PromotionRequests/MyRequests", r -> {
            List<JsonObject> list = objects(promoter(r).promoterList("PromotionRequests")).stream()
                    .map(this::promotionRequestJson).collect(Collectors.toList());
            return withItems("Promotion requests", page(list, r, "page", "pageLength", 20));
        });

        route("GET", api + "Questions/List", this::questions);
        route("GET", api + "Questions/GetDevicePoints", r -> merge(ok("Points"), obj("Points",
                imeisOf(r).stream().filter(devices::containsKey).mapToInt(i -> devices.get(i).get("Points").getAsInt()).sum())));
        route("POST", api + "Questions/SubmitPrediction", this::submitPrediction);

        String legacy = "Warranty.Api/";
        route("POST", legacy + "CheckWarranty", this::checkWarranty);
        route("GET", legacy + "CheckInternet", r -> {
            JsonArray answer = new JsonArray();
            answer.add("Connected");
            return answer;
        });
        route("GET", legacy + "CurrentAppVersion", r -> merge(ok("Current version"), obj("Version", version, "Url", versionUrl)));
        route("POST", legacy + "ActivateWarranty", this::activateWarranty);
        route("POST", legacy + "api/Devices/RegisterName", this::registerDevice);
    }

    private JsonObject token(Req r) {
        if (!"password".equals(r.str("grant_type"))) {
            throw new Fail(400, obj("error", "unsupported_grant_type"));
        }
        Account a = byLogin(r.str("userName"));
        if (a == null || a.password == null || !a.password.equals(r.str("password")) || !a.verified) {
            throw new Fail(400, obj("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
        }
        return merge(merge(profile(a), tokenFields(a)), obj("Message", message(true, "Welcome " + a.firstName)));
    }

    private JsonObject register(Req r) {
        String first = require(r.str("FirstName"), "Please enter your first name");
        String mobile = require(r.str("MobileNumber"), "Please enter your mobile number");
        String password = require(r.str("Password"), "Please enter a password");
        check(password.length() >= 6, "The password must be at least 6 characters long.");
        check(password.equals(r.str("ConfirmPassword")), "The password and confirmation password do not match.");
        check(byLogin(mobile) == null, "This mobile number is already registered");
        Account a = newAccount(mobile, first, r.str("LastName"));
        a.mobileNumber = mobile;
        a.password = password;
        a.verificationCode = code();
        a.registeredFromImei = r.header("IMEI");
        if (r.bool("IsPromoter")) {
            a.promoterRequest = obj("MobileNumber", mobile, "IDFrontImage", r.str("IDFrontImage"), "IDBackImage", r.str("IDBackImage"));
        }
        return merge(ok("Your account was created. Enter the verification code sent to " + mobile), obj("UserId", a.id));
    }

    private Account newAccount(String userName, String firstName, String lastName) {
        Account a = new Account();
        a.id = UUID.randomUUID().toString();
        a.userName = userName;
        a.firstName = firstName;
        a.lastName = lastName;
        accounts.put(a.id, a);
        return a;
    }

    private Account pendingAccount(Req r) {
        String userId = r.str("UserId");
        if (userId != null && !userId.isEmpty()) {
            Account a = accounts.get(userId);
            check(a != null, "This account was not found");
            return a;
        }
        if (r.user != null) {
            return r.user;
        }
        List<Account> pending = accounts.values().stream().filter(a -> !a.verified).collect(Collectors.toList());
        String imei = r.header("IMEI");
        return pending.stream().filter(a -> imei != null && imei.equals(a.registeredFromImei)).reduce((x, y) -> y)
                .orElse(pending.isEmpty() ? null : pending.get(pending.size() - 1));
    }

    private JsonObject verifyAccount(Req r) {
        String code = require(r.str("Code"), "Please enter the verification code");
        Account a = r.str("UserId") == null && r.user == null
                ? accounts.values().stream().filter(x -> !x.verified && code.equals(x.verificationCode)).findFirst().orElse(null)
                : pendingAccount(r);
        if (a != null && a.verified) {
            return ok("Your account is already verified");
        }
        check(a != null && code.equals(a.verificationCode), "The verification code is wrong");
        a.verified = true;
        a.verificationCode = null;
        return ok("Your account has been verified");
    }

    private JsonObject resendCode(Req r) {
        Account a = pendingAccount(r);
        check(a != null && !a.verified, "There is no account waiting for verification");
        a.verificationCode = code();
        return ok("A new verification code was sent to " + a.mobileNumber);
    }

    private JsonObject forgotPassword(Req r) {
        String login = require(r.str("UserName"), "Please enter your user name");
        Account a = byLogin(login);
        check(a != null, "No account was found with this user name");
        a.resetCode = code();
        return ok("A code to reset your password was sent to " + (a.mobileNumber != null ? a.mobileNumber : login));
    }

    private JsonObject changePassword(Req r) {
        Account a = user(r);
        check(a.password != null && a.password.equals(r.str("OldPassword")), "Wrong old password");
        String password = require(r.str("NewPassword"), "Please enter the new password");
        check(password.length() >= 6, "The new password must be at least 6 characters long.");
        check(password.equals(r.str("ConfirmPassword")), "The new password and confirmation password do not match.");
        a.password = password;
        return ok("Your password has been changed");
    }

    private JsonObject facebookLogin(Req r) {
        String fbToken = require(r.str("Token"), "The Facebook token is missing");
        Account a = accounts.values().stream().filter(x -> fbToken.equals(x.facebookToken)).findFirst().orElse(null);
        if (a == null) {
            a = newAccount("fb-" + Long.toHexString(random.nextLong()), "Facebook", "User");
            a.facebookToken = fbToken;
            a.verified = true;
        }
        return merge(ok("Welcome " + a.firstName), obj("Item", merge(tokenFields(a), obj("Profile", profile(a)))));
    }

    private JsonObject changeProfile(Req r) {
        Account a = user(r);
        if (!a.isPromoter()) {
            a.firstName = r.str("FirstName") != null ? r.str("FirstName") : a.firstName;
            a.lastName = r.str("LastName") != null ? r.str("LastName") : a.lastName;
            a.mobileNumber = r.str("MobileNumber") != null ? r.str("MobileNumber") : a.mobileNumber;
        }
        a.image = r.str("Image") != null && !r.str("Image").isEmpty() ? r.str("Image") : a.image;
        return merge(ok("Your profile has been updated"), profile(a));
    }

    private JsonObject switchToPromoter(Req r) {
        Account a = user(r);
        check(!a.isPromoter(), "You are already a promoter");
        String mobile = require(r.str("MobileNumber"), "Please enter your mobile number");
        a.promoterRequest = obj("MobileNumber", mobile,
                "IDFrontImage", require(r.str("IDFrontImage"), "Please send the front image of your ID"),
                "IDBackImage", require(r.str("IDBackImage"), "Please send the back image of your ID"));
        a.mobileNumber = mobile;
        return ok("Your request to join the promoters was sent. We will review it and contact you soon.");
    }

    private JsonObject changePromoterRequest(Req r) {
        Account a = user(r);
        check(a.promoterRequest != null, "You have no pending promoter request");
        a.promoterRequest.addProperty("IDFrontImage", require(r.str("IDFrontImage"), "Please send the front image of your ID"));
        a.promoterRequest.addProperty("IDBackImage", require(r.str("IDBackImage"), "Please send the back image of your ID"));
        return ok("Your request information was updated");
    }

    private JsonObject promoterRequestInfo(Req r) {
        JsonObject req = user(r).promoterRequest;
        check(req != null, "You have no pending promoter request");
        JsonObject item = new JsonObject();
        for (String side : new String[]{"IDFrontImage", "IDBackImage"}) {
            String v = text(req, side);
            item.add(side, obj("FullUrl", fullUrl(v), "SemiUrl", semiUrl(v)));
        }
        return merge(ok("Promoter request"), obj("Item", item));
    }

    private JsonObject filterItems(Req r) {
        Integer category = r.integer("CategoryId");
        Integer brand = r.integer("BrandId");
        String search = r.str("SearchQuery");
        boolean favouritesOnly = r.bool("IncludeFavoritesOnly");
        if (favouritesOnly) {
            user(r);
        }
        Predicate<JsonObject> keep = it -> (category == null || it.get("CategoryId").getAsInt() == category)
                && (brand == null || it.get("BrandId").getAsInt() == brand)
                && (search == null || it.get("Name").getAsString().toLowerCase().contains(search.trim().toLowerCase()))
                && (!favouritesOnly || r.user.favorites.contains(it.get("Id").getAsInt()));
        List<JsonObject> found = items.values().stream().filter(keep).collect(Collectors.toList());
        String pageKey = r.str("PageNum") != null ? "PageNum" : "Page";
        return withItems("Items found: " + found.size(), page(found, r, pageKey, "PageLength", 20).stream()
                .map(it -> itemJson(it, r.user, false)).collect(Collectors.toList()));
    }

    private JsonObject favorites(Req r) {
        Account a = r.user != null ? r.user : accounts.get(String.valueOf(r.str("UserId")));
        if (a == null) {
            user(r);
        }
        return withItems("Favourites", a.favorites.stream().filter(items::containsKey)
                .map(id -> itemJson(items.get(id), a, false)).collect(Collectors.toList()));
    }

    private JsonObject itemShowrooms(Req r) {
        JsonArray inStock = item(r.id).getAsJsonArray("InStock");
        JsonArray rooms = new JsonArray();
        for (JsonObject d : list("Dealers")) {
            rooms.add(obj("Name", d.get("Name"), "City", d.get("City"), "IsExist", inStock.contains(d.get("Id"))));
        }
        return merge(ok("Showrooms"), obj("Showrooms", rooms));
    }

    private JsonObject categories(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("Categories")) {
            JsonArray providers = new JsonArray();
            for (JsonElement b : c.getAsJsonArray("Brands")) {
                JsonObject brand = list("Brands").stream().filter(x -> x.get("Id").equals(b)).findFirst().orElseThrow();
                providers.add(obj("ProviderId", b.getAsInt(), "ProviderImage", brand.get("Image"),
                        "Id", c.get("Id").getAsInt() * 100 + b.getAsInt()));
            }
            out.add(obj("Id", c.get("Id"), "Name", c.get("Name"), "Items", providers));
        }
        return withItems("Categories", out);
    }

    private JsonObject dealers(Req r) {
        double lat = r.dbl("lat");
        double lng = r.dbl("long");
        boolean ownOnly = r.bool("IncludeNortenixOnly");
        List<JsonObject> out = list("Dealers").stream().filter(d -> !ownOnly || d.get("Own").getAsBoolean())
                .map(JsonObject::deepCopy).collect(Collectors.toList());
        out.forEach(d -> d.remove("Own"));
        if (lat != 0 || lng != 0) {
            out.sort(Comparator.comparingDouble(d -> Math.hypot(d.get("Latitude").getAsDouble() - lat,
                    d.get("Longitude").getAsDouble() - lng)));
        }
        return withItems("Showrooms found: " + out.size(), out);
    }

    private List<JsonObject> news(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list(key)) {
            JsonObject o = n.deepCopy();
            if (o.has("ItemId") && items.containsKey(o.get("ItemId").getAsInt())) {
                o.add("ItemName", items.get(o.get("ItemId").getAsInt()).get("Name"));
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject checkWarranty(Req r) {
        List<String> imeis = r.list("IMEIs");
        String imei = imeis.stream().filter(i -> devices.containsKey(i) && devices.get(i).has("EndingDate"))
                .findFirst().orElse(imeis.isEmpty() ? null : imeis.get(0));
        JsonObject w = warranty(imei);
        String status = w.get("Status").getAsString();
        return merge(ok(status.equals("Active") ? "The warranty of this device is active"
                : status.equals("Expired") ? "The warranty of this device has expired" : "This device has no warranty"), w);
    }

    private JsonObject activateWarranty(Req r) {
        List<String> imeis = r.list("IMEIs");
        check(!imeis.isEmpty(), "No IMEI was sent");
        JsonObject d = devices.computeIfAbsent(imeis.get(0), i -> obj("Imei", i, "Points", 0));
        if (!d.has("EndingDate")) {
            d.addProperty("StartingDate", today());
            d.addProperty("EndingDate", LocalDate.now().plusMonths(seed.get("DefaultWarrantyMonths").getAsInt()).toString());
        }
        return merge(ok("The warranty of this device is active"), warranty(imeis.get(0)));
    }

    private JsonObject registerDevice(Req r) {
        List<String> imeis = r.list("IMEIs");
        imeis.addAll(r.list("IMEI"));
        check(!imeis.isEmpty(), "No IMEI was sent");
        String name = r.str("Name") != null ? r.str("Name")
                : (Objects.toString(r.str("FirstName"), "") + " " + Objects.toString(r.str("LastName"), "")).trim();
        for (String imei : imeis) {
            JsonObject d = devices.computeIfAbsent(imei, i -> obj("Imei", i, "Points", 0));
            merge(d, obj("Name", name.isEmpty() ? null : name, "PhoneNumber", r.str("PhoneNumber"), "User", r.user == null ? null : r.user.userName,
                    "RegisteredDate", today()));
            if (r.user != null && !r.user.imeis.contains(imei)) {
                r.user.imeis.add(imei);
            }
        }
        return ok("Thank you, the device was registered");
    }

    private JsonObject liquidationJson(JsonObject l) {
        JsonObject bundle = list("Bundles").stream().filter(b -> b.get("Id").getAsInt() == l.get("BundleId").getAsInt()).findFirst().orElse(new JsonObject());
        return obj("Id", l.get("Id"), "Status", l.get("Status"), "StatusText", l.get("Status"), "BundleId", l.get("BundleId"),
                "BundleName", bundle.get("Name"), "BundleImage", bundle.get("Image"), "PointsAmount", l.get("Points"),
                "Date", l.get("Date"));
    }

    private JsonObject requestLiquidation(Req r) {
        Account a = promoter(r);
        int bundleId = r.integer("BundleId", -1);
        JsonObject bundle = list("Bundles").stream().filter(b -> b.get("Id").getAsInt() == bundleId).findFirst()
                .orElseThrow(() -> new Fail("This prize was not found"));
        int cost = bundle.get("Points").getAsInt();
        check(a.points() >= cost, "Your points balance (" + a.points() + ") is not enough for this prize (" + cost + " points)");
        a.promoter.addProperty("PointsBalance", a.points() - cost);
        JsonObject l = obj("Id", ++nextId, "BundleId", bundleId, "Points", cost, "Date", today(), "Status", "Pending");
        a.promoterList("Liquidations").add(l);
        return merge(ok("Your prize request was sent"), obj("Id", l.get("Id"), "BundleId", bundleId, "Bundle", bundle.get("Name"),
                "RequestDate", today(), "Status", "Pending"));
    }

    private JsonObject promotedProducts(Req r) {
        Map<Integer, JsonObject> byItem = new LinkedHashMap<>();
        for (JsonObject pi : objects(promoter(r).promoterList("PromotedItems"))) {
            int id = pi.get("ItemId").getAsInt();
            JsonObject it = items.get(id);
            JsonObject p = byItem.computeIfAbsent(id, k -> obj("ItemId", id, "Name", it.get("Name"), "Image", it.get("ImageUrl"),
                    "Points", 0, "CountOfSoldProducts", 0));
            p.addProperty("Points", p.get("Points").getAsInt() + pi.get("Points").getAsInt());
            p.addProperty("CountOfSoldProducts", p.get("CountOfSoldProducts").getAsInt() + 1);
            p.add("SoldDate", pi.get("Date"));
        }
        return withItems("Promoted products", new ArrayList<>(byItem.values()));
    }

    private JsonObject promotionRequestJson(JsonObject q) {
        int status = q.get("Status").getAsInt();
        Integer itemId = q.has("ItemId") ? q.get("ItemId").getAsInt() : null;
        return obj("Id", q.get("Id"), "ClientName", q.get("ClientName"), "MobileNumber", q.get("MobileNumber"),
                "ItemId", itemId, "Status", status, "StatusText", status == 0 ? "Pending" : status == 1 ? "Accepted" : "Rejected",
                "CreateData", q.get("Date"), "Item", itemId == null || !items.containsKey(itemId) ? null : itemJson(items.get(itemId), null, false));
    }

    private JsonObject addPromotionRequest(Req r) {
        Account a = promoter(r);
        JsonObject q = obj("Id", ++nextId, "ClientName", require(r.str("ClientName"), "Please enter the client's name"),
                "MobileNumber", require(r.str("MobileNumber"), "Please enter the client's mobile number"), "Status", 0, "Date", today());
        a.promoterList("PromotionRequests").add(q);
        return ok("Your promotion request was sent and is pending review");
    }

    private List<String> imeisOf(Req r) {
        List<String> imeis = r.list("imeis.imeis");
        imeis.addAll(r.list("imeis"));
        return imeis;
    }

    private JsonObject questions(Req r) {
        Set<Integer> answered = new LinkedHashSet<>();
        imeisOf(r).forEach(i -> answered.addAll(answeredQuestions.getOrDefault(i, Set.of())));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : list("Questions")) {
            long seconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), started.plusHours(q.get("EndsInHours").getAsInt()));
            if (seconds <= 0) {
                continue;
            }
            String time = String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
            out.add(obj("Id", q.get("Id"), "Question", q.get("Question"), "Answers", q.get("Answers"),
                    "IsAnswered", answered.contains(q.get("Id").getAsInt()),
                    "RemainingTime", seconds >= 86400 ? seconds / 86400 + "." + time : time));
        }
        return withItems("Questions", out);
    }

    private JsonObject submitPrediction(Req r) {
        int option = r.integer("SelectedOptionId", -1);
        List<String> imeis = r.list("Imeis");
        check(!imeis.isEmpty(), "No IMEI was sent");
        JsonObject question = list("Questions").stream()
                .filter(q -> objects(q.getAsJsonArray("Answers")).stream().anyMatch(a -> a.get("Id").getAsInt() == option))
                .findFirst().orElseThrow(() -> new Fail("This answer does not belong to any question"));
        int qid = question.get("Id").getAsInt();
        imeis.forEach(i -> answeredQuestions.computeIfAbsent(i, k -> new LinkedHashSet<>()).add(qid));
        boolean missingProfile = imeis.stream().noneMatch(i -> devices.containsKey(i) && devices.get(i).has("Name"));
        return merge(ok("Your answer was saved"), obj("Item", obj("QuestionId", qid, "IsMissingProfileInfo", missingProfile)));
    }
}
