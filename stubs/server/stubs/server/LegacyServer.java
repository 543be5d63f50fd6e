package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the app's legacy server at https://status.example:
 * <ul>
 * <li>GET /rcg/applogin.php?v=1 (MainActivity.FetchLoginTask): the app's state as
 * {"Response":"200","blocked1":"0"|"1", ...25 "*1" fields}, which the app joins with "==" into
 * its DatabaseHelper. Of them it reads status1 ("1", or the maintenance notice), version1
 * ("<versionCode>nh=<release note>"; "100" asks for no update), msg1 ("1=m=1", or a message) and
 * urlopen1 ("0", or the address of a page to show). A login version it does not serve (v) gets
 * {"Response":"201","blocked1":...}, which the app shows as "Invalid Login".</li>
 * <li>GET /you.php?id=VIDEO (AYoutubefull): a page embedding that video in the player.</li>
 * </ul>
 * The state comes from stubs/data/legacy.json: served login versions, blocked, maintenance
 * notice, version code and release note, message and page address (empty: none), the account's
 * other fields and the player address.
 */
public final class LegacyServer implements HttpHandler {
    private static LegacyServer running;
    private final JsonObject state;

    public LegacyServer() throws IOException {
        state = JsonParser.parseString(StubServer.data("legacy.json")).getAsJsonObject();
        running = this;
    }

    /** The state of the stand-in StubServer.start() made last, which a test may change. */
    public static JsonObject state() {
        return running.state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = StubHttp.path(exchange);
            if (!exchange.getRequestMethod().equals("GET")) {
                StubHttp.text(exchange, 405, "text/plain", "Use GET");
            } else if (path.equals("/rcg/applogin.php")) {
                StubHttp.json(exchange, 200, login(StubHttp.param(StubHttp.query(exchange), "v")));
            } else if (path.equals("/you.php")) {
                video(exchange, StubHttp.param(StubHttp.query(exchange), "id"));
            } else {
                StubHttp.text(exchange, 404, "text/plain", "Not found: " + path);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject login(String version) {
        JsonObject answer = new JsonObject();
        boolean served = state.getAsJsonArray("loginVersions").contains(new JsonPrimitive(String.valueOf(version)));
        answer.addProperty("Response", served ? "200" : "201");
        answer.addProperty("blocked1", state.get("blocked").getAsBoolean() ? "1" : "0");
        if (!served) {
            return answer;
        }
        for (Map.Entry<String, JsonElement> field : state.getAsJsonObject("account").entrySet()) {
            answer.addProperty(field.getKey(), field.getValue().getAsString());
        }
        JsonObject release = state.getAsJsonObject("version");
        answer.addProperty("version1", AdCatalog.str(release, "code") + "nh=" + AdCatalog.str(release, "note"));
        answer.addProperty("status1", orElse(AdCatalog.str(state, "maintenance"), "1"));
        answer.addProperty("msg1", orElse(AdCatalog.str(state, "message"), "1=m=1"));
        answer.addProperty("urlopen1", orElse(AdCatalog.str(state, "nagUrl"), "0"));
        return answer;
    }

    private void video(HttpExchange exchange, String id) throws IOException {
        if (id == null || id.isEmpty()) {
            StubHttp.text(exchange, 404, "text/html", "<html><body><p>No video</p></body></html>");
            return;
        }
        String src = StubHttp.html(AdCatalog.str(state, "videoPlayer") + id);
        StubHttp.text(exchange, 200, "text/html", "<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"margin:0;background:#000\">\n<iframe src=\"" + src
                + "\" width=\"100%\" height=\"100%\" frameborder=\"0\" allowfullscreen></iframe>\n</body></html>\n");
    }

    private static String orElse(String value, String none) {
        return value.isEmpty() ? none : value;
    }
}
