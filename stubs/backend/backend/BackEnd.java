// Stand-in for the app's back end, which can't be had here: a small HTTP server on this machine that
// serves what BgwlSdk asks for. config.json and announcement.html beside it are what it serves;
// sign-ins get the same account for the same device or openid, and events are recorded.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackEnd {
    private static BackEnd s_instance;

    public final List<String> events = new CopyOnWriteArrayList<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();

    /** The one back end on this port, started on first use. */
    public static synchronized BackEnd start(int port) throws IOException {
        if (s_instance == null) {
            s_instance = new BackEnd(port);
        }
        return s_instance;
    }

    private BackEnd(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/config", ex -> reply(ex, 200, read("config.json")));
        server.createContext("/announcement", ex -> reply(ex, 200, read("announcement.html")));
        server.createContext("/upreport_login", ex -> signIn(ex, "device"));
        server.createContext("/upreport_openid", ex -> signIn(ex, "openid"));
        server.createContext("/upreport_event", ex -> {
            events.add(body(ex));
            reply(ex, 200, "{}");
        });
        server.start();
    }

    private void signIn(HttpExchange ex, String key) throws IOException {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]+)\"").matcher(body(ex));
        if (!m.find()) {
            reply(ex, 400, "{\"error\":\"" + key + " missing\"}");
            return;
        }
        String account = accounts.computeIfAbsent(key + ":" + m.group(1), k -> "acc" + (accounts.size() + 1));
        reply(ex, 200, "{\"account\":\"" + account + "\"}");
    }

    private static String read(String name) throws IOException {
        try (InputStream in = BackEnd.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        System.out.println("back end: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
