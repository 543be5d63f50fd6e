package ly.persona.sdk;

import java.util.List;

import ly.persona.sdk.util.CollectionUtils;

class AdResponse extends ApiResponse {
	public String placementId;
	public String requestId;
	public AdList ads;

	public static class AdList {
		public List<Object> items;

		public String getType() {
			throw null;
		}
	}

	public static boolean hasAds(final AdResponse response) {
		// Null-safe: true only when there is at least one item.
		return response != null && response.ads != null && CollectionUtils.isNotEmpty(response.ads.items);
	}
}
