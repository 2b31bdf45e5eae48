// Stand-in for the app's backend: a JDK HTTP server on 127.0.0.1 that answers the endpoints the app
// calls with JSON computed from the in-memory Store. start() points the app's base URLs at it.
package app.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** One endpoint: computes the reply body (serialised with Gson) from the request and the store. */
    public interface Endpoint {
        Object handle(Req r, Store s) throws Exception;
    }

    private static BackendServer running;

    public final Store store;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private HttpServer server;
    private String baseUrl;

    public BackendServer(Store store) {
        this.store = store;
        SettingsApi.register(this);
        AccountApi.register(this);
        AddressApi.register(this);
        RestaurantApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
        WalletApi.register(this);
        OfferApi.register(this);
        RideApi.register(this);
        MoreApi.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * Starts a server seeded from app/backend/seed.json on a free port of 127.0.0.1 (or returns the
     * one already running), sets the app's backend setting ("backend.url" and
     * RetrofitProvider.setBackendUrl) and returns the base URL, e.g. "http://127.0.0.1:40123".
     */
    public static synchronized String start() throws IOException {
        if (running == null) {
            BackendServer s = new BackendServer(Store.seeded());
            s.listen();
            running = s;
        }
        pointAppAt(running.baseUrl);
        return running.baseUrl;
    }

    /** The running server (after start()), for tests that read or change its state. */
    public static synchronized BackendServer get() {
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The OTP last sent to this mobile number (any otp_type), as a phone would show it. */
    public String lastOtp(String mobile) {
        String found = null;
        for (Map.Entry<String, String> e : store.otps.entrySet()) {
            if (e.getKey().startsWith(mobile + "|")) {
                found = e.getValue();
            }
        }
        return found;
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app's one backend setting (app.network.auth.RetrofitProvider); reached by name so this
     * server builds without the app's classes. */
    private static void pointAppAt(String url) {
        System.setProperty("backend.url", url);
        try {
            Class.forName("app.network.auth.RetrofitProvider", true, BackendServer.class.getClassLoader())
                    .getMethod("setBackendUrl", String.class).invoke(null, url);
        } catch (ReflectiveOperationException | LinkageError e) {
            // The app is not on the class path (or not yet built): the system property stays set.
        }
    }

    /** "/public/api/v1/settings" -> "settings", "/service/public/api/tx1/taxiBooking" -> "taxiBooking". */
    static String endpointOf(String path) {
        for (String prefix : new String[]{"/api/v1/", "/api/tx1/"}) {
            int at = path.indexOf(prefix);
            if (at >= 0) {
                return path.substring(at + prefix.length());
            }
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status;
        Req r = null;
        try {
            String name = endpointOf(exchange.getRequestURI().getPath());
            r = new Req(exchange, name);
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null && name.startsWith("providers/")) {
                endpoint = (req, st) -> MoreApi.providerPath(st, name);
            }
            if (endpoint == null && name.startsWith("files/")) {
                endpoint = (req, st) -> st.files.get(name);
            }
            Object body;
            boolean knownToken;
            synchronized (store) {
                knownToken = r.token == null || r.token.isEmpty() || store.tokens.containsKey(r.token);
            }
            if (!knownToken) {
                // An access token the server did not issue, or no longer honours: the app refreshes it.
                r.httpStatus = 401;
                body = Store.reply(401, "Token expired");
            } else if (endpoint == null) {
                r.httpStatus = 404;
                body = Store.reply(404, "No such endpoint: " + name);
            } else {
                synchronized (store) {
                    body = endpoint.handle(r, store);
                }
                if (body == null) {
                    r.httpStatus = 404;
                    body = Store.reply(404, "No such endpoint: " + name);
                }
            }
            status = r.httpStatus;
            out = body instanceof byte[] ? (byte[]) body : Req.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = Req.GSON.toJson(Store.reply(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (r != null) {
            for (Map.Entry<String, String> h : r.replyHeaders.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
