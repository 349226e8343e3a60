// Stand-in for the company's server: the merchant's notices, system and interactive; reading a
// page of a list marks those notices read.
package afkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static afkserver.Json.str;

final class NoticeApi {
    private static final String BASE = "apirest/rest-notify/emp/notice/";

    static void register(AfkStubServer s) {
        s.on("GET", BASE + "getUnReadNoticeCount", r -> Json.data(Json.obj("num", unread(mine(r, "")))));
        s.on("GET", BASE + "home", r -> Json.data(Json.obj("systemNotification", summary(r, "systemNotification"),
                "interactiveNotification", summary(r, "interactiveNotification"))));
        s.on("GET", BASE + "selectNoticeListByType/*", NoticeApi::list);
    }

    /** The caller's notices of the kind ("" for all), newest first. */
    private static List<JsonObject> mine(Req r, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : r.st.notices) {
            if (r.uid().equals(str(n, "userId")) && (kind.isEmpty() || kind.equals(str(n, "kind")))) out.add(n);
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    private static int unread(List<JsonObject> notices) {
        int n = 0;
        for (JsonObject x : notices) if (!x.get("read").getAsBoolean()) n++;
        return n;
    }

    private static JsonObject summary(Req r, String kind) {
        List<JsonObject> list = mine(r, kind);
        JsonObject last = list.isEmpty() ? null : list.get(0);
        return Json.obj("count", unread(list), "createTime", str(last, "createTime"), "record", str(last, "content"));
    }

    private static Object list(Req r) {
        Json.need(r.tail.equals("systemNotification") || r.tail.equals("interactiveNotification"), "400001", "通知类型不正确");
        JsonObject page = Json.page(mine(r, r.tail), r);
        for (JsonElement n : page.getAsJsonArray("list")) n.getAsJsonObject().addProperty("read", true);
        return Json.data(page);
    }

    private NoticeApi() {
    }
}
