package stubs.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to, on this machine: one HTTP server on 127.0.0.1 on
 * which each stand-in answers under "/<host>/", the host of the address the code names. start()
 * sets the one setting, system property "rewardswin.server", so that app.data.AppConfig.local and
 * the ad SDK's ServerEnvironment send "scheme://host/path" to "<setting>/host/path".
 * Each start() gives every stand-in fresh state, loaded from its data file in stubs/data.
 */
public final class StubServer {
    public static final String SETTING = "rewardswin.server";

    private static HttpServer server;
    private static final List<String> contexts = new ArrayList<>();

    private StubServer() {
    }

    /** Starts the server (once; port from system property rewardswin.port, default any free one),
     *  (re)loads every stand-in, points the setting at it and returns its address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("rewardswin.port", 0)), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        for (String path : contexts) {
            server.removeContext(path);
        }
        contexts.clear();
        // each stand-in, registered under the host it stands in for
        AdServer ads = new AdServer();
        add("sdk.adnetwork.example", ads);
        add("adnetwork.example", ads);
        add("status.example", new LegacyServer());
        ApiServer api = new ApiServer(data("api.json"));
        add("service.example", api);
        add("service.example/uploads", api.uploads());
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(SETTING, url);
        return url;
    }

    private static void add(String host, HttpHandler handler) {
        String path = "/" + host + "/";
        server.createContext(path, handler);
        contexts.add(path);
    }

    /** The text of a data file in stubs/data. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File("stubs/data", name).toPath()), StandardCharsets.UTF_8);
    }
}
