package ly.persona.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ly.persona.sdk.util.CollectionUtils;

class AdResponse extends ApiResponse {
	public String placementId;
	public String requestId;
	public AdList ads;

	public static class AdList {
		public List<Object> items;

		/**
		 * The page url of the first ad, or null when there is none.
		 */
		public String load() {
			return CollectionUtils.isNotEmpty(items) ? String.valueOf(items.get(0)) : null;
		}

		public String getType() {
			throw null;
		}
	}

	/**
	 * Parses the popup offer answer: placementId, requestId and ads.items, the ads' page urls.
	 * Null for a null response, an empty body, or a body that is not JSON.
	 */
	static AdResponse parse(final RequestExecutor.RestResponse response) {
		if (response == null || TextUtils.isEmpty(response.getBody())) {
			return null;
		}
		try {
			final JSONObject json = new JSONObject(response.getBody());
			final AdResponse result = new AdResponse();
			result.code = response.getStatusCode();
			result.parseJson(json);
			result.placementId = json.optString("placementId");
			result.requestId = json.optString("requestId");
			final JSONObject ads = json.optJSONObject("ads");
			if (ads != null) {
				result.ads = new AdList();
				result.ads.items = new ArrayList<Object>();
				final JSONArray items = ads.optJSONArray("items");
				for (int i = 0; items != null && i < items.length(); i++) {
					result.ads.items.add(items.get(i));
				}
			}
			return result;
		} catch (final Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean hasAds(final AdResponse response) {
		// Null-safe: true only when there is at least one item.
		return response != null && response.ads != null && CollectionUtils.isNotEmpty(response.ads.items);
	}
}
