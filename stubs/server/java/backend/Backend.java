/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The backend replacement: the app's server can't be had, so this small HTTP server answers its
 * requests on 127.0.0.1 port 80, computed from the catalogue (Catalogue) and the per-user state
 * (State). It dispatches on the last path segment, so "~portal/billing/x.php" and "x.php" reach
 * the same endpoint; query and JSON (or form) body are merged into one parameter map. An endpoint
 * answers a Map or List (sent as JSON), a String (HTML) or byte[] (PNG, or MP4 for a .mp4 file),
 * or null (404).
 *
 * Each area registers its endpoints in its own class with a static register(routes) method,
 * called below; a key "*.ext" catches every file with that extension.
 */
public final class Backend {

    public static final int PORT = 80;

    private static final String RUNNING = "backend.running";

    static final ObjectMapper JSON = new ObjectMapper();

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();

    static {
        StartEndpoints.register(ROUTES);
        ContentEndpoints.register(ROUTES);
        PlayerEndpoints.register(ROUTES);
        BillingEndpoints.register(ROUTES);
        UserEndpoints.register(ROUTES);
        PointsEndpoints.register(ROUTES);
        SocialEndpoints.register(ROUTES);
        HistoryEndpoints.register(ROUTES);
    }

    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    private Backend() {
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /**
     * Starts the server once per JVM. Robolectric may load this class once per sandbox, so the
     * running server is marked in the system properties (shared by every class loader), and a
     * port that is already taken is taken to be served by it.
     */
    public static void start() throws IOException {
        Properties system = System.getProperties();
        synchronized (system) {
            if (system.getProperty(RUNNING) != null) {
                return;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/", Backend::handle);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            } catch (BindException e) {
                // the port is served already
            }
            system.setProperty(RUNNING, "127.0.0.1:" + PORT);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            Endpoint endpoint = ROUTES.get(file);
            if (endpoint == null && file.contains(".")) {
                endpoint = ROUTES.get("*" + file.substring(file.lastIndexOf('.')));
            }
            Object answer = endpoint != null ? endpoint.answer(new Call(exchange, file)) : null;
            if (answer == null) {
                send(exchange, 404, error("Not found: " + path));
            } else {
                send(exchange, 200, answer);
            }
        } catch (Exception e) {
            send(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = exchange.getRequestURI().getPath().endsWith(".mp4") ? "video/mp4" : "image/png";
        } else if (answer instanceof String) {
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = JSON.writeValueAsBytes(answer);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object of the given keys and values, in order; values may be null. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> error(String message) {
        return obj("success", false, "error", obj("errorMsg", message));
    }

    /** One request: its file name, the base URL it reached ("http://host/") and its parameters. */
    public static final class Call {

        public final String file;
        public final String base;
        public final Map<String, Object> params = new LinkedHashMap<>();

        Call(HttpExchange exchange, String file) throws IOException {
            this.file = file;
            String host = exchange.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1") + "/";
            putForm(exchange.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                params.putAll(JSON.readValue(text, Map.class));
            } else {
                putForm(text);
            }
        }

        private void putForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** The parameter as a string, "" when absent or JSON null. */
        public String str(String key) {
            Object value = params.get(key);
            return value != null ? String.valueOf(value) : "";
        }

        public int num(String key, int fallback) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user of the tokenId parameter, or null for a guest. */
        public Map<String, Object> user() {
            return State.user(str("tokenId"));
        }
    }
}
