// Stand-in for the company's server: live rooms while they run (start, pause, end, members,
// link-mic, mute and blacklist, gifts, watch reports, replays, courseware) and the live application.
package afkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static afkserver.Json.need;
import static afkserver.Json.num;
import static afkserver.Json.ok;
import static afkserver.Json.str;

final class LiveApi {
    private static final String IM = "apirest/rest-social-open-live-extends/";
    private static final String USER_IM = IM + "fl-user-im-extends/";
    private static final String CONTENT = "apirest/rest-content-dynamic/";

    static void register(AfkStubServer s) {
        s.on("GET", CONTENT + "fl-content-dynamic-extends/supplierLiveApplication", r -> Json.data(applicationStatus(r)));
        s.on("GET", CONTENT + "liveReviewer/insert/liveReviewer", LiveApi::apply);
        s.on("POST", CONTENT + "fl-content-dynamic-extends/listVideo", LiveApi::replays);
        s.on("POST", CONTENT + "fl-live-people-extends/afkListFlLivePeopleExtends", LiveApi::members);
        s.on("POST", CONTENT + "fl-live-gift-extends/listFlLiveGiftExtends", r -> Json.data(Json.obj("list", new ArrayList<>(r.st.gifts.values()))));
        s.on("POST", CONTENT + "fl-live-gift-extends/insertGiftsConsumerDetails", LiveApi::sendGift);
        s.on("POST", CONTENT + "fl-content-dynamic-extends/livePeopleGifts", LiveApi::receivedGifts);
        s.on("POST", IM + "fl-live-courseware-extends/listFlLiveCoursewareExtends", r -> Json.data(Json.page(room(r, "roomId").wares, r)));
        s.on("POST", USER_IM + "addMic", LiveApi::addMic);
        s.on("POST", USER_IM + "deleteMic", r -> {
            room(r, "roomId").mics.remove(account(r));
            return ok();
        });
        s.on("POST", IM + "im/openMic", r -> set(r, "isOpenMic", false));
        s.on("POST", IM + "im/openMsg", r -> set(r, "isOpenMsg", true));
        s.on("POST", IM + "im/groupJinYan", r -> mark(r, "isJinyan"));
        s.on("POST", IM + "im/groupBlack", r -> mark(r, "isBlack"));
        s.on("POST", IM + "im/setRoomStart", LiveApi::start);
        s.on("POST", IM + "im/setRoomPcStart", LiveApi::start);
        s.on("POST", IM + "im/pauseRoomRequest", LiveApi::pause);
        s.on("POST", IM + "im/dismissRoomRequest", LiveApi::stop);
        s.on("POST", USER_IM + "isCanLive", LiveApi::canLive);
        s.on("POST", USER_IM + "shangbaoShowNum", r -> {
            Store.Room room = room(r, "roomId");
            r.st.enter(room, account(r));
            return views(room);
        });
        s.on("POST", USER_IM + "shangbaoLiveShowTime", r -> {
            Store.Room room = room(r, "roomId");
            JsonObject m = r.st.enter(room, account(r));
            m.addProperty("_seconds", num(m, "_seconds") + num(r.s("secords"), 0));
            room.watchSeconds += num(r.s("secords"), 0);
            return ok();
        });
        s.on("POST", USER_IM + "shangbaoHuikanShowNum", r -> views(room(r, "roomId")));
        s.on("POST", USER_IM + "shangbaoHuikanShowTime", r -> {
            room(r, "roomId").replaySeconds += num(r.s("huikanShowSecords"), 0);
            return ok();
        });
        s.on("POST", USER_IM + "shangbaoLiulanShowTime", r -> {
            room(r, "roomId").browseSeconds += num(r.s("liulanShowSecords"), 0);
            return ok();
        });
        s.on("POST", USER_IM + "shangbaoLiveSecords", r -> {
            owned(r).reportedSeconds += num(r.s("secords"), 0);
            return ok();
        });
    }

    /** The room named by the parameter (a roomId, or the live's id). */
    private static Store.Room room(Req r, String key) {
        Store.Room room = r.st.room(r.s(key));
        need(room != null && num(room.live, "isDel") == 0, "300404", "直播间不存在或已被删除");
        return room;
    }

    /** The caller's own room: only its anchor runs it. */
    private static Store.Room owned(Req r) {
        Store.Room room = room(r, "roomId");
        need(r.uid().equals(str(room.live, "userId")), "300042", "只有主播可以操作直播间");
        return room;
    }

    private static String account(Req r) {
        return r.s("account").isEmpty() ? r.uid() : r.s("account");
    }

    private static Object views(Store.Room room) {
        room.live.addProperty("countShow", num(room.live, "countShow") + 1);
        return ok();
    }

