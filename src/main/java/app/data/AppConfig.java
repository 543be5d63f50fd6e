/*
 * Central settings shared across the app: a key name, the base, notice and login server addresses,
 * and a helper that can redirect any of those addresses through a JVM system property. The fields
 * are public, static and not final, so any code can reassign them at runtime.
 */
package app.data;

public class AppConfig {
	public static String sharedValueKey = "SharedValue1";

	public static String baseUrl = "http://service.example";

	public static String underUrl = "http://service.example/underc.php?v=1";
	public static String loginUrl  = "http://service.example/rcg/applogin.php?v=1";

	/** The one setting: system property "rewardswin.server" (an address on this machine) sends a
	 *  server address "scheme://host/path" to "setting/host/path". Unset, the address stays. */
	public static String local(String url) {
		String server = System.getProperty("rewardswin.server");
		return server == null ? url : url.replaceFirst("^https?://", server + "/");
	}

	}
