// Stand-in for the company's server: one request as the handlers read it: the path, the query,
// the JSON, form or multipart body, and the caller's session.
package afkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method, path;
    final Store st;
    final Map<String, String> query;
    final JsonObject body;
    final List<Multipart.Part> parts;
    private final HttpExchange ex;
    /** The rest of the path after a route ending in "/*". */
    String tail = "";
    Store.Session ses;

    Req(Store st, HttpExchange ex) throws IOException {
        this.st = st;
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().trim().replaceAll("^/+|/+$", "");
        query = form(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = header("Content-Type").toLowerCase();
        JsonObject b = new JsonObject();
        List<Multipart.Part> p = Collections.emptyList();
        if (type.startsWith("multipart/")) {
            p = Multipart.parse(raw, header("Content-Type"));
        } else if (type.contains("x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : form(new String(raw, StandardCharsets.UTF_8)).entrySet()) b.addProperty(e.getKey(), e.getValue());
        } else if (raw.length > 0) {
            b = object(new String(raw, StandardCharsets.UTF_8));
        }
        // Some calls wrap the real body in a "params" member, as an object or as JSON text.
        JsonElement params = b.get("params");
        if (params != null && params.isJsonObject()) b = params.getAsJsonObject();
        else if (params != null && params.isJsonPrimitive() && params.getAsString().trim().startsWith("{")) b = object(params.getAsString());
        body = b;
        parts = p;
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    /** A parameter from the body, else from the query; "" when absent. */
    String s(String key) {
        String v = Json.str(body, key);
        if (v.isEmpty() && query.containsKey(key)) v = query.get(key);
        return v.trim();
    }

    boolean has(String key) {
        return body.has(key) || query.containsKey(key);
    }

    int pageIndex() {
        return Json.num(first("pageIndex", "pageNum", "current"), 1);
    }

    int pageSize() {
        return Json.num(first("pageSize", "size"), 20);
    }

    private String first(String... keys) {
        for (String k : keys) if (!s(k).isEmpty()) return s(k);
        return "";
    }

    String uid() {
        return ses.userId;
    }

    JsonObject user() {
        return st.users.get(ses.userId);
    }

    JsonObject ent() {
        return st.enterprises.get(ses.enterpriseId);
    }

    private static JsonObject object(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) m.put(URLDecoder.decode(pair, "UTF-8"), "");
            else m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }
}