    /** The live members of the detail: timing, counts, gifts, and the caller's mute and black flags. */
    static void liveView(Req r, Store.Room room, JsonObject v) {
        JsonObject d = room.live, me = room.members.get(r.uid());
        long end = room.endedAt > 0 ? room.endedAt : System.currentTimeMillis();
        long paused = room.pausedMillis + (room.pausedAt > 0 ? end - room.pausedAt : 0);
        int giftCount = 0, giftSum = 0;
        for (JsonObject g : room.gifts) {
            giftCount++;
            giftSum += num(g, "amount");
        }
        String liveTime = str(d, "liveTime");
        boolean replay = "1".equals(str(d, "isLookback")) && room.endedAt > 0;
        Json.with(v, "yjLiveTime", liveTime.length() >= 16 ? liveTime.substring(0, 16) : liveTime,
                "isBlack", me != null && num(me, "isBlack") == 1 ? 1 : 2, "isJinyan", me != null && num(me, "isJinyan") == 1 ? 1 : 2,
                "showUserCount", room.members.size(), "maxOnlinePeople", room.maxOnline, "giftCount", String.valueOf(giftCount),
                "giftSumMoney", String.valueOf(giftSum), "orderCount", "0", "orderSumMoney", "0",
                "formatLiveSeconds", Store.minutes(room.startedAt > 0 ? end - room.startedAt - paused : 0), "formatParseLiveSeconds", Store.minutes(paused),
                "isPayLive", "2".equals(str(d, "showLiveType")) && !r.uid().equals(str(d, "userId")) ? "2" : "1", "isOpenBoard", 0,
                "liveEndTime", room.endedAt > 0 ? Store.format(room.endedAt) : "",
                "huikanEndTime", replay ? Store.format(room.endedAt + num(d, "lookbackDay") * 86_400_000L) : "");
    }

    // ---- the anchor runs the room

    private static Object start(Req r) {
        Store.Room room = owned(r);
        need(!"3".equals(str(room.live, "liveStatus")), "300043", "直播已结束");
        room.live.addProperty("liveStatus", "4");
        room.live.addProperty("isPause", "2");
        if (room.startedAt == 0) {
            room.startedAt = System.currentTimeMillis();
            room.live.addProperty("liveTime", Store.format(room.startedAt));
        }
        return ok();
    }

    /** type 1 pauses, type 2 resumes; viewers report a resume they saw as well. */
    private static Object pause(Req r) {
        Store.Room room = room(r, "roomId");
        String type = r.s("type");
        need("1".equals(type) || "2".equals(type), "300045", "操作类型不正确");
        need(!"3".equals(str(room.live, "liveStatus")), "300043", "直播已结束");
        long now = System.currentTimeMillis();
        if ("1".equals(type)) {
            need("4".equals(str(room.live, "liveStatus")), "300040", "直播未开始");
            if (room.pausedAt == 0) room.pausedAt = now;
        } else {
            if (room.pausedAt > 0) room.pausedMillis += now - room.pausedAt;
            room.pausedAt = 0;
            if (room.startedAt == 0) room.startedAt = now;
            room.live.addProperty("liveStatus", "4");
        }
        room.live.addProperty("isPause", type);
        return ok();
    }

    private static Object stop(Req r) {
        Store.Room room = owned(r);
        need(!"3".equals(str(room.live, "liveStatus")), "300043", "直播已结束");
        long now = System.currentTimeMillis();
        if (room.pausedAt > 0) room.pausedMillis += now - room.pausedAt;
        room.pausedAt = 0;
        room.endedAt = now;
        room.mics.clear();
        Json.with(room.live, "liveStatus", "3", "isPause", "2");
        if ("1".equals(str(room.live, "isLookback")) && room.startedAt > 0) {
            String roomId = str(room.live, "roomId");
            String url = r.st.saveFile("replay-" + roomId + ".mp4", ("replay of room " + roomId + ", " + Store.minutes(now - room.startedAt)).getBytes());
            room.replays.add(Json.obj("roomId", roomId, "videoUrlMp4", url, "videoUrlMp4Pic", str(room.live, "livePic")));
        }
        return ok();
    }

    private static Object canLive(Req r) {
        Store.Room room = room(r, "roomId");
        String why = !r.uid().equals(str(room.live, "userId")) ? "不是您的直播间" : "3".equals(str(room.live, "liveStatus")) ? "直播已结束" : "";
        return why.isEmpty() ? ok() : Json.with(ok(), "bizCode", "300044", "code", "300044", "bizMessage", why, "msg", why);
    }

    // ---- members, link-mic, mute and blacklist

