package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server (com.example.status.Util.ApiConstants.BASE_URL, the code's
 * "http://service.example"). One address: each request is a POST (form or multipart) whose field
 * "data" holds the Base64 of a JSON object with the RequestSigner fields (salt, sign, package_name),
 * "method_name" and the method's own fields. The sign must be md5("YOUR_SIGN_SECRET" + salt).
 * An error is answered as {"status": code, "message": text}, a success as {DATA_KEY: payload}.
 * Its data (users, statuses, categories, languages, settings, pages, favourites...) is loaded from
 * stubs/data/api.json at each StubServer.start() and kept in memory while it runs.
 *
 * To answer another method_name: register it in the constructor ({@code on("home", this::home)})
 * and write one method {@code JsonElement home(Request r) throws Failure} that computes its payload
 * from {@link #data} and the request, or throws {@link Failure} for an error reply.
 */
public class ApiServer implements HttpHandler {

    /** The key of a success payload and the key that marks an error: the app's own. */
    static final String DATA_KEY = com.example.status.Util.ApiConstants.DATA_KEY;
    static final String STATUS_KEY = com.example.status.Util.ApiConstants.STATUS_KEY;
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /** An answer computed from a request: the payload put under DATA_KEY. */
    public interface Method {
        JsonElement answer(Request request) throws Failure;
    }

    /** An error reply: {"status": status, "message": message}. Status "-2" is a suspended account. */
    public static class Failure extends Exception {
        final String status;

        public Failure(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A decoded request: its JSON and any uploaded files (multipart parts with a filename). */
    public static class Request {
        public final JsonObject json;
        public final Map<String, byte[]> files;

        Request(JsonObject json, Map<String, byte[]> files) {
            this.json = json;
            this.files = files;
        }

        /** A field as text (numbers too), or null when missing or JSON null. */
        public String field(String name) {
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** Everything the server holds, as loaded from api.json and changed by requests since. */
    protected final JsonObject data;
    private final Map<String, Method> methods = new HashMap<>();

    public ApiServer(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        on("app_settings", this::appSettings);
        on("app_faq", this::appFaq);
        on("app_privacy_policy", this::appPrivacyPolicy);
        on("user_status_favourite", this::userStatusFavourite);
        // content screens: contact, about, points, claim, spin wheel, reference code
        on("get_contact", r -> data.getAsJsonArray("contact_subjects").deepCopy());
        on("user_contact_us", this::userContactUs);
        on("app_about", r -> {
            JsonObject about = data.getAsJsonObject("about").deepCopy();
            about.addProperty("success", "1");
            return about;
        });
        on("points_details", r -> data.getAsJsonArray("earn_points").deepCopy());
        on("get_payment_mode", r -> data.getAsJsonArray("payment_modes").deepCopy());
        on("user_redeem_request", this::userRedeemRequest);
        on("get_spinner", this::getSpinner);
        on("user_spinner_points", this::userSpinnerPoints);
        on("apply_user_refrence_code", this::applyReferenceCode);
    }

    /** Registers the answer of one method_name. */
    protected void on(String methodName, Method method) {
        methods.put(methodName, method);
    }

    // ---- methods ---------------------------------------------------------------------------

    /** The app settings: app name, ad ids and types, click counts, spinner option, ad switches. */
    JsonElement appSettings(Request r) {
        JsonObject out = data.getAsJsonObject("settings").deepCopy();
        out.addProperty("success", "1");
        return out;
    }

    JsonElement appFaq(Request r) {
        return page("app_faq", data.get("faq").getAsString());
    }

    JsonElement appPrivacyPolicy(Request r) {
        return page("app_privacy_policy", data.get("privacy_policy").getAsString());
    }

    /** Adds the status to the user's favourites, or takes it out when it was there. */
    JsonElement userStatusFavourite(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        String postId = r.field("post_id");
        String type = r.field("type");
        JsonObject out = new JsonObject();
        if (status(postId, type) == null) {
            out.addProperty("success", "0");
            out.addProperty("msg", "Status not found");
            return out;
        }
        JsonArray favourites = data.getAsJsonArray("favourites");
        JsonObject found = null;
        for (JsonElement e : favourites) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(user.get("id").getAsString())
                    && f.get("post_id").getAsString().equals(postId) && f.get("type").getAsString().equals(type)) {
                found = f;
            }
        }
        if (found != null) {
            favourites.remove(found);
        } else {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", user.get("id").getAsString());
            f.addProperty("post_id", postId);
            f.addProperty("type", type);
            favourites.add(f);
        }
        out.addProperty("success", "1");
        out.addProperty("msg", found != null ? "Removed from favourites" : "Added to favourites");
        out.addProperty("is_favourite", String.valueOf(found == null));
        return out;
    }

    // ---- content screens -------------------------------------------------------------------

    private static JsonObject result(boolean success, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success ? "1" : "0");
        out.addProperty("msg", msg);
        return out;
    }

    private static void addPoints(JsonObject user, int points) {
        user.addProperty("points", String.valueOf(Integer.parseInt(user.get("points").getAsString()) + points));
    }

    /** Keeps the message when every field is there and the subject is one of contact_subjects. */
    JsonElement userContactUs(Request r) {
        String subject = r.field("contact_subject");
        if (r.field("contact_name") == null || r.field("contact_name").isEmpty() || r.field("contact_msg") == null
                || r.field("contact_msg").isEmpty() || find("contact_subjects", "id", String.valueOf(subject)) == null) {
            return result(false, "Please fill in every field");
        }
        JsonObject message = new JsonObject();
        for (String key : new String[]{"contact_name", "contact_email", "contact_subject", "contact_msg"}) {
            message.addProperty(key, r.field(key));
        }
        data.getAsJsonArray("contact_messages").add(message);
        return result(true, "Thank you, we received your message about " + find("contact_subjects", "id", subject).get("subject").getAsString());
    }

    /** All the user's points are claimed; fewer than redeem_minimum are refused. */
    JsonElement userRedeemRequest(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        int points = Integer.parseInt(user.get("points").getAsString());
        int minimum = data.getAsJsonObject("spinner").get("redeem_minimum").getAsInt();
        JsonArray out = new JsonArray();
        JsonObject mode = find("payment_modes", "id", String.valueOf(r.field("payment_mode")));
        if (mode == null) {
            out.add(result(false, "Unknown payment mode"));
        } else if (points < minimum) {
            out.add(result(false, "You need at least " + minimum + " points to claim, you have " + points));
        } else {
            JsonObject claim = new JsonObject();
            claim.addProperty("user_id", user.get("id").getAsString());
            claim.addProperty("points", String.valueOf(points));
            claim.addProperty("payment_mode", mode.get("mode_title").getAsString());
            claim.addProperty("bank_details", r.field("bank_details"));
            data.getAsJsonArray("claims").add(claim);
            user.addProperty("points", "0");
            out.add(result(true, points + " points claimed by " + mode.get("mode_title").getAsString()));
        }
        return out;
    }

    private int spinsToday(String userId) {
        JsonObject spins = data.getAsJsonObject("spins");
        String key = userId + "@" + java.time.LocalDate.now();
        return spins.has(key) ? spins.get(key).getAsInt() : 0;
    }

    /** The wheel's prizes, today's limit and the spins the user has left today. */
    JsonElement getSpinner(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonObject spinner = data.getAsJsonObject("spinner");
        int limit = spinner.get("daily_limit").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("success", "1");
        out.addProperty("daily_spinner_limit", limit);
        out.addProperty("remain_spin", Math.max(0, limit - spinsToday(user.get("id").getAsString())));
        out.addProperty("spinner_ad", spinner.get("ad").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement prize : spinner.getAsJsonArray("prizes")) {
            JsonObject item = new JsonObject();
            item.addProperty("point", prize.getAsString());
            list.add(item);
        }
        out.add("spinner_list", list);
        return out;
    }

    /** Credits a won prize (one of the wheel's) and counts the spin, up to the daily limit. */
    JsonElement userSpinnerPoints(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonObject spinner = data.getAsJsonObject("spinner");
        String id = user.get("id").getAsString();
        int limit = spinner.get("daily_limit").getAsInt();
        int used = spinsToday(id);
        JsonObject reply;
        if (used >= limit) {
            reply = result(false, "You have used all " + limit + " spins for today");
        } else if (!spinner.getAsJsonArray("prizes").contains(new com.google.gson.JsonPrimitive(String.valueOf(r.field("points"))))) {
            reply = result(false, "Not a prize of the wheel");
        } else {
            used++;
            data.getAsJsonObject("spins").addProperty(id + "@" + java.time.LocalDate.now(), used);
            addPoints(user, Integer.parseInt(r.field("points")));
            reply = result(true, "You won " + r.field("points") + " points");
        }
        reply.addProperty("daily_spinner_limit", limit);
        reply.addProperty("remain_spin", Math.max(0, limit - used));
        JsonArray out = new JsonArray();
        out.add(reply);
        return out;
    }

    /** Another user's code, once per user: both get reference_points. */
    JsonElement applyReferenceCode(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonObject owner = find("users", "user_code", String.valueOf(r.field("user_refrence_code")));
        if (owner == null) {
            return result(false, "Invalid reference code");
        }
        if (owner == user) {
            return result(false, "You cannot use your own code");
        }
        if (user.has("reference_used")) {
            return result(false, "You have already used a reference code");
        }
        int points = data.getAsJsonObject("spinner").get("reference_points").getAsInt();
        user.addProperty("reference_used", owner.get("user_code").getAsString());
        addPoints(user, points);
        addPoints(owner, points);
        return result(true, "Reference code applied, you earned " + points + " points");
    }

    // ---- data helpers ----------------------------------------------------------------------

    private static JsonObject page(String key, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("success", text.isEmpty() ? "0" : "1");
        out.addProperty(key, text);
        return out;
    }

    /** The user of that id; status "-1" when there is none, "-2" when the account is suspended. */
    protected JsonObject activeUser(String userId) throws Failure {
        JsonObject user = find("users", "id", userId);
        if (user == null) {
            throw new Failure("-1", "User not found");
        }
        if (user.has("suspended") && user.get("suspended").getAsBoolean()) {
            throw new Failure("-2", "Your account is suspended");
        }
        return user;
    }

    /** The status of that id and status_type, or null. */
    protected JsonObject status(String id, String type) {
        for (JsonElement e : data.getAsJsonArray("statuses")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(id) && s.get("status_type").getAsString().equals(type)) {
                return s;
            }
        }
        return null;
    }

    /** The first object of data[list] whose key has that value, or null. */
    protected JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    // ---- transport -------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            reply = new JsonObject();
            reply.add(DATA_KEY, dispatch(exchange));
        } catch (Failure f) {
            reply = new JsonObject();
            reply.addProperty(STATUS_KEY, f.status);
            reply.addProperty("message", f.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonElement dispatch(HttpExchange exchange) throws IOException, Failure {
        if (!exchange.getRequestMethod().equals("POST")) {
            throw new Failure("-1", "POST only");
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, fields, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        String encoded = fields.get("data");
        if (encoded == null) {
            throw new Failure("-1", "No data");
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure("-1", "Invalid data");
        }
        Request request = new Request(json, files);
        String salt = request.field("salt");
        if (salt == null || !md5(SIGN_SECRET + salt).equals(request.field("sign"))) {
            throw new Failure("-1", "Invalid sign");
        }
        Method method = methods.get(request.field("method_name"));
        if (method == null) {
            throw new Failure("-1", "Unknown method_name");
        }
        return method.answer(request);
    }

    private static void parseForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart/form-data body: parts with a filename go to files, the others to fields. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                int contentEnd = next - 2; // the CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
                String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    files.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
