package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the MDM backend, which can't be had here: a small HTTP server on loopback that
 * answers the calls of app.mdm.internal.MdmApiService. It issues a token at login and refuses
 * (401) every other call whose mdm-token header it did not issue; it stores the FCM token,
 * locations, device logs, device info and in-company apps it is sent and answers from what it
 * holds; for the private apps it knows it returns a link under its own address and serves the APK
 * file there. Tests and the start command start it with start() and stop it with stop().
 */
public final class BackendStandIn {

    private static final String API = "/thinkshield/api/";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> privateApps = new ConcurrentHashMap<>();
    private final Set<String> unsizedApps = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JsonElement>> received = new ConcurrentHashMap<>();
    private final Set<String> inCompanyApps = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, AtomicInteger> failures = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private final List<String> tokensSeen = new CopyOnWriteArrayList<>();
    private final AtomicInteger tokenCounter = new AtomicInteger();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    private BackendStandIn(final HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on a free loopback port. */
    public static BackendStandIn start() throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final BackendStandIn backend = new BackendStandIn(server);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            final Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at; it ends in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mdm-backendV2/prod/";
    }

    /** Makes a private app known: its links call answers a link to this APK file. */
    public void addPrivateApp(final String appId, final byte[] apk) {
        privateApps.put(appId, apk);
    }

    /** Serves this app's APK file in chunks, without a Content-Length, as some servers do. */
    public void serveWithoutLength(final String appId) {
        unsizedApps.add(appId);
    }

    /**
     * Makes the next n calls whose path ends with the given suffix fail with 500; a file's path
     * ("/files/APP.apk") is then served cut short.
     */
    public void failNext(final String pathSuffix, final int n) {
        failures.put(pathSuffix, new AtomicInteger(n));
    }

    /** Keeps calls whose path ends with the given suffix waiting (at most 30 s) until release. */
    public void hold(final String pathSuffix) {
        held.put(pathSuffix, new CountDownLatch(1));
    }

    /** Lets the held calls on the given suffix, and those that follow, go on. */
    public void release(final String pathSuffix) {
        final CountDownLatch latch = held.remove(pathSuffix);
        if (latch != null) {
            latch.countDown();
        }
    }

    /** How many calls reached the path that ends with the given suffix. */
    public int requestCount(final String pathSuffix) {
        final AtomicInteger count = requests.get(pathSuffix);
        return count == null ? 0 : count.get();
    }

    /** The JSON bodies received on the path that ends with the given suffix, oldest first. */
    public List<JsonElement> received(final String pathSuffix) {
        final List<JsonElement> list = received.get(pathSuffix);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** The mdm-token header of every call, in order ("" where there was none). */
    public List<String> tokensSeen() {
        return new ArrayList<>(tokensSeen);
    }

    public Set<String> issuedTokens() {
        return new LinkedHashSet<>(issuedTokens);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            final String token = exchange.getRequestHeaders().getFirst("mdm-token");
            tokensSeen.add(token == null ? "" : token);
            final String suffix = path.contains(API) ? path.substring(path.indexOf(API) + API.length()) : path;
            requests.computeIfAbsent(suffix, k -> new AtomicInteger()).incrementAndGet();
            final byte[] body = readAll(exchange.getRequestBody());
            final CountDownLatch latch = held.get(suffix);
            if (latch != null && !latch.await(30, TimeUnit.SECONDS)) {
                send(exchange, 504, "{\"error\":\"held too long\"}");
                return;
            }
            if (suffix.startsWith("/files/")) {
                final String appId = suffix.substring("/files/".length()).replace(".apk", "");
                final byte[] apk = privateApps.get(appId);
                if (apk == null) {
                    send(exchange, 404, "");
                } else {
                    // failNext on a file's path serves that file cut short: half of it under the full length.
                    final AtomicInteger cut = failures.get(suffix);
                    final int sent = cut != null && cut.getAndDecrement() > 0 ? apk.length / 2 : apk.length;
                    exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
                    exchange.sendResponseHeaders(200, unsizedApps.contains(appId) ? 0 : apk.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(apk, 0, sent);
                    }
                }
                return;
            }
            final AtomicInteger failing = failures.get(suffix);
            if (failing != null && failing.getAndDecrement() > 0) {
                send(exchange, 500, "{\"error\":\"failure asked for by the test\"}");
                return;
            }
            if (suffix.equals("moto-apps-install/login")) {
                final String issued = "token-" + tokenCounter.incrementAndGet();
                issuedTokens.add(issued);
                store(suffix, body);
                send(exchange, 200, "{\"token\":\"" + issued + "\"}");
                return;
            }
            if (token == null || !issuedTokens.contains(token)) {
                send(exchange, 401, "{\"error\":\"unknown mdm-token\"}");
                return;
            }
            if (suffix.startsWith("moto-apps-install/private-apps/") && suffix.endsWith("/links")) {
                final String appId = suffix.substring("moto-apps-install/private-apps/".length(), suffix.length() - "/links".length());
                if (!privateApps.containsKey(appId)) {
                    send(exchange, 404, "{\"error\":\"unknown app\"}");
                } else {
                    final Map<String, String> answer = new HashMap<>();
                    answer.put("apkLink", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + appId + ".apk");
                    send(exchange, 200, gson.toJson(answer));
                }
                return;
            }
            switch (suffix) {
                case "moto-apps-install/device-endpoint":
                case "mdm-client/location":
                case "mdm-client/device-logs":
                case "mdm-client/info":
                    store(suffix, body);
                    send(exchange, 200, "{}");
                    return;
                case "mdm-client/in-company-apps":
                    store(suffix, body);
                    for (JsonElement name : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                        inCompanyApps.add(name.getAsString());
                    }
                    final Map<String, Object> answer = new HashMap<>();
                    synchronized (inCompanyApps) {
                        answer.put("packageNames", new ArrayList<>(inCompanyApps));
                    }
                    send(exchange, 200, gson.toJson(answer));
                    return;
                default:
                    send(exchange, 404, "{\"error\":\"no such call\"}");
            }
        } catch (RuntimeException | InterruptedException e) {
            send(exchange, 400, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private void store(final String suffix, final byte[] body) {
        final String text = new String(body, StandardCharsets.UTF_8);
        received.computeIfAbsent(suffix, k -> new CopyOnWriteArrayList<>())
                .add(text.isEmpty() ? null : JsonParser.parseString(text));
    }

    private static byte[] readAll(final InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(final HttpExchange exchange, final int code, final String json) throws IOException {
        final byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
