/*
 * Serves an ad SDK's HTTP calls from memory: handle routes each exchange by Host and path to the
 * offer wall page, to the token-checked /api calls, or to the creative files, end cards, popup
 * pages and tracking redirects, and always closes the exchange afterwards. A client must POST
 * /init first, because every other /api call is refused with 401 unless its bearer token is one
 * that /init mapped to "appId/userId". Serving a campaign, native ad, wall or popup records a new
 * impression, and the client must then POST its start before its finish. The daily cap counts only
 * impressions started on the current UTC day, so an impression that was served but never started
 * does not use it up. canReward marks one finished impression as rewarded each time it returns
 * true. Tokens, impressions and error reports live only in this instance, and access to them is
 * synchronized on it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ad SDK's server (ly.persona.sdk, gaps/sdk.md §4), under both hosts of its
 * ServerEnvironment:
 * <ul>
 * <li>https://sdk.adnetwork.example/api: POST /init (body {"appId", "userId"?} gives a token and
 * the app's placements; every other call carries "Authorization: Bearer token"), GET /campaigns,
 * GET /sdk/native, GET /canView/{placementId}, GET /canReward/{placementId}, GET
 * /appWall/{placementId} (the wall's page), GET /popup/{placementId} (the offer's page address),
 * POST /impressions/{id}, /impressions/{id}/click and /impressions/{id}/finished, POST /logError;
 * and on the same host the creative files (/files/...), end cards (/endcards/{campaignId}), the
 * popup pages (/popups/{impressionId}) and the click tracking links (/track/{impressionId}[?adId],
 * to the market page), each handed out under the address the SDK reached this server at;</li>
 * <li>https://adnetwork.example/androidwidget/?appid=..&amp;userid=..&amp;locale=..: the offer
 * wall page.</li>
 * </ul>
 * Its ads come from stubs/data/ads.json (AdCatalog). Each ad it serves gets a new impression,
 * which it keeps in memory with its start, clicks, finish and reward: a campaign or native ad is
 * served and viewable while its impressions started today by that user stay under its daily cap,
 * and canReward grants one reward per finished impression of a rewarded placement. Success is
 * HTTP 200 with {"status":"ok"}; a failure is a 4xx with {"status":"error","error":text}.
 */
public final class AdServer implements HttpHandler {
    static final String API_HOST = "sdk.adnetwork.example";
    static final String WALL_HOST = "adnetwork.example";

    private final AdCatalog catalog;
    /** The user a token was given to: "appId/userId". */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Impression> impressions = new LinkedHashMap<>();
    private final List<JsonObject> errorReports = new ArrayList<>();

    /** One ad served to a user on a placement, and what the user did with it. */
    private static final class Impression {
        final String id, user, placementId;
        final JsonObject item;
        LocalDate started;
        boolean finished, rewarded;
        final List<String> clicks = new ArrayList<>();

        Impression(String id, String user, String placementId, JsonObject item) {
            this.id = id;
            this.user = user;
            this.placementId = placementId;
            this.item = item;
        }
    }

