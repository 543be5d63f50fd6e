package ly.persona.sdk;

import ly.persona.sdk.data.AdConfig;

/**
 * Common, re-usable constants
 *
 */
public interface SdkConstants {

	/**
	 * Default configuration values.
	 */
	AdConfig defaults = AdConfig.create();
}
