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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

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
    /** The address its data names its own files under: the code's server address. */
    static final String OWN = app.data.AppConfig.baseUrl + "/";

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
        browseMethods();
        // uploads
        on("upload_settings", this::uploadSettings);
        on("get_cat_lang_list", this::catLangList);
        on("user_video_upload", this::userVideoUpload);
        on("upload_img_gif_statusvideo", this::uploadImgGifStatusVideo);
        on("user_quote_upload", this::userQuoteUpload);
        current = this;
        accountMethods();
        profileMethods();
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

    // ---- uploads (UploadStatus, VideoUpload, ImageUpload, ImageUploadYOUTUBE, GIFUpload, QuotesUpload) ----
    // An upload is stored in "statuses" with "pending": true until it is approved.

    /** The last server StubServer.start() made: what it holds, for a test to see. */
    private static ApiServer current;

    public static JsonObject held() {
        return current.data;
    }

    /** Which upload types are open, their limits (MB, seconds) and the messages that go with them. */
    JsonElement uploadSettings(Request r) {
        JsonObject out = data.getAsJsonObject("upload_settings").deepCopy();
        out.addProperty("success", "1");
        return out;
    }

    /** The categories and languages an upload can name. */
    JsonElement catLangList(Request r) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = new JsonObject();
            c.add("cid", e.getAsJsonObject().get("cid"));
            c.add("category_name", e.getAsJsonObject().get("category_name"));
            categories.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("category_list", categories);
        out.add("language_list", data.getAsJsonArray("languages").deepCopy());
        return out;
    }

    /** A video with its thumbnail (parts video_local, video_thumbnail), within the size limit. */
    JsonElement userVideoUpload(Request r) throws Failure {
        byte[] video = r.files.get("video_local");
        if (video == null || video.length == 0 || r.files.get("video_thumbnail") == null) {
            throw new Failure("-1", "No video");
        }
        checkSize(video, "video_file_size", "video_size_msg");
        JsonObject s = pending(r, "video", r.field("video_title"), r.field("video_layout"));
        s.addProperty("tags", r.field("video_tags"));
        s.addProperty("video_url", keep(s, ".mp4", video));
        thumbnails(s, "_b.jpg", r.files.get("video_thumbnail"));
        return uploaded(s);
    }

    /** An image or GIF (part image_file), with a YouTube link when one is sent (youtube1). */
    JsonElement uploadImgGifStatusVideo(Request r) throws Failure {
        String type = r.field("status_type");
        byte[] file = r.files.get("image_file");
        if (!"image".equals(type) && !"gif".equals(type)) {
            throw new Failure("-1", "Unknown status_type");
        }
        if (file == null || file.length == 0) {
            throw new Failure("-1", "No file");
        }
        checkSize(file, type.equals("gif") ? "gif_file_size" : "image_file_size", type.equals("gif") ? "gif_size_msg" : "img_size_msg");
        JsonObject s = pending(r, type, r.field("image_title"), r.field("image_layout"));
        s.addProperty("tags", r.field("image_tags"));
        thumbnails(s, type.equals("gif") ? "_b.gif" : "_b.jpg", file);
        if (r.field("youtube1") != null && !r.field("youtube1").isEmpty()) {
            s.addProperty("external_link", r.field("youtube1"));
        }
        return uploaded(s);
    }

    /** A quote: its text is the status title; its background colour and font go with it. */
    JsonElement userQuoteUpload(Request r) throws Failure {
        String text = r.field("quote_text");
        if (text == null || text.trim().isEmpty()) {
            throw new Failure("-1", "No quote");
        }
        JsonObject s = pending(r, "quote", text, "Landscape");
        s.addProperty("quote_title", r.field("quote_title"));
        s.addProperty("quote_bg", r.field("quote_bg"));
        s.addProperty("quote_font", r.field("quote_font"));
        return uploaded(s);
    }

    private void checkSize(byte[] file, String limitKey, String messageKey) throws Failure {
        JsonObject settings = data.getAsJsonObject("upload_settings");
        if (file.length > settings.get(limitKey).getAsLong() * 1024 * 1024) {
            throw new Failure("-1", settings.get(messageKey).getAsString());
        }
    }

    /** A new pending status of the user (active) in a known category, added to "statuses". */
    private JsonObject pending(Request r, String type, String title, String layout) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        if (find("categories", "cid", String.valueOf(r.field("cat_id"))) == null) {
            throw new Failure("-1", "Category not found");
        }
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("statuses")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", String.valueOf(id + 1));
        s.addProperty("status_type", type);
        s.addProperty("status_title", title);
        s.addProperty("status_layout", layout);
        s.addProperty("cat_id", r.field("cat_id"));
        s.addProperty("lang_id", r.field("lang_ids"));
        s.addProperty("user_id", user.get("id").getAsString());
        s.addProperty("total_likes", "0");
        s.addProperty("total_viewer", "0");
        s.addProperty("total_download", "0");
        for (String k : new String[]{"status_thumbnail_b", "status_thumbnail_s", "video_url", "quote_bg", "quote_font"}) {
            s.addProperty(k, "");
        }
        s.addProperty("pending", true);
        data.getAsJsonArray("statuses").add(s);
        return s;
    }

    /** Keeps an uploaded file as {status id}{suffix}; returns the address it is served at. */
    private String keep(JsonObject status, String suffix, byte[] file) {
        String name = status.get("id").getAsString() + suffix;
        files.put(name, file);
        return OWN + "uploads/" + name;
    }

    /** Keeps the uploaded picture (a video's first frame) as both thumbnails of the status. */
    private void thumbnails(JsonObject status, String suffix, byte[] file) {
        String address = keep(status, suffix, file);
        status.addProperty("status_thumbnail_b", address);
        status.addProperty("status_thumbnail_s", address);
    }

    private static JsonObject uploaded(JsonObject status) {
        JsonObject out = new JsonObject();
        out.addProperty("success", "1");
        out.addProperty("msg", "Uploaded: your " + status.get("status_type").getAsString() + " status waits for approval");
        return out;
    }

    // ---- account (Login, Register, Verification, ForgetPassword, Language, Suspend, DeleteAccount,
    //      AccountVerification, AVStatus) -----------------------------------------------------

    /** What the server would have mailed: {email, text}, newest last (the OTP of a registration). */
    public static final java.util.List<String[]> outbox = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private void accountMethods() {
        on("user_login", this::userLogin);
        on("otp_status", r -> single("otp_status", data.get("otp_status").getAsString()));
        on("user_register", this::userRegister);
        on("user_verification", this::userVerification);
        on("forgot_pass", this::forgotPass);
        on("language_list", this::languageList);
        on("user_suspend", this::userSuspend);
        on("user_delete_profile", this::userDeleteProfile);
        on("user_account_delete", this::userAccountDelete);
        on("user_verification_request", this::userVerificationRequest);
        on("profile_status", this::profileStatus);
    }

    /** Email login (type "normal": email and password), or the login of a Google/Facebook identity
     *  (auth_id, name, email), which makes an account on its first login and says so (new_user). */
    JsonElement userLogin(Request r) throws Failure {
        String type = r.field("type");
        String email = r.field("email");
        JsonObject user;
        boolean created = false;
        if ("normal".equals(type)) {
            user = find("users", "email", email);
            if (user == null || !user.get("password").getAsString().equals(r.field("password"))) {
                return result("0", "Invalid email or password");
            }
        } else {
            user = email == null || email.isEmpty() ? find("users", "auth_id", r.field("auth_id")) : find("users", "email", email);
            created = user == null;
            if (created) {
                user = newUser(r.field("name"), email, "", "");
                user.addProperty("auth_id", r.field("auth_id"));
                user.addProperty("login_type", type);
            }
        }
        activeUser(user.get("id").getAsString());
        JsonObject out = result("1", "Login successful");
        out.addProperty("user_id", user.get("id").getAsString());
        out.addProperty("name", user.get("name").getAsString());
        out.addProperty("new_user", String.valueOf(created));
        return out;
    }

    /** First step of a registration: a taken email is refused; otherwise the details wait under
     *  the app's token for the code mailed to the user (none when otp_status is "false"). */
    JsonElement userRegister(Request r) {
        String email = r.field("email");
        if (find("users", "email", email) != null) {
            return result("0", "This email is already registered");
        }
        String code = "true".equals(r.field("otp_status")) ? String.format("%04d", new java.security.SecureRandom().nextInt(10000)) : "";
        JsonObject pending = r.json.deepCopy();
        pending.addProperty("code", code);
        data.getAsJsonArray("pending_registrations").add(pending);
        if (!code.isEmpty()) {
            outbox.add(new String[]{email, code});
        }
        return result("1", code.isEmpty() ? "Please confirm your registration" : "We sent a verification code to " + email);
    }

    /** Second step: the code for the token makes the account, credited for the reference code
     *  given on the form as apply_user_refrence_code would (an unknown one gives nothing). */
    JsonElement userVerification(Request r) {
        JsonObject pending = find("pending_registrations", "token", r.field("token"));
        if (pending == null) {
            return result("0", "Registration not found, please register again");
        }
        if (!pending.get("code").getAsString().equals(r.field("verification_code"))
                && !pending.get("code").getAsString().isEmpty()) {
            return result("0", "Wrong verification code");
        }
        data.getAsJsonArray("pending_registrations").remove(pending);
        if (find("users", "email", pending.get("email").getAsString()) != null) {
            return result("0", "This email is already registered");
        }
        credit(newUser(pending.get("name").getAsString(), pending.get("email").getAsString(),
                pending.get("password").getAsString(), pending.get("phone").getAsString()), str(pending, "user_refrence_code"));
        return result("1", "Registration complete, please log in");
    }

    /** Mails the password of a known email. */
    JsonElement forgotPass(Request r) {
        JsonObject user = find("users", "email", r.field("email"));
        if (user == null) {
            return result("0", "Email not found");
        }
        outbox.add(new String[]{user.get("email").getAsString(), user.get("password").getAsString()});
        return result("1", "Password sent to your email");
    }

    /** The languages; is_selected marks those among lang_ids (the ids the app saved). */
    JsonElement languageList(Request r) {
        java.util.List<String> chosen = java.util.Arrays.asList(String.valueOf(r.field("lang_ids")).split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("languages")) {
            JsonObject language = e.getAsJsonObject().deepCopy();
            language.addProperty("language_image", "");
            language.addProperty("language_image_thumb", "");
            language.addProperty("is_selected", String.valueOf(chosen.contains(language.get("language_id").getAsString())));
            out.add(language);
        }
        return out;
    }

    /** The account-status notice: success "1" when active, with the user's name, picture and the
     *  date and reason of a suspension. */
    JsonElement userSuspend(Request r) throws Failure {
        JsonObject user = find("users", "id", r.field("user_id"));
        if (user == null) {
            throw new Failure("-1", "User not found");
        }
        boolean suspended = user.get("suspended").getAsBoolean();
        JsonObject out = result(suspended ? "0" : "1", suspended ? text(user, "suspend_reason") : "Your account is active");
        out.addProperty("user_image", text(user, "user_image"));
        out.addProperty("user_name", user.get("name").getAsString());
        out.addProperty("is_verified", text(user, "is_verified"));
        out.addProperty("date", text(user, "suspended_on"));
        return out;
    }

    /** The profile summary shown before an account is deleted, with the server's note. */
    JsonElement userDeleteProfile(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        String id = user.get("id").getAsString();
        JsonObject out = result("1", "");
        for (String key : new String[]{"name", "is_verified", "email", "phone", "user_image", "user_code"}) {
            out.addProperty(key, text(user, key));
        }
        out.addProperty("user_id", id);
        out.addProperty("total_point", text(user, "points"));
        out.addProperty("pending_point", text(user, "pending_points"));
        for (String type : new String[]{"video", "image", "gif", "quote"}) {
            int count = 0;
            for (JsonElement e : data.getAsJsonArray("statuses")) {
                JsonObject s = e.getAsJsonObject();
                count += s.get("user_id").getAsString().equals(id) && s.get("status_type").getAsString().equals(type) ? 1 : 0;
            }
            out.addProperty("total_" + type, String.valueOf(count));
        }
        out.addProperty("total_followers", String.valueOf(where("follows", "user_id", id).size()));
        out.addProperty("total_following", String.valueOf(where("follows", "follower_id", id).size()));
        out.addProperty("delete_note", data.get("delete_note").getAsString());
        return out;
    }

    /** Deletes the account when the email confirms it, with its favourites. */
    JsonElement userAccountDelete(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        if (!user.get("email").getAsString().equalsIgnoreCase(r.field("email"))) {
            return result("0", "The email does not match your account");
        }
        data.getAsJsonArray("users").remove(user);
        JsonArray favourites = data.getAsJsonArray("favourites");
        for (int i = favourites.size() - 1; i >= 0; i--) {
            if (favourites.get(i).getAsJsonObject().get("user_id").getAsString().equals(r.field("user_id"))) {
                favourites.remove(i);
            }
        }
        return result("1", "Your account has been deleted");
    }

    /** Stores a verification request with its document; it waits with status "0" (pending). */
    JsonElement userVerificationRequest(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        if (!r.files.containsKey("document")) {
            return result("0", "Please add a picture of your document");
        }
        JsonObject request = new JsonObject();
        request.addProperty("user_id", user.get("id").getAsString());
        request.addProperty("full_name", r.field("full_name"));
        request.addProperty("user_name", r.field("user_name"));
        request.addProperty("user_message", r.field("user_message"));
        request.addProperty("document_size", r.files.get("document").length);
        request.addProperty("status", "0");
        JsonObject old = find("verification_requests", "user_id", user.get("id").getAsString());
        if (old != null) {
            data.getAsJsonArray("verification_requests").remove(old);
        }
        data.getAsJsonArray("verification_requests").add(request);
        return result("1", "Your request has been sent");
    }

    /** The user's verification status: "0" pending, "1" verified, "2" rejected, "3" no request. */
    JsonElement profileStatus(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonObject request = find("verification_requests", "user_id", user.get("id").getAsString());
        String status = "true".equals(text(user, "is_verified")) ? "1" : request == null ? "3" : request.get("status").getAsString();
        String[] messages = {"Your request is being reviewed", "Your account is verified", "Your request was rejected", "Send a request to verify your account"};
        JsonObject out = result("1", "");
        out.addProperty("status", status);
        out.addProperty("message", messages[Integer.parseInt(status)]);
        return out;
    }

    private JsonObject newUser(String name, String email, String password, String phone) {
        JsonArray users = data.getAsJsonArray("users");
        int id = 0;
        for (JsonElement e : users) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("phone", phone);
        user.addProperty("user_image", "");
        user.addProperty("user_code", "U" + (id + 1));
        user.addProperty("is_verified", "false");
        user.addProperty("suspended", false);
        user.addProperty("points", "0");
        users.add(user);
        return user;
    }

    // ---- status detail, profile, follow and reward methods -------------------------------------

    /** Methods whose payload is the reply itself, not put under DATA_KEY (the comment handlers read it so). */
    private final java.util.Set<String> bare = new java.util.HashSet<>();

    private void profileMethods() {
        on("single_status", this::singleStatus);
        on("single_status_view_count", this::singleStatusViewCount);
        on("user_status_like", this::userStatusLike);
        on("add_status_comment", this::addStatusComment);
        on("delete_comment", this::deleteComment);
        bare.add("add_status_comment");
        bare.add("delete_comment");
        on("user_follow", this::userFollow);
        on("user_profile", this::userProfile);
        on("edit_profile", this::editProfile);
        on("user_status_list", this::userStatusList);
        on("user_status_delete", this::userStatusDelete);
        on("user_comment_status", this::userCommentStatus);
        on("status_report", this::statusReport);
        on("user_followers", r -> followList(r, "user_id", "follower_id"));
        on("user_following", r -> followList(r, "follower_id", "user_id"));
        on("reward_points", this::rewardPoints);
        on("user_point_list", this::userPointList);
        on("user_redeem_history", this::userRedeemHistory);
        on("redeem_details", this::redeemDetails);
        on("get_all_comments", this::getAllComments);
    }

    /** A status's comments, newest first, ten a page (page counts from 1). */
    JsonElement getAllComments(Request r) {
        java.util.List<JsonObject> found = where("comments", "post_id", r.field("post_id"), "type", r.field("type"));
        int page = Math.max(1, Integer.parseInt(r.field("page")));
        JsonArray out = new JsonArray();
        for (int i = found.size() - 1 - (page - 1) * 10; i >= 0 && i > found.size() - 1 - page * 10; i--) {
            out.add(commentJson(found.get(i)));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject result(String success, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject single(String key, String value) {
        JsonObject out = new JsonObject();
        out.addProperty(key, value);
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Entries of data[list] whose keys have the given values (key, value, key, value...). */
    private java.util.List<JsonObject> where(String list, String... keyValues) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= str(o, keyValues[i]).equals(keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
            if (match) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject entry(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private JsonObject userOrNull(String id) {
        return id == null ? null : find("users", "id", id);
    }

    /** A status as the lists show it, with the viewer's like and favourite marks. */
    private JsonObject listItem(JsonObject s, String viewerId) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "status_type", "status_title", "status_layout", "status_thumbnail_b",
                "status_thumbnail_s", "total_likes", "total_viewer", "quote_bg", "quote_font"}) {
            o.addProperty(k, str(s, k));
        }
        JsonObject category = find("categories", "cid", str(s, "cat_id"));
        o.addProperty("category_name", category == null ? "" : str(category, "category_name"));
        o.addProperty("already_like", String.valueOf(!where("likes", "user_id", viewerId, "post_id", str(s, "id"), "type", str(s, "status_type")).isEmpty()));
        o.addProperty("is_favourite", String.valueOf(!where("favourites", "user_id", viewerId, "post_id", str(s, "id"), "type", str(s, "status_type")).isEmpty()));
        o.addProperty("is_reviewed", String.valueOf(approved(s)));
        return o;
    }

    private JsonObject commentJson(JsonObject c) {
        JsonObject user = userOrNull(str(c, "user_id"));
        JsonObject o = entry("comment_id", str(c, "comment_id"), "user_id", str(c, "user_id"),
                "user_name", user == null ? "" : str(user, "name"), "user_image", user == null ? "" : str(user, "user_image"),
                "post_id", str(c, "post_id"), "status_type", str(c, "type"), "comment_text", str(c, "comment_text"),
                "comment_date", str(c, "comment_date"));
        return o;
    }

    /** One status with its owner, counts, the viewer's marks, the watermark and ad settings, the
     *  related statuses (its category's, in the viewer's languages) and the latest comments. */
    JsonElement singleStatus(Request r) {
        JsonObject s = status(r.field("status_id"), r.field("type"));
        if (s == null) {
            return result("0", "Status not found");
        }
        String viewer = r.field("user_id");
        JsonObject out = listItem(s, viewer);
        JsonObject owner = userOrNull(str(s, "user_id"));
        out.addProperty("cat_id", str(s, "cat_id"));
        out.addProperty("video_url", str(s, "video_url"));
        out.addProperty("total_download", str(s, "total_download"));
        out.addProperty("user_id", str(s, "user_id"));
        out.addProperty("user_name", owner == null ? "" : str(owner, "name"));
        out.addProperty("user_image", owner == null ? "" : str(owner, "user_image"));
        out.addProperty("is_verified", owner == null ? "false" : str(owner, "is_verified"));
        out.addProperty("already_follow", String.valueOf(!where("follows", "user_id", str(s, "user_id"), "follower_id", viewer).isEmpty()));
        java.util.List<JsonObject> comments = where("comments", "post_id", str(s, "id"), "type", str(s, "status_type"));
        out.addProperty("total_comment", String.valueOf(comments.size()));
        JsonObject settings = data.getAsJsonObject("settings");
        for (String key : new String[]{"watermark_image", "watermark_on_off", "video_views_status_ad", "like_video_status_ad", "download_video_status_ad",
                "like_image_status_ad", "download_image_status_ad", "like_gif_points_status_ad",
                "download_gif_status_ad", "like_quotes_status_ad"}) {
            out.addProperty(key, str(settings, key));
        }
        JsonArray related = new JsonArray();
        for (JsonObject other : statuses(r, o -> str(o, "cat_id").equals(str(s, "cat_id")) && o != s)) {
            related.add(listItem(other, viewer));
        }
        out.add("related", related);
        JsonArray latest = new JsonArray();
        for (int i = comments.size() - 1; i >= 0 && latest.size() < 3; i--) {
            latest.add(commentJson(comments.get(i)));
        }
        out.add("user_comments", latest);
        out.addProperty("success", "1");
        return out;
    }

    /** Counts the viewer's view of a status once; a repeat view is answered with success "0". */
    JsonElement singleStatusViewCount(Request r) throws Failure {
        activeUser(r.field("user_id"));
        JsonObject s = status(r.field("post_id"), r.field("type"));
        if (s == null) {
            return result("0", "Status not found");
        }
        if (!where("views", "user_id", r.field("user_id"), "post_id", r.field("post_id"), "type", r.field("type")).isEmpty()) {
            return result("0", "Already viewed");
        }
        data.getAsJsonArray("views").add(entry("user_id", r.field("user_id"), "post_id", r.field("post_id"), "type", r.field("type")));
        s.addProperty("total_viewer", String.valueOf(Long.parseLong(str(s, "total_viewer")) + 1));
        return result("1", "View counted");
    }

    /** Likes a status, or takes the like back; activity_status "1" when it is liked now. */
    JsonElement userStatusLike(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonObject s = status(r.field("post_id"), r.field("type"));
        if (s == null) {
            return result("0", "Status not found");
        }
        java.util.List<JsonObject> mine = where("likes", "user_id", str(user, "id"), "post_id", r.field("post_id"), "type", r.field("type"));
        long likes = Long.parseLong(str(s, "total_likes"));
        JsonObject out;
        if (mine.isEmpty()) {
            data.getAsJsonArray("likes").add(entry("user_id", str(user, "id"), "post_id", r.field("post_id"), "type", r.field("type")));
            likes++;
            out = result("1", "You like this status");
            out.addProperty("activity_status", "1");
        } else {
            data.getAsJsonArray("likes").remove(mine.get(0));
            likes--;
            out = result("1", "You unliked this status");
            out.addProperty("activity_status", "0");
        }
        s.addProperty("total_likes", String.valueOf(likes));
        out.addProperty("total_likes", String.valueOf(likes));
        return out;
    }

    /** Adds a comment; answered at the top level with the comment and the new count. */
    JsonElement addStatusComment(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        String text = r.field("comment_text");
        if (status(r.field("post_id"), r.field("type")) == null || text == null || text.trim().isEmpty()) {
            return result("0", "Comment not added");
        }
        int next = 1;
        for (JsonObject c : where("comments")) {
            next = Math.max(next, Integer.parseInt(str(c, "comment_id")) + 1);
        }
        JsonObject comment = entry("comment_id", String.valueOf(next), "user_id", str(user, "id"), "post_id", r.field("post_id"),
                "type", r.field("type"), "comment_text", text.trim(), "comment_date", java.time.LocalDate.now().toString());
        data.getAsJsonArray("comments").add(comment);
        JsonObject out = commentJson(comment);
        out.addProperty("success", "1");
        out.addProperty("msg", "Comment added");
        out.addProperty("total_comment", String.valueOf(where("comments", "post_id", r.field("post_id"), "type", r.field("type")).size()));
        return out;
    }

    /** Deletes a comment; the reply carries the next comment not yet shown inline (comment_status "1"). */
    JsonElement deleteComment(Request r) {
        java.util.List<JsonObject> found = where("comments", "comment_id", r.field("comment_id"), "post_id", r.field("post_id"), "type", r.field("type"));
        if (found.isEmpty()) {
            return result("0", "Comment not found");
        }
        data.getAsJsonArray("comments").remove(found.get(0));
        java.util.List<JsonObject> rest = where("comments", "post_id", r.field("post_id"), "type", r.field("type"));
        JsonObject out = result("1", "Comment deleted");
        out.addProperty("total_comment", String.valueOf(rest.size()));
        if (rest.size() >= 3) {
            JsonObject shown = commentJson(rest.get(rest.size() - 3));
            for (String k : shown.keySet()) {
                out.add(k, shown.get(k));
            }
            out.addProperty("comment_status", "1");
        } else {
            out.addProperty("comment_status", "0");
        }
        return out;
    }

    /** follower_id follows user_id, or stops; activity_status "1" when following now. */
    JsonElement userFollow(Request r) throws Failure {
        JsonObject follower = activeUser(r.field("follower_id"));
        JsonObject followed = activeUser(r.field("user_id"));
        if (str(follower, "id").equals(str(followed, "id"))) {
            return result("0", "You cannot follow yourself");
        }
        java.util.List<JsonObject> found = where("follows", "user_id", str(followed, "id"), "follower_id", str(follower, "id"));
        JsonObject out;
        if (found.isEmpty()) {
            data.getAsJsonArray("follows").add(entry("user_id", str(followed, "id"), "follower_id", str(follower, "id")));
            out = result("1", "You follow " + str(followed, "name"));
            out.addProperty("activity_status", "1");
        } else {
            data.getAsJsonArray("follows").remove(found.get(0));
            out = result("1", "You unfollowed " + str(followed, "name"));
            out.addProperty("activity_status", "0");
        }
        return out;
    }

    /** The users following user_id (or followed by it), ten a page, with the fields of a user row. */
    JsonElement followList(Request r, String side, String other) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        int page = r.field("page") == null ? 1 : Integer.parseInt(r.field("page"));
        java.util.List<JsonObject> follows = where("follows", side, str(user, "id"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(follows.size(), page * 10); i++) {
            JsonObject u = userOrNull(str(follows.get(i), other));
            if (u != null) {
                out.add(entry("user_id", str(u, "id"), "user_name", str(u, "name"), "user_image", str(u, "user_image"),
                        "is_verified", str(u, "is_verified")));
            }
        }
        return out;
    }

    /** A user's profile: details, counts, points and links; already_follow is the viewer's (login_user_id). */
    JsonElement userProfile(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        String id = str(user, "id");
        JsonObject out = entry("success", "1", "user_id", id, "name", str(user, "name"), "is_verified", str(user, "is_verified"),
                "email", str(user, "email"), "phone", str(user, "phone"), "user_image", str(user, "user_image"),
                "user_code", str(user, "user_code"), "total_point", str(user, "points"),
                "user_youtube", str(user, "user_youtube"), "user_instagram", str(user, "user_instagram"),
                "delete_note", "<p>Deleting your account removes your statuses, comments and points.</p>");
        int pending = 0;
        for (JsonObject redeem : where("redeems", "user_id", id, "status", "0")) {
            pending += Integer.parseInt(str(redeem, "user_points"));
        }
        out.addProperty("pending_point", String.valueOf(pending));
        for (String type : new String[]{"video", "image", "gif", "quote"}) {
            out.addProperty("total_" + type, String.valueOf(where("statuses", "user_id", id, "status_type", type).size()));
        }
        out.addProperty("total_status", String.valueOf(where("statuses", "user_id", id).size()));
        out.addProperty("total_followers", String.valueOf(where("follows", "user_id", id).size()));
        out.addProperty("total_following", String.valueOf(where("follows", "follower_id", id).size()));
        out.addProperty("already_follow", String.valueOf(!where("follows", "user_id", id, "follower_id", r.field("login_user_id")).isEmpty()));
        return out;
    }

    /** Changes the user's name and links; an empty name is refused. */
    JsonElement editProfile(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        String name = r.field("name");
        if (name == null || name.trim().isEmpty()) {
            return result("0", "Name is required");
        }
        user.addProperty("name", name.trim());
        user.addProperty("user_youtube", r.field("user_youtube") == null ? "" : r.field("user_youtube"));
        user.addProperty("user_instagram", r.field("user_instagram") == null ? "" : r.field("user_instagram"));
        return result("1", "Profile updated");
    }

    /** The statuses a user uploaded, of one layout, ten a page; an empty page ends the list. */
    JsonElement userStatusList(Request r) throws Failure {
        activeUser(r.field("user_id"));
        String layout = r.field("filter_value");
        int page = r.field("page") == null ? 1 : Integer.parseInt(r.field("page"));
        JsonArray out = new JsonArray();
        java.util.List<JsonObject> all = where("statuses", "user_id", r.field("user_id"));
        int index = 0;
        for (JsonObject s : all) {
            if (layout == null || str(s, "status_layout").equals(layout)) {
                if (index >= (page - 1) * 10 && index < page * 10) {
                    out.add(listItem(s, r.field("login_user_id")));
                }
                index++;
            }
        }
        return out;
    }

    /** Deletes one of the user's own statuses. */
    JsonElement userStatusDelete(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonObject s = status(r.field("post_id"), r.field("type"));
        if (s == null || !str(s, "user_id").equals(str(user, "id"))) {
            return result("0", "Status not found");
        }
        data.getAsJsonArray("statuses").remove(s);
        return result("1", "Status deleted");
    }

    /** The statuses the user has commented on, each once. */
    JsonElement userCommentStatus(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject c : where("comments", "user_id", str(user, "id"))) {
            JsonObject s = status(str(c, "post_id"), str(c, "type"));
            if (s != null && seen.add(str(c, "type") + "/" + str(c, "post_id"))) {
                out.add(listItem(s, str(user, "id")));
            }
        }
        return out;
    }

    /** Records a report of a status; the type and the text are both required. */
    JsonElement statusReport(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        String type = r.field("report_type");
        String text = r.field("report_text");
        if (status(r.field("post_id"), r.field("type")) == null || type == null || type.isEmpty() || text == null || text.trim().isEmpty()) {
            return result("0", "Report not sent");
        }
        data.getAsJsonArray("reports").add(entry("user_id", str(user, "id"), "post_id", r.field("post_id"),
                "type", r.field("type"), "report_type", type, "report_text", text.trim()));
        return result("1", "Thank you, the status was reported");
    }

    /** The user's points, what they are worth and the least that can be claimed. */
    JsonElement rewardPoints(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonObject rules = data.getAsJsonObject("reward_settings");
        long points = Long.parseLong(str(user, "points"));
        JsonObject out = result("1", "");
        out.addProperty("total_point", String.valueOf(points));
        out.addProperty("redeem_money", money(points));
        out.addProperty("minimum_redeem_points", str(rules, "minimum_redeem_points"));
        return out;
    }

    /** What that many points are worth, by reward_settings' money_per_point, cut to cents. */
    private String money(long points) {
        return new java.math.BigDecimal(str(data.getAsJsonObject("reward_settings"), "money_per_point"))
                .multiply(java.math.BigDecimal.valueOf(points)).setScale(2, java.math.RoundingMode.DOWN).toPlainString();
    }

    /** The entries that earned the user points, newest first. */
    JsonElement userPointList(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonArray out = new JsonArray();
        java.util.List<JsonObject> list = where("point_history", "user_id", str(user, "id"));
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject p = list.get(i).deepCopy();
            p.remove("user_id");
            out.add(p);
        }
        return out;
    }

    /** The user's redeem requests with their state ("0" pending, "1" paid, "2" rejected). */
    JsonElement userRedeemHistory(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        JsonArray out = new JsonArray();
        for (JsonObject redeem : where("redeems", "user_id", str(user, "id"))) {
            out.add(entry("redeem_id", str(redeem, "redeem_id"), "user_points", str(redeem, "user_points"),
                    "redeem_price", str(redeem, "redeem_price"), "request_date", str(redeem, "request_date"),
                    "status", str(redeem, "status")));
        }
        return out;
    }

    /** One of the user's redeem requests in full, with the point entries it was paid from. */
    JsonElement redeemDetails(Request r) throws Failure {
        JsonObject user = activeUser(r.field("user_id"));
        java.util.List<JsonObject> found = where("redeems", "user_id", str(user, "id"), "redeem_id", r.field("redeem_id"));
        if (found.isEmpty()) {
            throw new Failure("-1", "Redeem request not found");
        }
        JsonObject out = found.get(0).deepCopy();
        out.remove("user_id");
        out.addProperty("success", "1");
        return out;
    }

    // ---- content screens -------------------------------------------------------------------

    private static JsonObject result(boolean success, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success ? "1" : "0");
        out.addProperty("msg", msg);
        return out;
    }

    /** Awards points, recorded in the user's point history with the user they came by, if any. */
    private void addPoints(JsonObject user, int points, String activity, JsonObject from) {
        user.addProperty("points", String.valueOf(Integer.parseInt(user.get("points").getAsString()) + points));
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        data.getAsJsonArray("point_history").add(entry("user_id", str(user, "id"), "activity_type", activity,
                "name", from == null ? "" : str(from, "name"), "image", from == null ? "" : str(from, "user_image"),
                "date", now.toLocalDate().toString(), "time", String.format("%02d:%02d", now.getHour(), now.getMinute()),
                "points", String.valueOf(points)));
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
            recordPendingRedeem(user, points, mode).addProperty("bank_details", r.field("bank_details"));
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
            addPoints(user, Integer.parseInt(r.field("points")), "Spin wheel", null);
            reply = result(true, "You won " + r.field("points") + " points");
        }
        reply.addProperty("daily_spinner_limit", limit);
        reply.addProperty("remain_spin", Math.max(0, limit - used));
        JsonArray out = new JsonArray();
        out.add(reply);
        return out;
    }

    JsonElement applyReferenceCode(Request r) throws Failure {
        return credit(activeUser(r.field("user_id")), String.valueOf(r.field("user_refrence_code")));
    }

    /** Another user's code, once per user: both get reference_points. */
    private JsonObject credit(JsonObject user, String code) {
        JsonObject owner = find("users", "user_code", code);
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
        addPoints(user, points, "Referral", owner);
        addPoints(owner, points, "Referral", user);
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

    // ---- browse: home feed, status lists, categories, search (r2-browse) --------------------

    /** Rows in one page of every paged browse list. */
    static final int PAGE_SIZE = 10;
    /** Statuses in the home slider: the most viewed landscape ones. */
    static final int SLIDER_SIZE = 5;

    private void browseMethods() {
        on("home", this::home);
        on("landscape_status", r -> statusPage(r, layoutFilter("Landscape")));
        on("portrait_status", r -> statusPage(r, layoutFilter("Portrait")));
        on("related_status", this::relatedStatus);
        on("category_list", r -> data.getAsJsonArray("categories").deepCopy());
        on("category_status", r -> statusPage(r, layoutFilter(r.field("filter_value"))
                .and(s -> s.get("cat_id").getAsString().equals(r.field("cat_id")))));
        on("search_status", r -> statusPage(r, layoutFilter(r.field("filter_value"))
                .and(s -> contains(s.get("status_title").getAsString(), r.field("search_text")))));
        on("search_user", this::searchUser);
    }

    /** The slider (most viewed landscape statuses) and the newest page of portrait statuses. */
    JsonElement home(Request r) {
        List<JsonObject> landscape = statuses(r, layoutFilter("Landscape"));
        landscape.sort(Comparator.comparingLong((JsonObject s) -> s.get("total_viewer").getAsLong()).reversed());
        JsonArray slider = new JsonArray();
        for (JsonObject s : landscape.subList(0, Math.min(SLIDER_SIZE, landscape.size()))) {
            slider.add(statusRow(s, r.field("user_id")));
        }
        JsonObject out = new JsonObject();
        out.add("slider_status", slider);
        out.add("portrait_status", page(statuses(r, layoutFilter("Portrait")), 1, r.field("user_id")));
        return out;
    }

    /** Statuses of the post's category in the asked layout, the post itself left out. */
    JsonElement relatedStatus(Request r) {
        String catId = r.field("cat_id");
        String postId = r.field("post_id");
        return statusPage(r, layoutFilter(r.field("filter_value"))
                .and(s -> s.get("cat_id").getAsString().equals(catId) && !s.get("id").getAsString().equals(postId)));
    }

    /** Users whose name holds the search text, a page at a time; suspended accounts are left out. */
    JsonElement searchUser(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean suspended = u.has("suspended") && u.get("suspended").getAsBoolean();
            if (!suspended && contains(u.get("name").getAsString(), r.field("search_text"))) {
                found.add(u);
            }
        }
        JsonArray out = new JsonArray();
        int from = (pageNumber(r) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, found.size()); i++) {
            JsonObject u = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", u.get("id").getAsString());
            row.addProperty("user_name", u.get("name").getAsString());
            row.addProperty("user_image", u.get("user_image").getAsString());
            row.addProperty("is_verified", u.get("is_verified").getAsString());
            out.add(row);
        }
        return out;
    }

    /** One page of the statuses that pass the filter and the request's languages. */
    private JsonArray statusPage(Request r, Predicate<JsonObject> filter) {
        return page(statuses(r, filter), pageNumber(r), r.field("user_id"));
    }

    /** Approved statuses passing the filter with a lang_id among the request's lang_ids (all when empty), newest first. */
    private List<JsonObject> statuses(Request r, Predicate<JsonObject> filter) {
        String langIds = r.field("lang_ids");
        List<String> langs = langIds == null || langIds.isEmpty() ? null : Arrays.asList(langIds.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("statuses")) {
            JsonObject s = e.getAsJsonObject();
            if (approved(s) && filter.test(s) && (langs == null || !java.util.Collections.disjoint(langs, Arrays.asList(s.get("lang_id").getAsString().split(","))))) {
                out.add(s);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject s) -> s.get("id").getAsLong()).reversed());
        return out;
    }

    private JsonArray page(List<JsonObject> list, int page, String userId) {
        JsonArray out = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, list.size()); i++) {
            out.add(statusRow(list.get(i), userId));
        }
        return out;
    }

    /** A status as the lists read it, with its category name and the user's like and favourite. */
    private JsonObject statusRow(JsonObject s, String userId) {
        JsonObject row = s.deepCopy();
        JsonObject category = find("categories", "cid", s.get("cat_id").getAsString());
        row.addProperty("category_name", category == null ? "" : category.get("category_name").getAsString());
        row.addProperty("is_favourite", String.valueOf(marked("favourites", s, userId)));
        row.addProperty("already_like", String.valueOf(marked("likes", s, userId)));
        if (!row.has("external_link")) {
            row.addProperty("external_link", "");
        }
        return row;
    }

    /** Whether data[list] holds {user_id, post_id, type} for that user and status. */
    private boolean marked(String list, JsonObject s, String userId) {
        if (!data.has(list)) {
            return false;
        }
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("user_id").getAsString().equals(userId) && m.get("post_id").getAsString().equals(s.get("id").getAsString())
                    && m.get("type").getAsString().equals(s.get("status_type").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the status is approved: an upload is "pending" until it is. */
    private static boolean approved(JsonObject s) {
        return !(s.has("pending") && s.get("pending").getAsBoolean());
    }

    private static Predicate<JsonObject> layoutFilter(String layout) {
        return s -> layout == null || layout.isEmpty() || s.get("status_layout").getAsString().equals(layout);
    }

    private static boolean contains(String text, String part) {
        return part != null && text.toLowerCase().contains(part.toLowerCase().trim());
    }

    private static int pageNumber(Request r) {
        String page = r.field("page");
        return page == null ? 1 : Integer.parseInt(page);
    }

    // ---- transport -------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            reply = dispatch(exchange);
        } catch (Failure f) {
            reply = new JsonObject();
            reply.addProperty(STATUS_KEY, f.status);
            reply.addProperty("message", f.getMessage());
        }
        // its own file addresses, under the address the client reached it at
        String reached = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath();
        byte[] body = reply.toString().replace(OWN, reached).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject dispatch(HttpExchange exchange) throws IOException, Failure {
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
        JsonElement payload = method.answer(request);
        if (bare.contains(request.field("method_name"))) {
            return payload.getAsJsonObject();
        }
        JsonObject reply = new JsonObject();
        reply.add(DATA_KEY, payload);
        return reply;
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

    // ---- share and download: the statuses' files ----------------------------------------------

    /** The files it serves: those of stubs/data/uploads, then the uploaded ones. */
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    /** GET /service.example/uploads/{name}: a status's file (video, image, GIF, watermark image,
     *  receipt) from stubs/data/uploads, read when the stand-ins start, or an uploaded one; 404 for
     *  any other name or method. */
    HttpHandler uploads() throws IOException {
        java.io.File[] list = new java.io.File("stubs/data/uploads").listFiles();
        for (java.io.File f : list == null ? new java.io.File[0] : list) {
            files.put(f.getName(), java.nio.file.Files.readAllBytes(f.toPath()));
        }
        return exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = files.get(path.substring(path.lastIndexOf('/') + 1));
            if (!exchange.getRequestMethod().equals("GET") || body == null) {
                StubHttp.text(exchange, 404, "text/plain", "No file: " + path);
                return;
            }
            String type = java.net.URLConnection.guessContentTypeFromName(path);
            StubHttp.send(exchange, 200, type == null ? "video/mp4" : type, body);
        };
    }

    // ---- upload and reward jobs (r3-upload) ---------------------------------------------------

    /** A claim becomes the user's pending redeem request ("0"), paid from the point entries they had. */
    private JsonObject recordPendingRedeem(JsonObject user, int points, JsonObject mode) {
        int id = 0;
        for (JsonObject redeem : where("redeems")) {
            id = Math.max(id, Integer.parseInt(str(redeem, "redeem_id")));
        }
        JsonArray from = new JsonArray();
        for (JsonObject p : where("point_history", "user_id", str(user, "id"))) {
            from.add(entry("activity_type", str(p, "activity_type"), "date", str(p, "date"), "points", str(p, "points")));
        }
        JsonObject redeem = entry("redeem_id", String.valueOf(id + 1), "user_id", str(user, "id"), "user_points", String.valueOf(points),
                "redeem_price", money(points),
                "request_date", java.time.LocalDate.now().toString(), "status", "0", "payment_mode", str(mode, "mode_title"),
                "transaction_id", "", "receipt_image", "");
        redeem.add("points", from);
        data.getAsJsonArray("redeems").add(redeem);
        return redeem;
    }
}
