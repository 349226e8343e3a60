// Stand-in for the company's server: the state it keeps in memory, seeded from seed.json, and
// the sessions, codes and files it hands out.
package afkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class Store {
    static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    /** A login: its tokens, its user and the enterprise it acts for. */
    static final class Session {
        final String userId, enterpriseId;
        String aToken, rToken, uToken;

        Session(String userId, String enterpriseId) {
            this.userId = userId;
            this.enterpriseId = enterpriseId;
        }
    }

    /** The running state of one live room, keyed by its roomId. */
    static final class Room {
        final JsonObject live;
        final Map<String, JsonObject> members = new LinkedHashMap<>();
        final Map<String, Long> mics = new LinkedHashMap<>();
        final List<JsonObject> gifts = new ArrayList<>(), wares = new ArrayList<>(), replays = new ArrayList<>();
        int maxOnline;
        long startedAt, endedAt, pausedAt, pausedMillis, watchSeconds, browseSeconds, replaySeconds, reportedSeconds;

        Room(JsonObject live) {
            this.live = live;
        }
    }

    final String base;
    final Map<String, JsonObject> users = new LinkedHashMap<>(), enterprises = new LinkedHashMap<>(), topics = new LinkedHashMap<>(),
            goods = new LinkedHashMap<>(), gifts = new LinkedHashMap<>(), dynamics = new LinkedHashMap<>(), imProfiles = new HashMap<>();
    final Map<String, List<String>> bindings = new LinkedHashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>(), notices = new ArrayList<>();
    /** "follower>followee" to the time the follow began. */
    final Map<String, String> follows = new LinkedHashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** "userId>phone" for phones the user proved with a code, ready for a phone change. */
    final Set<String> validated = new HashSet<>();
    final Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    /** Access tokens past their expiry. */
    final Set<String> expired = new HashSet<>();
    final JsonObject appUpdate;
    private final SecureRandom random = new SecureRandom();
    /** The IM app id, and the key the server signs UserSigs with; the key never leaves the server. */
    static final int SDK_APP_ID = 1400000000;
    private final byte[] imKey = new byte[32];
    private long seq = 100100;

    Store(String base) throws IOException {
        this.base = base;
        random.nextBytes(imKey);
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/afkserver/seed.json")) {
            if (in == null) throw new IOException("/afkserver/seed.json is not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = times(new JsonParser().parse(text)).getAsJsonObject();
        }
        appUpdate = seed.getAsJsonObject("appUpdate");
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) files.put(f.getKey(), makeFile(f.getKey(), f.getValue()));
        index(users, seed, "users", "id");
        index(enterprises, seed, "enterprises", "id");
        index(topics, seed, "topics", "id");
        index(goods, seed, "goods", "skuId");
        index(gifts, seed, "gifts", "giftId");
        for (Map.Entry<String, JsonElement> b : seed.getAsJsonObject("bindings").entrySet()) bindings.put(b.getKey(), strings(b.getValue()));
        for (JsonElement f : seed.getAsJsonArray("follows")) {
            JsonArray a = f.getAsJsonArray();
            follows.put(a.get(0).getAsString() + ">" + a.get(1).getAsString(), a.get(2).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            String id = Json.str(d, "id");
            dynamics.put(id, d);
            likes.put(id, new HashSet<>(strings(d.remove("likes"))));
            for (JsonElement c : list(d.remove("comments"))) comments.add(Json.with(c.getAsJsonObject(), "id", id(), "dynamicId", id));
            if ("3".equals(Json.str(d, "type"))) {
                Room room = openRoom(d);
                if (!"1".equals(Json.str(d, "liveStatus"))) room.startedAt = millis(Json.str(d, "liveTime"));
                for (JsonElement m : list(d.remove("members"))) enter(room, Json.str(m.getAsJsonObject(), "account"));
                if ("3".equals(Json.str(d, "liveStatus"))) room.endedAt = millis(Json.str(d, "liveEndTime"));
                for (JsonElement g : list(d.remove("gifts"))) room.gifts.add(Json.with(g.getAsJsonObject(), "time", now()));
                for (JsonElement w : list(d.remove("courseware"))) room.wares.add(w.getAsJsonObject());
                for (JsonElement v : list(d.remove("replays"))) room.replays.add(Json.with(v.getAsJsonObject(), "roomId", Json.str(d, "roomId")));
            }
        }
        for (JsonElement n : seed.getAsJsonArray("notices")) notices.add(Json.with(n.getAsJsonObject(), "id", id()));
    }

    // ---- ids, codes, tokens, sessions

    synchronized String id() {
        return String.valueOf(++seq);
    }

    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[afkserver] verification code for " + phone + ": " + code);
        return code;
    }

    /** True, and the code used up, when it is the one last sent to the phone. */
    boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    Session login(String userId, String enterpriseId) {
        Session s = new Session(userId, enterpriseId);
        s.rToken = token("r");
        byRefresh.put(s.rToken, s);
        issue(s);
        return s;
    }

    /** New access tokens for the session. Its refresh token stays valid for the whole session, used
     * as often as it comes, and access tokens issued earlier work until they expire. */
    void issue(Session s) {
        s.aToken = token("a");
        s.uToken = token("u");
        byAccess.put(s.aToken, s);
    }

    Session session(String authorization) {
        String token = authorization.replaceFirst("^Bearer\\s+", "");
        return expired.contains(token) ? null : byAccess.get(token);
    }

    private String token(String kind) {
        StringBuilder b = new StringBuilder(kind);
        for (int i = 0; i < 24; i++) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    /** The user's IM signature: Base64(HMAC-SHA256(imKey, SDK_APP_ID + ":" + userId)). */
    String imSign(String userId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(imKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal((SDK_APP_ID + ":" + userId).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(Json.str(u, "phone"))) return u;
        return null;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        for (JsonElement x : list(e)) out.add(x.getAsString());
        return out;
    }

    static JsonArray list(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---- people: users, enterprises acting as merchants, and IM profiles

    /** Display data for a user id or an enterprise id: nickname, headimgurl, merId, merchantName. */
    JsonObject person(String id) {
        JsonObject e = enterprises.get(id), u = users.get(id), im = imProfiles.get(id);
        if (e != null) {
            return Json.obj("nickname", Json.str(e, "merchantNickname"), "headimgurl", Json.str(e, "headImg"),
                    "merId", Json.str(e, "merchantId"), "merchantName", Json.str(e, "merchantNickname"));
        }
        if (u != null) {
            JsonObject ue = enterprises.get(Json.str(u, "defaultEntId"));
            return Json.obj("nickname", Json.str(u, "nickname"), "headimgurl", Json.str(u, "headimgurl"),
                    "merId", Json.str(ue, "merchantId"), "merchantName", Json.str(ue, "merchantNickname"));
        }
        if (im != null) return Json.obj("nickname", Json.str(im, "nick"), "headimgurl", Json.str(im, "faceUrl"), "merId", "", "merchantName", "");
        return Json.obj("nickname", "用户" + id, "headimgurl", "", "merId", "", "merchantName", "");
    }

    boolean follows(String follower, String followee) {
        return follows.containsKey(follower + ">" + followee);
    }

    void notify(String userId, String kind, int type, String dynamicId, String title, String content) {
        notices.add(Json.obj("id", id(), "userId", userId, "kind", kind, "type", type, "dynamicId", dynamicId,
                "title", title, "content", content, "createTime", now(), "read", false));
    }

    // ---- live rooms

    Room openRoom(JsonObject live) {
        Room room = new Room(live);
        rooms.put(Json.str(live, "roomId"), room);
        return room;
    }

    /** The live with this roomId, or with this id (some reports send the live's id as roomId). */
    Room room(String roomOrLiveId) {
        Room room = rooms.get(roomOrLiveId);
        JsonObject d = dynamics.get(roomOrLiveId);
        return room != null ? room : d == null ? null : rooms.get(Json.str(d, "roomId"));
    }

    /** Records the account as a member of the room, seen now; answers the member. */
    JsonObject enter(Room room, String account) {
        JsonObject m = room.members.get(account);
        if (m == null) {
            JsonObject p = person(account), u = users.get(account);
            m = Json.obj("id", id(), "account", account, "roomId", Json.str(room.live, "roomId"), "userNickname", Json.str(p, "nickname"),
                    "headimgurl", Json.str(p, "headimgurl"), "merId", Json.str(p, "merId").isEmpty() ? null : Json.str(p, "merId"), // none for a user of no merchant
                    "userMerchantName", Json.str(p, "merchantName"),
                    "enterpriseAuthenticationFlag", u != null && u.has("authenticationFlag") ? Json.str(u, "authenticationFlag") : "false",
                    "isBlack", 2, "isJinyan", 2, "createTime", now());
            room.members.put(account, m);
        }
        m.addProperty("_seen", System.currentTimeMillis());
        room.maxOnline = Math.max(room.maxOnline, online(room).size());
        return m;
    }

    /** Members seen in the last five minutes of a room that has not ended. */
    List<JsonObject> online(Room room) {
        List<JsonObject> out = new ArrayList<>();
        if (room.endedAt > 0) return out;
        for (JsonObject m : room.members.values()) {
            if (!m.has("_seen") || System.currentTimeMillis() - m.get("_seen").getAsLong() <= 5 * 60_000) out.add(m);
        }
        return out;
    }

    // ---- files

    /** Keeps the bytes and answers the URL they are served back at. */
    String saveFile(String name, byte[] data) {
        String key = id() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, data);
        return base + "files/" + key;
    }

    boolean isOurFile(String url) {
        return url.startsWith(base + "files/") && files.containsKey(url.substring((base + "files/").length()));
    }

    /** A seed file: a PNG of the colour given for .png names, a zip of the given entries, or the text. */
    private static byte[] makeFile(String name, JsonElement spec) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (spec.isJsonObject()) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject().entrySet()) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    zip.write(Json.str(spec.getAsJsonObject(), e.getKey()).getBytes(StandardCharsets.UTF_8));
                }
            }
        } else if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.decode(spec.getAsString()));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ImageIO.write(img, "png", out);
        } else {
            out.write(spec.getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- seed helpers and times

    private static void index(Map<String, JsonObject> into, JsonObject seed, String name, String key) {
        for (JsonElement e : seed.getAsJsonArray(name)) into.put(Json.str(e.getAsJsonObject(), key), e.getAsJsonObject());
    }

    private static final Pattern OFFSET = Pattern.compile("^@([+-]\\d+)([dhm])$");

    /** Turns seed times written as offsets from now ("@-2h", "@+3d", "@-30m") into times. */
    private static JsonElement times(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(times(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, times(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = OFFSET.matcher(e.getAsString());
            if (m.matches()) {
                long unit = "d".equals(m.group(2)) ? 86_400_000L : "h".equals(m.group(2)) ? 3_600_000L : 60_000L;
                return new JsonPrimitive(format(System.currentTimeMillis() + Long.parseLong(m.group(1)) * unit));
            }
        }
        return e;
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "刚刚", "N分钟前", "N小时前", or the date. */
    static String ago(String time) {
        long min = (System.currentTimeMillis() - millis(time)) / 60_000;
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 24 * 60) return min / 60 + "小时前";
        return time.length() >= 10 ? time.substring(5, 10) : time;
    }

    static String minutes(long millis) {
        long min = Math.max(0, millis / 60_000);
        return min >= 60 ? min / 60 + "小时" + min % 60 + "分钟" : min + "分钟";
    }
}
