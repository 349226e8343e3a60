// Stand-in for the company's server, which can't be had: a small HTTP server on loopback that
// answers the app's endpoints from state kept in memory (seeded from seed.json). Point the app at
// it with the system property afk.server=baseUrl(). Run on its own with main([port]).
package afkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AfkStubServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer http;
    private ExecutorService executor;
    private Store store;

    /** Starts on 127.0.0.1 at the port (0: any free port), with the state freshly seeded. */
    public synchronized AfkStubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        routes.clear();
        open.clear();
        AccountApi.register(this);
        DynamicApi.register(this);
        LiveApi.register(this);
        NoticeApi.register(this);
        String apk = URI.create(Json.str(store.appUpdate, "appDownUrl")).getPath();
        open("GET", apk, r -> AccountApi.file(r, apk.substring(apk.lastIndexOf('/') + 1)));
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "afkserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return store.base;
    }

    // ---- hooks for tests

    /** The verification code last sent to the phone and not yet used, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Marks every access token issued so far expired: calls with them get bizCode 100002 until
     * the app trades its refresh token for new ones. */
    public void expireTokens() {
        synchronized (store) {
            store.expired.addAll(store.byAccess.keySet());
        }
    }

    /** Ends every session, as a sign-out elsewhere would: its tokens, the refresh token too, stop working. */
    public void endSessions() {
        synchronized (store) {
            store.byAccess.clear();
            store.byRefresh.clear();
        }
    }

    /** The IM nickname the app registered for the user (addImUserLoveApp), or null. */
    public String imNick(String userId) {
        synchronized (store) {
            return store.imProfiles.containsKey(userId) ? Json.str(store.imProfiles.get(userId), "nick") : null;
        }
    }

    /** The IM signature the server issues the user (getImSign). */
    public String imSign(String userId) {
        synchronized (store) {
            return store.imSign(userId);
        }
    }

    /** Adds a topic (not a hot one), as the platform's operators do. */
    public void addTopic(String title) {
        synchronized (store) {
            String id = store.id();
            store.topics.put(id, Json.obj("id", id, "title", title, "isHot", 0));
        }
    }

    /** Decides the enterprise's pending live application: approved (status 3) or refused (2). */
    public void reviewLiveApplication(String enterpriseId, boolean approve) {
        synchronized (store) {
            store.enterprises.get(enterpriseId).addProperty("liveApplication", approve ? 3 : 2);
        }
    }

    /** Seconds the viewers' reports added to the room (its roomId or the live's id): of watching the
     * live ("live"), of looking at its detail page ("browse"), or of watching its replays ("replay"). */
    public long reportedSeconds(String roomOrLiveId, String kind) {
        synchronized (store) {
            Store.Room room = store.room(roomOrLiveId);
            return "live".equals(kind) ? room.watchSeconds : "browse".equals(kind) ? room.browseSeconds : room.replaySeconds;
        }
    }

    /** POSTs the form fields (name, value, ...) to the path as the user's own app would, logged in
     * on another device (e.g. a viewer in a room a test runs); answers the reply's JSON text. */
    public String postAs(String userId, String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        String token;
        synchronized (store) {
            token = store.login(userId, Json.str(store.users.get(userId), "defaultEntId")).aToken;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- routing

    /** A route that needs a valid access token. A path ending in "/*" takes any rest of the path. */
    void on(String method, String path, Handler h) {
        routes.put(method + " " + trim(path), h);
    }

    /** A route anyone may call. */
    void open(String method, String path, Handler h) {
        on(method, path, h);
        open.add(method + " " + trim(path));
    }

    private static String trim(String path) {
        return path.trim().replaceAll("^/+|/+$", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = new Req(store, ex);
            String key = r.method + " " + r.path;
            if (!routes.containsKey(key)) {
                for (String k : routes.keySet()) {
                    if (k.endsWith("/*") && key.startsWith(k.substring(0, k.length() - 1))) {
                        r.tail = key.substring(k.length() - 1);
                        key = k;
                        break;
                    }
                }
            }
            Handler h = routes.get(key);
            synchronized (store) {
                if (h == null) {
                    reply = Json.error(404, "404", "接口不存在: " + r.path);
                } else if (!open.contains(key) && (r.ses = store.session(r.header("Authorization"))) == null) {
                    reply = Json.fail("100002", "登录已过期，请重新登录");
                } else {
                    reply = reply(h.handle(r));
                }
            }
        } catch (Json.Fail f) {
            reply = Json.fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Json.error(500, "500", String.valueOf(e));
        }
        Json.Reply out = reply(reply);
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    private static Json.Reply reply(Object reply) {
        return reply instanceof Json.Reply ? (Json.Reply) reply
                : new Json.Reply(200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the server on its own: java afkserver.AfkStubServer [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        AfkStubServer server = new AfkStubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("AFK stub server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
