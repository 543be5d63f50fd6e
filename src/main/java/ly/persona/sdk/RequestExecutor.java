/*
 * Sends one HTTP request built from an HttpRequest and reads the whole answer into a RestResponse.
 * Every call opens and disconnects its own connection, so the executor keeps no state between
 * calls.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ly.persona.sdk.util.FileUtils;

/**
 * Runs an HttpRequest: url = base url + url + query string, the request's headers and method, and
 * its JSON body when it has one. Any status code gives a response; only I/O failures throw.
 */
final class RequestExecutor {
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 30000;

    RequestExecutor() {
    }

    RestResponse execute(HttpRequest request) throws IOException {
        // A null base url counts as empty, so a getUrl that already holds a full url is used as it
        // is.
        String base = request.getBaseUrl() == null ? "" : request.getBaseUrl();
        URL url = new URL(base + request.getUrl() + request.getQueryString());
        HttpURLConnection connection = createConnection(url);
        try {
            request.applyTo(connection);
            Logger.warnTagged(request.getTag(), request.getMethod() + " " + url);
            String body = request.getJsonBody();
            // Only a non-empty body turns on output, and the stream is closed before the response
            // is read.
            if (!TextUtils.isEmpty(body)) {
                connection.setDoOutput(true);
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // From 400 up the body comes from the error stream, which may be null; the response
            // body is then null.
            InputStream input = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            RestResponse response = new RestResponse(code, input == null ? null : FileUtils.readString(input));
            Logger.warnTagged(request.getTag(), code + " " + response.getBody());
            return response;
        } finally {
            // Disconnects even when writing or reading throws, and the exception still reaches the
            // caller.
            connection.disconnect();
        }
    }

    /**
     * Every connection gets both 30-second timeouts here, before the request applies its own
     * settings.
     */
    HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /**
     * The status code and body text of an answer.
     */
    static final class RestResponse {
        private final int statusCode;
        private final String body;

        RestResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        String getBody() {
            return body;
        }

        int getStatusCode() {
            return statusCode;
        }

        /**
         * Any status outside 2xx.
         */
        static boolean isError(RestResponse response) {
            // A null response is not an error; 204 is not an error, while 302 and 404 are.
            return response != null && (response.statusCode < 200 || response.statusCode >= 300);
        }
    }
}
