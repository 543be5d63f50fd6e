package stubs.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reading requests and sending answers, for the stand-in servers of this package. */
final class StubHttp {
    private StubHttp() {
    }

    /** The request path below "/<host>" (the context a stand-in is registered under), e.g. "/api/init". */
    static String path(HttpExchange exchange) {
        String context = exchange.getHttpContext().getPath();
        return exchange.getRequestURI().getPath().substring(context.length() - 1);
    }

    /** The host a request was sent to: the context's name, e.g. "status.example". */
    static String host(HttpExchange exchange) {
        String context = exchange.getHttpContext().getPath();
        return context.substring(1, context.length() - 1);
    }

    /** The query's parameters, each with all its values in the order sent. */
    static Map<String, List<String>> query(HttpExchange exchange) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    /** The first value of a parameter, or null. */
    static String param(Map<String, List<String>> params, String key) {
        List<String> values = params.getOrDefault(key, Collections.emptyList());
        return values.isEmpty() ? null : values.get(0);
    }

    static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void text(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        send(exchange, code, contentType + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void json(HttpExchange exchange, int code, JsonElement body) throws IOException {
        text(exchange, code, "application/json", body.toString());
    }

    /** Text for an HTML page: &, <, >, " and ' escaped. */
    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
