/*
 * Stand-in for the app's backend servers (auth/identity, taxi, food, bus, places, events, chat,
 * tickets, inbox), which can't be had here. It is not the real service: a plain HTTP server on
 * 127.0.0.1 that keeps its own state in memory, seeded from stubs/backend/seed.json, and answers in
 * the JSON shapes that the app's models read. Tests and the README's start command run it; the
 * app's string resources point every API at it (http://127.0.0.1:8089/<api>/api/).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LemonBackend {

    public static final int PORT = 8089;
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as a handler sees it. */
    public static final class Call {
        public final String method;
        public final List<String> params = new ArrayList<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Call(String method, String body) {
            this.method = method;
            this.body = body;
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    /** A handler's answer: HTTP status and a JSON body (or a PNG image's bytes). */
    public static final class Reply {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body);
        }

        /** The error body that sd.lemon.domain.ApiErrorResponse reads. */
        /** An image, answered as PNG bytes. */
        public static Reply png(java.awt.image.BufferedImage image) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return ok(out.toByteArray());
        }

        public static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.addProperty("status_code", status);
            return new Reply(status, o);
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** The whole state: one JSON tree, seeded from the data file, changed by the calls. */
    public final JsonObject state;
    private HttpServer server;

    public LemonBackend(JsonObject seed) {
        this.state = seed;
        IdentityRoutes.register(this);
        TaxiRoutes.register(this);
        HomeRoutes.register(this);
        BusRoutes.register(this);
        PlacesRoutes.register(this);
        EventsRoutes.register(this);
        FoodRoutes.register(this);
        InboxRoutes.register(this);
        ChatRoutes.register(this);
        TicketsRoutes.register(this);
        WalletRoutes.register(this);
    }

    public static JsonObject loadSeed() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Adds a route. path is relative to the host, e.g. "/identity/api/v1/auth/otp"; "{}" matches one
     * path segment and is handed to the handler in call.params.
     */
    public void on(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    public synchronized LemonBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] bytes = reply.body instanceof byte[] ? (byte[]) reply.body : reply.body == null ? new byte[0]
                : (reply.body instanceof JsonElement ? GSON.toJson((JsonElement) reply.body) : GSON.toJson(reply.body))
                        .getBytes(StandardCharsets.UTF_8);
        // a handler answers raw bytes for an image (a PNG), JSON otherwise
        exchange.getResponseHeaders().set("Content-Type", reply.body instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        for (Route route : routes) {
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            Call call = new Call(exchange.getRequestMethod(), read(exchange.getRequestBody()));
            for (int i = 1; i <= m.groupCount(); i++) call.params.add(URLDecoder.decode(m.group(i), "UTF-8"));
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) call.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) call.headers.put(h.getKey(), h.getValue().get(0));
            }
            return route.handler.handle(call);
        }
        return Reply.error(404, "No such endpoint: " + exchange.getRequestMethod() + " " + path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws Exception {
        new LemonBackend(loadSeed()).start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT);
    }
}
