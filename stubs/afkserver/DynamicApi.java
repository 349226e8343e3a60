// Stand-in for the company's server: dynamics and live rooms as content (lists, detail, save,
// edit, delete, views, shares, likes, comments), topics, and goods with their bindings.
package afkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static afkserver.Json.countStr;
import static afkserver.Json.need;
import static afkserver.Json.num;
import static afkserver.Json.ok;
import static afkserver.Json.str;

final class DynamicApi {
    private static final String BASE = "apirest/rest-content-dynamic/";
    /** The fields a save or an edit takes from the app. */
    private static final List<String> FIELDS = Arrays.asList("title", "description", "imgs", "topicId", "videoPic", "videoUrl", "address",
            "latitude", "longitude", "width", "height", "skuid", "livePic", "liveType", "liveTime", "showPassword", "showFeibiao",
            "showLiveType", "isLookback", "lookbackDay");

    static void register(AfkStubServer s) {
        s.on("POST", BASE + "fl-content-dynamic-extends/listFlContentDynamicExtends", DynamicApi::list);
        s.on("POST", BASE + "fl-content-dynamic-extends/getFlContentDynamicExtends", r -> Json.data(view(r, dynamic(r, r.s("id"), false))));
        s.on("POST", BASE + "fl-content-dynamic-extends/saveFlContentDynamicExtends", DynamicApi::save);
        s.on("POST", BASE + "fl-content-dynamic-extends/updateFlContentDynamicExtends", DynamicApi::update);
        s.on("POST", BASE + "fl-content-dynamic-extends/deleteFlContentDynamicExtends", DynamicApi::delete);
        s.on("POST", BASE + "fl-content-dynamic-show-extends/showFlContentDynamicShowExtends", r -> count(r, "countShow"));
        s.on("POST", BASE + "fl-content-dynamic-share-extends/shareFlContentDynamicShareExtends", r -> count(r, "countShare"));
        s.on("POST", BASE + "fl-content-dynamic-like-extends/likeFlContentDynamicLikeExtends", r -> like(r, true));
        s.on("POST", BASE + "fl-content-dynamic-like-extends/deleteFlContentDynamicLikeExtends", r -> like(r, false));
        s.on("POST", BASE + "fl-content-dynamic-comment-extends/listFlContentDynamicCommentExtends", DynamicApi::comments);
        s.on("POST", BASE + "fl-content-dynamic-comment-extends/saveFlContentDynamicCommentExtends", r -> comment(r, dynamic(r, r.s("dynamicId"), true), ""));
        s.on("POST", BASE + "fl-content-dynamic-comment-extends/saveFlContentDynamicCommentExtendsReply", DynamicApi::reply);
        s.on("POST", BASE + "fl-content-dynamic-comment-extends/deleteFlContentDynamicCommentExtends", DynamicApi::deleteComment);
        s.on("POST", BASE + "fl-content-topic-extends/listFlContentTopicExtends", DynamicApi::topics);
        s.on("POST", "web-avicare-1.0/weixin/mall/search/searchmdsesku", DynamicApi::searchGoods);
        s.on("POST", BASE + "fl-merchandise-spu/flBindingSpuMerchandise", DynamicApi::bind);
        s.on("POST", BASE + "fl-merchandise-spu/flLiveStudioSkuMerchandise", DynamicApi::liveGoods);
        s.on("GET", BASE + "fl-merchandise-spu/findFlBindingSpuMerchandiseInfo", DynamicApi::goodsDetail);
    }

    /** The dynamic with this id; when alive is asked, one that has not been deleted. */
    static JsonObject dynamic(Req r, String id, boolean alive) {
        JsonObject d = r.st.dynamics.get(id);
        need(d != null && !(alive && num(d, "isDel") == 1), "300404", "内容不存在或已被删除");
        return d;
    }

    private static boolean own(Req r, JsonObject d) {
        return str(d, "enterpriseId").equals(r.ses.enterpriseId);
    }

