package app.data;

public class AppConfig {
	public static String sharedValueKey = "SharedValue1";

	public static String baseUrl = "http://service.example";

	public static String underUrl = "http://service.example/underc.php?v=1";
	public static String loginUrl  = baseUrl+"http://service.example/rcg/applogin.php?v=1";

	}