    public AdServer() throws IOException {
        catalog = new AdCatalog();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = StubHttp.path(exchange);
            if (WALL_HOST.equals(StubHttp.host(exchange))) {
                if (path.equals("/androidwidget/") || path.equals("/androidwidget")) {
                    offerWall(exchange);
                } else {
                    error(exchange, 404, "Not found: " + path);
                }
            } else if (path.startsWith("/api/")) {
                api(exchange, path.substring("/api".length()));
            } else if (path.startsWith("/files/")) {
                file(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/endcards/")) {
                JsonObject campaign = catalog.campaign(path.substring("/endcards/".length()));
                if (campaign == null || !campaign.has("endCard")) {
                    error(exchange, 404, "No end card: " + path);
                } else {
                    StubHttp.text(exchange, 200, "text/html", catalog.endCard(base(exchange), campaign));
                }
            } else if (path.startsWith("/popups/")) {
                popupPage(exchange, path.substring("/popups/".length()));
            } else if (path.startsWith("/track/")) {
                track(exchange, path.substring("/track/".length()));
            } else {
                error(exchange, 404, "Not found: " + path);
            }
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        String[] parts = path.substring(1).split("/");
        if (path.equals("/init")) {
            if (allowed(exchange, method, "POST")) init(exchange);
            return;
        }
        if (path.equals("/logError")) {
            if (allowed(exchange, method, "POST")) logError(exchange);
            return;
        }
        String user;
        synchronized (this) {
            user = tokens.get(bearer(exchange));
        }
        if (user == null) {
            error(exchange, 401, "Unauthorized");
        } else if (path.equals("/campaigns")) {
            if (allowed(exchange, method, "GET")) campaigns(exchange, user);
        } else if (path.equals("/sdk/native")) {
            if (allowed(exchange, method, "GET")) nativeAds(exchange, user);
        } else if (parts.length == 2 && parts[0].equals("canView")) {
            if (allowed(exchange, method, "GET")) StubHttp.text(exchange, 200, "text/plain", String.valueOf(canView(user, parts[1])));
        } else if (parts.length == 2 && parts[0].equals("canReward")) {
            if (allowed(exchange, method, "GET")) StubHttp.text(exchange, 200, "text/plain", String.valueOf(canReward(user, parts[1])));
        } else if (parts.length == 2 && parts[0].equals("appWall")) {
            if (allowed(exchange, method, "GET")) appWall(exchange, user, parts[1]);
        } else if (parts.length == 2 && parts[0].equals("popup")) {
            if (allowed(exchange, method, "GET")) popup(exchange, user, parts[1]);
        } else if (parts[0].equals("impressions") && (parts.length == 2 || parts.length == 3)) {
            if (allowed(exchange, method, "POST")) impression(exchange, user, parts[1], parts.length == 3 ? parts[2] : "");
        } else {
            error(exchange, 404, "Not found: " + path);
        }
    }

    /** POST /init: the app key decides; the answer names the app's placements and a new token. */
    private void init(HttpExchange exchange) throws IOException {
        JsonObject body = jsonBody(exchange);
        if (body == null) {
            return;
        }
        JsonObject app = catalog.apps.get(AdCatalog.str(body, "appId"));
        if (app == null) {
            error(exchange, 401, "Unknown appId: " + AdCatalog.str(body, "appId"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            tokens.put(token, AdCatalog.str(body, "appId") + "/" + AdCatalog.str(body, "userId"));
        }
        JsonObject answer = ok();
        answer.addProperty("token", token);
        answer.addProperty("isTest", app.get("isTest").getAsBoolean());
        answer.add("placements", app.getAsJsonArray("placements"));
        StubHttp.json(exchange, 200, answer);
    }

    /** GET /campaigns?placementId&numOfCampaigns(1..3)&cachedCampaignIds*&connectionType. */
    private void campaigns(HttpExchange exchange, String user) throws IOException {
        Map<String, List<String>> query = StubHttp.query(exchange);
        String placementId = StubHttp.param(query, "placementId");
        String type = placementType(user, placementId);
        int limit = count(StubHttp.param(query, "numOfCampaigns"));
        if (type == null) {
            error(exchange, 404, "Unknown placement: " + placementId);
        } else if (!type.equals("rewarded_video") && !type.equals("video_interstitial")) {
            error(exchange, 400, "Not a video placement: " + placementId);
        } else if (limit < 1 || limit > 3) {
            error(exchange, 400, "numOfCampaigns should be 1 to 3");
        } else {
            List<String> cached = query.getOrDefault("cachedCampaignIds", Collections.emptyList());
            JsonArray data = new JsonArray();
            synchronized (this) {
                for (JsonObject campaign : catalog.campaigns) {
                    if (data.size() < limit && AdCatalog.onPlacement(campaign, placementId)
                            && !cached.contains(AdCatalog.id(campaign)) && underCap(user, campaign)) {
                        data.add(catalog.campaignJson(base(exchange), campaign, serve(user, placementId, campaign), type));
                    }
                }
            }
            JsonObject answer = ok();
            answer.addProperty("numOfCampaigns", data.size());
            answer.add("data", data);
            StubHttp.json(exchange, 200, answer);
        }
    }

    /** GET /sdk/native?placementId&numOfCampaigns(1..5)&creativeType(image|video)?&cachedCampaignIds*. */
    private void nativeAds(HttpExchange exchange, String user) throws IOException {
        Map<String, List<String>> query = StubHttp.query(exchange);
        String placementId = StubHttp.param(query, "placementId");
        String creativeType = StubHttp.param(query, "creativeType");
        int limit = count(StubHttp.param(query, "numOfCampaigns"));
        if (placementType(user, placementId) == null) {
            error(exchange, 404, "Unknown placement: " + placementId);
        } else if (!placementType(user, placementId).equals("native_ad")) {
            error(exchange, 400, "Not a native placement: " + placementId);
        } else if (limit < 1 || limit > 5) {
            error(exchange, 400, "numOfCampaigns should be 1 to 5");
        } else if (creativeType != null && !creativeType.equals("image") && !creativeType.equals("video")) {
            error(exchange, 400, "creativeType should be image or video");
        } else {
            List<String> cached = query.getOrDefault("cachedCampaignIds", Collections.emptyList());
            JsonArray result = new JsonArray();
            synchronized (this) {
                for (JsonObject ad : catalog.nativeAds) {
                    if (result.size() < limit && AdCatalog.onPlacement(ad, placementId) && AdCatalog.hasCreative(ad, creativeType)
                            && !cached.contains(AdCatalog.id(ad)) && underCap(user, ad)) {
                        result.add(catalog.nativeJson(base(exchange), ad, serve(user, placementId, ad), creativeType));
                    }
                }
            }
            JsonObject answer = ok();
            answer.add("result", result);
            StubHttp.json(exchange, 200, answer);
        }
    }

    /** Whether the user may see an ad on the placement now: one of its ads is under its daily cap. */
    private synchronized boolean canView(String user, String placementId) {
        String type = placementType(user, placementId);
        if (type == null) {
            return false;
        }
        for (JsonObject item : type.endsWith("video") || type.endsWith("interstitial") ? catalog.campaigns : catalog.nativeAds) {
            if (AdCatalog.onPlacement(item, placementId) && underCap(user, item)) {
                return true;
            }
        }
        return false;
    }

    /** Grants the reward of one finished, not yet rewarded impression on a rewarded placement. */
    private synchronized boolean canReward(String user, String placementId) {
        if (!"rewarded_video".equals(placementType(user, placementId))) {
            return false;
        }
        for (Impression impression : impressions.values()) {
            if (impression.user.equals(user) && impression.placementId.equals(placementId)
                    && impression.finished && !impression.rewarded) {
                impression.rewarded = true;
                return true;
            }
        }
        return false;
    }

    /** POST /impressions/{id} (start), /impressions/{id}/click?campaignId=url, /impressions/{id}/finished. */
    private void impression(HttpExchange exchange, String user, String id, String action) throws IOException {
        String problem;
        synchronized (this) {
            Impression impression = impressions.get(id);
            if (impression == null || !impression.user.equals(user)) {
                problem = "Unknown impression: " + id;
            } else if (action.isEmpty()) {
                problem = impression.started != null ? "Impression already started" : null;
                if (problem == null) impression.started = today();
            } else if (action.equals("click")) {
                String url = StubHttp.param(StubHttp.query(exchange), "campaignId");
                impression.clicks.add(url == null ? "" : url);
                problem = null;
            } else if (action.equals("finished")) {
                problem = impression.started == null ? "Impression not started"
                        : impression.finished ? "Impression already finished" : null;
                if (problem == null) impression.finished = true;
            } else {
                error(exchange, 404, "Not found: " + action);
                return;
            }
        }
        if (problem == null) {
            StubHttp.json(exchange, 200, ok());
        } else {
            error(exchange, problem.startsWith("Unknown") ? 404 : 409, problem);
        }
    }

    /** POST /logError: the SDK's error report (device fields, exception, log, description), kept. */
    private void logError(HttpExchange exchange) throws IOException {
        JsonObject report = jsonBody(exchange);
        if (report != null) {
            synchronized (this) {
                errorReports.add(report);
            }
            StubHttp.json(exchange, 200, ok());
        }
    }

    /** GET /files/{name}: a creative, from byte N on for "Range: bytes=N-". */
    private void file(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = catalog.files.get(name);
        if (bytes == null) {
            error(exchange, 404, "No file: " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html"
                : name.endsWith(".css") ? "text/css" : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                StubHttp.send(exchange, 416, type, new byte[0]);
            } else {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                StubHttp.send(exchange, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
            }
        } else {
            StubHttp.send(exchange, 200, type, bytes);
        }
    }

    /** GET /track/{impressionId}: to the market page of the ad served in that impression. */
    private void track(HttpExchange exchange, String impressionId) throws IOException {
        Impression impression;
        synchronized (this) {
            impression = impressions.get(impressionId);
        }
        if (impression == null) {
            error(exchange, 404, "Unknown impression: " + impressionId);
        } else {
            // on an app wall, the ad of the entry clicked
            JsonObject ad = catalog.nativeAd(StubHttp.param(StubHttp.query(exchange), "adId"));
            exchange.getResponseHeaders().set("Location", AdCatalog.storeUrl(ad != null ? ad : impression.item));
            StubHttp.send(exchange, 302, "text/plain", new byte[0]);
        }
    }

    /** GET /androidwidget/?appid&userid&google_aid&locale[&pub_click_id]: the offers of the wall
     *  open in the user's country (an offer without countries is open everywhere). */
    private void offerWall(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = StubHttp.query(exchange);
        JsonObject wall = catalog.offerWalls.get(StubHttp.param(query, "appid"));
        if (wall == null) {
            StubHttp.text(exchange, 404, "text/html", "<html><body><p>Unknown offer wall</p></body></html>");
            return;
        }
        String country = String.valueOf(StubHttp.param(query, "locale")).toUpperCase(Locale.ROOT);
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(StubHttp.html(AdCatalog.str(wall, "title"))).append("</title></head><body>\n<h1>")
                .append(StubHttp.html(AdCatalog.str(wall, "title"))).append("</h1>\n<ul>\n");
        int shown = 0;
        for (JsonElement element : wall.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            JsonArray countries = offer.getAsJsonArray("countries");
            if (countries.size() == 0 || countries.contains(new JsonPrimitive(country))) {
                page.append("<li><a href=\"").append(AdCatalog.storeUrl(offer)).append("\">")
                        .append(StubHttp.html(AdCatalog.str(offer, "title"))).append("</a> ")
                        .append(StubHttp.html(AdCatalog.str(offer, "description")))
                        .append(" <b>+").append(offer.get("reward").getAsInt()).append("</b></li>\n");
                shown++;
            }
        }
        page.append("</ul>\n");
        if (shown == 0) {
            page.append("<p>No offers available now</p>\n");
        }
        StubHttp.text(exchange, 200, "text/html", page.append("</body></html>\n").toString());
    }

    /** GET /appWall/{placementId}: one impression of the wall, whose page lists the native ads of
     *  the placement under their cap; an entry's click goes to the SDK's reportClick(json). */
    private void appWall(HttpExchange exchange, String user, String placementId) throws IOException {
        if (!"app_wall".equals(placementType(user, placementId))) {
            error(exchange, 404, "Not an app wall placement: " + placementId);
            return;
        }
        String base = base(exchange);
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>\n<ul>\n");
        String impressionId;
        int shown = 0;
        synchronized (this) {
            JsonObject wall = new JsonObject();
            wall.addProperty("appWall", placementId);
            impressionId = serve(user, placementId, wall);
            for (JsonObject ad : catalog.nativeAds) {
                if (AdCatalog.onPlacement(ad, placementId) && underCap(user, ad)) {
                    JsonObject click = new JsonObject();
                    click.addProperty("campaignId", AdCatalog.id(ad));
                    click.addProperty("trackingUrl", AdCatalog.trackingUrl(base, impressionId) + "?adId=" + AdCatalog.id(ad));
                    page.append("<li><img src=\"").append(AdCatalog.fileUrl(base, AdCatalog.str(ad, "icon"))).append("\" alt=\"\"> ")
                            .append(StubHttp.html(AdCatalog.str(ad, "appName"))).append(" <button onclick=\"")
                            .append(StubHttp.html("Android.reportClick('" + click + "')")).append("\">")
                            .append(StubHttp.html(AdCatalog.str(ad, "cta"))).append("</button></li>\n");
                    shown++;
                }
            }
        }
        if (shown == 0) {
            error(exchange, 404, "No ads on the app wall now");
            return;
        }
        JsonObject answer = ok();
        answer.addProperty("videoType", page.append("</ul>\n</body></html>\n").toString());
        answer.addProperty("campaignId", impressionId);
        StubHttp.json(exchange, 200, answer);
    }

    /** GET /popup/{placementId}: the first native ad of the placement under its cap, as a new
     *  impression: placementId is the impression's id (the SDK reports its start and click under
     *  it), requestId its click tracking link, ads.items the address of its page. */
    private void popup(HttpExchange exchange, String user, String placementId) throws IOException {
        if (!"popup".equals(placementType(user, placementId))) {
            error(exchange, 404, "Not a popup placement: " + placementId);
            return;
        }
        String impressionId = null;
        synchronized (this) {
            for (JsonObject ad : catalog.nativeAds) {
                if (impressionId == null && AdCatalog.onPlacement(ad, placementId) && underCap(user, ad)) {
                    impressionId = serve(user, placementId, ad);
                }
            }
        }
        if (impressionId == null) {
            error(exchange, 404, "No popup offer now");
            return;
        }
        JsonObject answer = ok();
        answer.addProperty("placementId", impressionId);
        answer.addProperty("requestId", AdCatalog.trackingUrl(base(exchange), impressionId));
        JsonObject ads = new JsonObject();
        JsonArray items = new JsonArray();
        items.add(base(exchange) + "/popups/" + impressionId);
        ads.add("items", items);
        answer.add("ads", ads);
        StubHttp.json(exchange, 200, answer);
    }

    /** GET /popups/{impressionId}: the page of a popup offer; its button calls the SDK's click(). */
    private void popupPage(HttpExchange exchange, String impressionId) throws IOException {
        Impression impression;
        synchronized (this) {
            impression = impressions.get(impressionId);
        }
        if (impression == null || !impression.item.has("adId")) {
            error(exchange, 404, "Unknown impression: " + impressionId);
            return;
        }
        JsonObject ad = impression.item;
        String base = base(exchange);
        String image = ad.has("image") ? AdCatalog.str(ad, "image") : AdCatalog.str(ad, "icon");
        StubHttp.text(exchange, 200, "text/html", "<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>\n<img src=\""
                + AdCatalog.fileUrl(base, image) + "\" alt=\"\">\n<h1>" + StubHttp.html(AdCatalog.str(ad, "appName")) + "</h1>\n<p>"
                + StubHttp.html(AdCatalog.str(ad, "appDescription")) + "</p>\n<button onclick=\"Android.click()\">"
                + StubHttp.html(AdCatalog.str(ad, "cta")) + "</button> <button onclick=\"Android.closeAd()\">Close</button>\n</body></html>\n");
    }

    /** The address the SDK reached this server at, for the links it hands out: the request's Host
     *  under the API host's prefix of the server setting. */
    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + API_HOST;
    }

    /** Records a new impression of an ad for the user and returns its id. */
    private String serve(String user, String placementId, JsonObject item) {
        String id = UUID.randomUUID().toString();
        impressions.put(id, new Impression(id, user, placementId, item));
        return id;
    }

    /** Whether the user's impressions of the ad started today are fewer than its daily cap. */
    private boolean underCap(String user, JsonObject item) {
        int seen = 0;
        for (Impression impression : impressions.values()) {
            if (impression.user.equals(user) && impression.item == item && today().equals(impression.started)) {
                seen++;
            }
        }
        return seen < AdCatalog.dailyCap(item);
    }

    /** The type of a placement of the user's app, or null when the app has no such placement. */
    private String placementType(String user, String placementId) {
        JsonObject app = catalog.apps.get(user.substring(0, user.indexOf('/')));
        return placementId == null ? null : AdCatalog.placementType(app, placementId);
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    private static int count(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    /** The request's JSON object, or null after answering 400. */
    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        try {
            return JsonParser.parseString(StubHttp.body(exchange)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            error(exchange, 400, "Body is not a JSON object");
            return null;
        }
    }

    private static boolean allowed(HttpExchange exchange, String method, String expected) throws IOException {
        if (!method.equals(expected)) {
            error(exchange, 405, "Use " + expected);
            return false;
        }
        return true;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("error", "");
        return answer;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("error", message);
        StubHttp.json(exchange, code, answer);
    }
}