    /** The dynamic as the beans read it, with its counts and the caller's like, mute and black flags. */
    static JsonObject view(Req r, JsonObject d) {
        String id = str(d, "id");
        JsonObject v = Json.pub(d), author = r.st.person(str(d, "userId")), ent = r.st.enterprises.get(str(d, "enterpriseId"));
        Set<String> liked = r.st.likes.get(id);
        int comments = 0;
        for (JsonObject c : r.st.comments) if (id.equals(str(c, "dynamicId"))) comments++;
        Json.with(v, "isLike", liked.contains(r.uid()) ? 1 : 2, "countLike", liked.size(), "countComment", comments,
                "countLikeStr", countStr(liked.size()), "countCommentStr", countStr(comments), "countShowStr", countStr(num(d, "countShow")),
                "countShareStr", countStr(num(d, "countShare")), "formatCreateDate", Store.ago(str(d, "createTime")),
                "userNickname", str(author, "nickname"), "headimgurl", ent != null ? str(ent, "headImg") : str(author, "headimgurl"),
                "userMerchantName", str(ent, "merchantNickname"), "merId", str(ent, "merchantId"), "userType", ent != null ? 2 : 1,
                "topicName", str(r.st.topics.get(str(d, "topicId")), "title"), "shareUrl", r.st.base + "share/" + id,
                "isDel", num(d, "isDel"), "delDes", num(d, "isDel") == 1 ? "该内容已被作者删除" : "");
        Store.Room room = r.st.rooms.get(str(d, "roomId"));
        if (room != null) LiveApi.liveView(r, room, v);
        return v;
    }

