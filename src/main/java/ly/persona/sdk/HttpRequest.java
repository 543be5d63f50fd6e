/*
 * Holds one serializable HTTP request: method, URL (optionally formatted from arguments), headers,
 * JSON body and query parameters. buildHeaders, or prepareBody without a token, fills in JSON
 * content headers. applyTo copies the headers and method onto an HttpURLConnection and logs each
 * header under the request's tag. getQueryString renders the parameters, which are created empty
 * on demand. toString dumps the fields as JSON for logging.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ly.persona.sdk.data.QueryParams;

public class HttpRequest implements Serializable {
	/**
	 * URL configured for the request.
	 */
	private String baseUrl;
	private String url;
	/**
	 * Log tag for header lines written by applyTo; can be changed with setTag.
	 */
	private String tag = "Request";
	private String method;
	/**
	 * Json post data
	 */
	private String jsonBody;
	/**
	 * Null until buildHeaders runs. applyTo then sets no headers.
	 */
	private Map<String, String> requestHeaders;
	private QueryParams<String, Object> urlParams;

	protected HttpRequest() {
	}

	/**
	 * Created lazily so getQueryString always has a params object.
	 */
	private final QueryParams<String, Object> getUrlParams() {
		if (urlParams == null) {
			urlParams = new QueryParams<>();
		}
		return urlParams;
	}

	/**
	 * Header values are logged with only Authorization masked. The method is set only when
	 * non-empty, otherwise the connection keeps its default. An invalid method name makes
	 * setRequestMethod throw ProtocolException.
	 */
	final void applyTo(final HttpURLConnection conn) throws ProtocolException {
		if (requestHeaders != null) {
			for (final String key : requestHeaders.keySet()) {
				final String value = requestHeaders.get(key);
				conn.setRequestProperty(key, value);
				// Keep the auth token out of the log
				final String loggedValue = "Authorization".equals(key) ? "Bearer ***" : value;
				Logger.warnTagged(tag, key + " : " + loggedValue);
			}
		}
		if (!TextUtils.isEmpty(method)) {
			conn.setRequestMethod(method);
		}
	}

	/**
	 * The query string built from the URL params.
	 */
	final String getQueryString() {
		// Never fails on unset parameters, because getUrlParams creates an empty set first.
		return getUrlParams().toQueryString();
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	final String getUrl() {
		return url;
	}

	final String getMethod() {
		return method;
	}

	final String getJsonBody() {
		return jsonBody;
	}

	public final String getTag() {
		return tag;
	}

	@Override
	public String toString() {
		final JSONObject object = new JSONObject();
		try {
			object.put("baseUrl", baseUrl);
			object.put("url", url);
			object.put("method", method);
			object.put("jsonBody", jsonBody);
			object.put("requestHeaders", requestHeaders);
			// JSONObject.put with a null value removes the key, so unset fields are left out of
			// the output.
			object.put("urlParamsMap", urlParams);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public void setBaseUrl(final String baseUrl) {
		this.baseUrl = baseUrl;
	}

	final void setUrl(final String url) {
		this.url = url;
	}

	final void setTag(final String tag) {
		this.tag = tag;
	}

	final void setJsonBody(final String jsonBody) {
		this.jsonBody = jsonBody;
	}

	/**
	 * The URL is treated as a format pattern only when arguments are given, e.g. "/ads/%s" with
	 * "42" gives "/ads/42". With no arguments it is used as-is, so a literal % stays untouched.
	 */
	HttpRequest(final String method, final String url, final String... urlArgs) {
		this.method = method;
		if (urlArgs != null && urlArgs.length > 0) {
			this.url = String.format(url, (Object[]) urlArgs);
		} else {
			this.url = url;
		}
	}

	final void prepareBody() {
		buildHeaders(null);
	}

	final Map buildHeaders(final String authToken) {
		// Replaces any earlier headers on each call. Authorization is added only for a non-empty
		// token.
		requestHeaders = new HashMap<>();
		requestHeaders.put("Content-Type", "application/json; charset=UTF-8");
		requestHeaders.put("Accept", "application/json;");
		if (!TextUtils.isEmpty(authToken)) {
			requestHeaders.put("Authorization", "Bearer " + authToken);
		}
		return requestHeaders;
	}

	final void setUrlParams(final QueryParams<String, Object> urlParams) {
		this.urlParams = urlParams;
	}
}