    private static Object members(Req r) {
        Store.Room room = room(r, "roomId");
        String q = r.s("phone");
        List<JsonObject> list = new ArrayList<>();
        if ("1".equals(r.s("isMic"))) {
            for (String account : room.mics.keySet()) {
                JsonObject p = r.st.person(account);
                list.add(Json.obj("account", account, "userNickname", str(p, "nickname"), "headimgurl", str(p, "headimgurl"),
                        "merId", str(p, "merId"), "userMerchantName", str(p, "merchantName")));
            }
            return Json.data(Json.page(list, r));
        }
        for (JsonObject m : "1".equals(r.s("isOnline")) ? r.st.online(room) : new ArrayList<>(room.members.values())) {
            String phone = str(r.st.users.get(str(m, "account")), "phone");
            if (q.isEmpty() || str(m, "account").contains(q) || str(m, "userNickname").contains(q) || phone.contains(q)) list.add(m);
        }
        if ("1".equals(r.s("giftTop"))) list.sort((a, b) -> sent(room, str(b, "account")) - sent(room, str(a, "account")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list) out.add(Json.pub(m));
        return Json.data(Json.page(out, r));
    }

    private static int sent(Store.Room room, String account) {
        int n = 0;
        for (JsonObject g : room.gifts) if (account.equals(str(g, "from"))) n++;
        return n;
    }

    private static Object addMic(Req r) {
        Store.Room room = room(r, "roomId");
        JsonObject me = room.members.get(account(r));
        need("4".equals(str(room.live, "liveStatus")), "300040", "直播未开始或已结束");
        need("1".equals(str(room.live, "isOpenMic")), "300041", "主播暂未开启连麦");
        need(me == null || num(me, "isBlack") != 1, "300046", "你已被主播拉黑");
        room.mics.put(account(r), System.currentTimeMillis());
        return ok();
    }

    /** openMic and openMsg: the anchor turns link-mic or chat on (1) or off (2) for the room. */
    private static Object set(Req r, String field, boolean number) {
        Store.Room room = owned(r);
        String type = r.s("type");
        need("1".equals(type) || "2".equals(type), "300045", "操作类型不正确");
        if (number) room.live.addProperty(field, Integer.parseInt(type));
        else room.live.addProperty(field, type);
        if ("isOpenMic".equals(field) && "2".equals(type)) room.mics.clear();
        return ok();
    }

    /** groupJinYan and groupBlack: the anchor mutes or blacklists (1) or lets go (2) the members. */
    private static Object mark(Req r, String field) {
        Store.Room room = owned(r);
        String type = r.s("type");
        need("1".equals(type) || "2".equals(type), "300045", "操作类型不正确");
        for (String id : r.s("userIds").split(",")) {
            JsonObject m = room.members.get(id.trim());
            need(m != null, "300047", "该用户不在直播间");
            m.addProperty(field, Integer.parseInt(type));
            if ("isBlack".equals(field) && "1".equals(type)) room.mics.remove(id.trim());
        }
        return ok();
    }

    // ---- gifts and replays

    private static Object sendGift(Req r) {
        Store.Room room = room(r, "studioId");
        JsonObject gift = r.st.gifts.get(r.s("giftId"));
        need(gift != null, "300048", "礼物不存在");
        need("4".equals(str(room.live, "liveStatus")), "300040", "直播未开始或已结束");
        String to = r.s("receivePaymentUserId").isEmpty() ? str(room.live, "userId") : r.s("receivePaymentUserId");
        room.gifts.add(Json.obj("giftId", str(gift, "giftId"), "from", r.uid(), "to", to, "amount", num(r.s("transactionAmount"), 0), "time", Store.now()));
        return ok();
    }

    /** The room's gifts, one row per gift with how many came and who sent the last one. */
    private static Object receivedGifts(Req r) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject g : room(r, "roomId").gifts) {
            JsonObject gift = r.st.gifts.get(str(g, "giftId"));
            JsonObject row = rows.computeIfAbsent(str(g, "giftId"), k -> Json.with(gift.deepCopy(), "giftCount", 0));
            Json.with(row, "giftCount", num(row, "giftCount") + 1, "userName", str(r.st.person(str(g, "from")), "nickname"));
        }
        return Json.data(Json.obj("list", new ArrayList<>(rows.values())));
    }

    private static Object replays(Req r) {
        Store.Room room = room(r, "roomId");
        JsonArray list = new JsonArray();
        long until = room.endedAt + num(room.live, "lookbackDay") * 86_400_000L;
        if ("1".equals(str(room.live, "isLookback")) && System.currentTimeMillis() < until) {
            for (JsonObject v : room.replays) {
                JsonObject row = v.deepCopy();
                if (str(row, "videoUrlMp4Pic").isEmpty()) row.addProperty("videoUrlMp4Pic", str(room.live, "livePic"));
                list.add(row);
            }
        }
        return Json.data(Json.obj("list", list));
    }

    // ---- live application

    private static int applicationStatus(Req r) {
        return num(str(r.ent(), "liveApplication"), 4);
    }

    /** Applies to go live: status 1 (under review) until reviewed. */
    private static Object apply(Req r) {
        int status = applicationStatus(r);
        need(!r.s("reasonApplication").isEmpty(), "300050", "请输入申请理由");
        need(status != 1, "300051", "申请正在审核中，请耐心等待");
        need(status != 3, "300052", "已开通直播权限，无需再申请");
        Json.with(r.ent(), "liveApplication", 1, "liveReason", r.s("reasonApplication"));
        r.st.notify(r.uid(), "systemNotification", 0, "", "直播申请已提交", "您的直播申请已提交，审核结果将通过系统通知告知。");
        return ok();
    }

    private LiveApi() {
    }
}
