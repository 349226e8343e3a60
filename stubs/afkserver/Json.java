// Stand-in for the company's server: JSON helpers, the reply envelope the app's beans read
// (success, bizCode, bizMessage, and code/msg for the beans that read those), and paging.
package afkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new Gson();

    /** A business failure: answered as success=false with this biz code and message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply other than a 200 JSON envelope: a file, or an HTTP error status. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An HTTP error status with the failure envelope as its body. */
    static Reply error(int status, String code, String message) {
        return new Reply(status, "application/json;charset=UTF-8", fail(code, message).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static void need(boolean condition, String code, String message) {
        if (!condition) throw new Fail(code, message);
    }

    static JsonObject ok() {
        return envelope(true, "000000", "成功");
    }

    static JsonObject fail(String code, String message) {
        return envelope(false, code, message);
    }

    private static JsonObject envelope(boolean success, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("bizCode", code);
        o.addProperty("bizMessage", message);
        o.addProperty("code", code);
        o.addProperty("msg", message);
        return o;
    }

    static JsonObject data(Object data) {
        return with(ok(), "data", data);
    }

    static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    /** The text of a member: "" when absent or null, the JSON text for objects and arrays. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static int num(JsonObject o, String key) {
        return num(str(o, key), 0);
    }

    /** A copy without the server's own members (those starting with "_"). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    /** One page of the list, by the request's page number and size, with the paging members. */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        int index = Math.max(1, r.pageIndex()), size = Math.max(1, r.pageSize());
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i));
        return obj("list", list, "totalCount", all.size(), "pageIndex", index, "pageSize", size);
    }

    static String countStr(int n) {
        return n >= 10000 ? String.format("%.1fw", n / 10000.0) : String.valueOf(n);
    }

    private Json() {
    }
}