    private static Object list(Req r) {
        String ent = r.s("comID").isEmpty() ? r.ses.enterpriseId : r.s("comID"), type = r.s("type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : r.st.dynamics.values()) {
            String t = str(d, "type");
            boolean typeOk = type.isEmpty() || ("4".equals(type) ? !"3".equals(t) : type.equals(t));
            if (num(d, "isDel") == 0 && typeOk && ent.equals(str(d, "enterpriseId"))) all.add(d);
        }
        all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject d : all) views.add(view(r, d));
        return Json.data(Json.page(views, r));
    }

    private static Object save(Req r) {
        String type = r.s("type");
        need(Arrays.asList("1", "2", "3").contains(type), "300010", "发布类型不正确");
        JsonObject d = Json.obj("id", r.st.id(), "type", num(type, 1), "userId", r.uid(), "enterpriseId", r.ses.enterpriseId,
                "createTime", Store.now(), "countShow", 0, "countShare", 0, "isDel", 0);
        if ("3".equals(type)) {
            need(num(str(r.ent(), "liveApplication"), 0) == 3, "300011", "您还没有开通直播权限");
            Json.with(d, "roomId", r.st.id(), "liveStatus", "1", "isPause", "2", "isOpenMic", "2", "isOpenMsg", 1, "isLookback", "2",
                    "showLiveType", "1", "liveType", "3");
        }
        fill(r, d);
        r.st.dynamics.put(str(d, "id"), d);
        r.st.likes.put(str(d, "id"), new java.util.HashSet<>());
        if ("3".equals(type)) r.st.openRoom(d);
        return Json.data(str(d, "id"));
    }

    private static Object update(Req r) {
        JsonObject d = dynamic(r, r.s("id"), true);
        need(own(r, d), "300014", "只能编辑本企业发布的内容");
        need(!"3".equals(str(d, "type")) || "1".equals(str(d, "liveStatus")), "300016", "直播已开始，不能再编辑");
        fill(r, d);
        return ok();
    }

    /** Copies the fields the app sent into the dynamic, then checks what the type needs. */
    private static void fill(Req r, JsonObject d) {
        for (String f : FIELDS) if (r.has(f)) d.addProperty(f, r.s(f));
        need(str(d, "topicId").isEmpty() || r.st.topics.containsKey(str(d, "topicId")), "300017", "话题不存在");
        need(str(d, "skuid").isEmpty() || r.st.bindings.containsKey(str(d, "skuid")), "300018", "绑定的商品不存在");
        switch (str(d, "type")) {
            case "1":
                need(!str(d, "imgs").isEmpty(), "300012", "请至少上传一张图片");
                break;
            case "2":
                need(!str(d, "videoUrl").isEmpty(), "300012", "请上传视频");
                break;
            default:
                need(!str(d, "title").isEmpty() && !str(d, "livePic").isEmpty() && Store.millis(str(d, "liveTime")) > 0, "300012", "请填写直播标题、封面和开播时间");
                need(!"3".equals(str(d, "showLiveType")) || str(d, "showPassword").matches("\\d{6}"), "300013", "请设置6位数字密码");
                need(!"2".equals(str(d, "showLiveType")) || num(str(d, "showFeibiao"), 0) > 0, "300013", "请设置观看价格");
                if ("2".equals(str(d, "liveType")) && !d.has("teacherLiveUrl")) {
                    Json.with(d, "teacherLiveUrl", r.st.base.replaceFirst("^http", "rtmp") + "live/" + str(d, "roomId"),
                            "teacherAccount", "pc" + str(d, "roomId"), "teacherPassword", r.st.id());
                }
        }
    }

    private static Object delete(Req r) {
        JsonObject d = dynamic(r, r.s("id"), true);
        need(own(r, d), "300015", "只能删除本企业发布的内容");
        d.addProperty("isDel", 1);
        return ok();
    }

    private static Object count(Req r, String counter) {
        JsonObject d = dynamic(r, r.s("dynamicId"), true);
        d.addProperty(counter, num(d, counter) + 1);
        return ok();
    }

    private static Object like(Req r, boolean like) {
        JsonObject d = dynamic(r, r.s("dynamicId"), true);
        Set<String> liked = r.st.likes.get(str(d, "id"));
        if (like && liked.add(r.uid()) && !own(r, d)) {
            r.st.notify(str(d, "userId"), "interactiveNotification", num(d, "type"), str(d, "id"),
                    str(r.st.person(r.uid()), "nickname") + " 赞了你的" + ("3".equals(str(d, "type")) ? "直播" : "动态"), str(d, "title"));
        }
        if (!like) liked.remove(r.uid());
        return ok();
    }

    // ---- comments

    private static Object comments(Req r) {
        String id = str(dynamic(r, r.s("dynamicId"), false), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : r.st.comments) {
            if (!id.equals(str(c, "dynamicId"))) continue;
            JsonObject p = r.st.person(str(c, "userId"));
            list.add(0, Json.with(Json.pub(c), "userNickname", str(p, "nickname"), "headimgurl", str(p, "headimgurl"),
                    "formatCreateDate", Store.ago(str(c, "createTime"))));
        }
        return Json.data(Json.page(list, r));
    }

    /** A merchant comments as its enterprise: the comment's userId is the enterprise id. */
    private static Object comment(Req r, JsonObject d, String toCommentId) {
        String content = r.s("content");
        need(!content.isEmpty(), "300019", "评论内容不能为空");
        need(content.length() <= 500, "300020", "评论内容不能超过500字");
        r.st.comments.add(Json.obj("id", r.st.id(), "dynamicId", str(d, "id"), "userId", r.ses.enterpriseId, "content", content,
                "toCommentId", toCommentId, "createTime", Store.now()));
        if (!own(r, d)) {
            r.st.notify(str(d, "userId"), "interactiveNotification", num(d, "type"), str(d, "id"),
                    str(r.st.person(r.ses.enterpriseId), "nickname") + " 评论了你的动态", content);
        }
        return ok();
    }

    private static JsonObject commentById(Req r, String id) {
        for (JsonObject c : r.st.comments) if (id.equals(str(c, "id"))) return c;
        throw new Json.Fail("300021", "评论不存在或已被删除");
    }

    private static Object reply(Req r) {
        JsonObject to = commentById(r, r.s("toCommentId"));
        return comment(r, dynamic(r, str(to, "dynamicId"), true), str(to, "id"));
    }

    private static Object deleteComment(Req r) {
        JsonObject c = commentById(r, r.s("id"));
        need(r.ses.enterpriseId.equals(str(c, "userId")) || own(r, r.st.dynamics.get(str(c, "dynamicId"))), "300022", "只能删除自己的评论");
        r.st.comments.remove(c);
        return ok();
    }

    // ---- topics and goods

    private static Object topics(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : r.st.topics.values()) {
            boolean hotOk = !"1".equals(r.s("isHot")) || num(t, "isHot") == 1;
            if (hotOk && str(t, "title").contains(r.s("title"))) list.add(Json.obj("id", str(t, "id"), "title", str(t, "title"), "isSelect", "0"));
        }
        return Json.data(Json.page(list, r));
    }

    private static JsonObject sku(Req r, String skuId) {
        JsonObject g = r.st.goods.get(skuId);
        need(g != null, "300030", "商品不存在");
        return g;
    }

    /** The mall search: the supplier's goods whose name has the words; the list is at the top level. */
    private static Object searchGoods(Req r) {
        String supplier = r.s("supplier").isEmpty() ? r.ses.enterpriseId : r.s("supplier");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : r.st.goods.values()) {
            if (supplier.equals(str(g, "supplier")) && str(g, "skuName").contains(r.s("mdseName"))) {
                list.add(Json.obj("skuId", str(g, "skuId"), "skuName", str(g, "skuName"), "skuModel", str(g, "skuModel"), "path", str(g, "picture"),
                        "thumbnailPath", str(g, "picture"), "unitPrice", g.get("unitPrice"), "listPrice", g.get("listPrice")));
            }
        }
        return Json.with(ok(), "list", Json.page(list, r).get("list"), "totalCount", list.size());
    }

    private static Object bind(Req r) {
        List<String> skus = new ArrayList<>();
        for (String id : r.s("skuIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            need(r.ses.enterpriseId.equals(str(sku(r, id.trim()), "supplier")), "300031", "只能绑定本企业的商品");
            skus.add(id.trim());
        }
        need(!skus.isEmpty(), "300032", "请选择商品");
        String bindingId = r.st.id();
        r.st.bindings.put(bindingId, skus);
        return Json.data(bindingId);
    }

    private static List<String> binding(Req r) {
        List<String> skus = r.st.bindings.get(r.s("bindingId"));
        return skus == null ? Collections.<String>emptyList() : skus;
    }

    private static Object liveGoods(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : binding(r)) {
            JsonObject g = sku(r, id);
            list.add(Json.obj("skuId", id, "skuName", str(g, "skuName"), "showSkuPicture", str(g, "picture"), "unitPrice", g.get("unitPrice"),
                    "listPrice", g.get("listPrice"), "quantity", num(g, "quantity"), "status", 1, "delFlag", 0,
                    "flMerchandiseRuleDTOS", g.has("rules") ? g.get("rules") : new JsonArray()));
        }
        return Json.data(Json.page(list, r));
    }

    private static Object goodsDetail(Req r) {
        JsonArray list = new JsonArray();
        for (String id : binding(r)) {
            JsonObject g = sku(r, id);
            list.add(Json.obj("skuId", id, "merchandiseName", str(g, "skuName"), "skuModel", str(g, "skuModel"), "merchandiseImage", str(g, "picture"),
                    "unitPrice", str(g, "unitPrice"), "listPrice", str(g, "listPrice"),
                    "supplierName", str(r.st.enterprises.get(str(g, "supplier")), "name")));
        }
        return Json.data(list);
    }

    private DynamicApi() {
    }
}
