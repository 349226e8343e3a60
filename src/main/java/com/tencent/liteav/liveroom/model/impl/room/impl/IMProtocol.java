/*
 * Encodes and decodes live-room signals as JSON strings carried in group custom messages. Each
 * builder passes an action code and alternating key/value pairs to encode, which writes version
 * and action first. parse turns such bytes back into a Signal and returns null for anything that
 * is not such an object.
 */
package com.tencent.liteav.liveroom.model.impl.room.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 直播间信令：以 JSON 放在 IM 群组自定义消息里，
 * {"version":"1.0.0","action":动作, 其余字段随动作}。
 * 房间文本消息用 IM 群组文本消息，不经此处。
 */
public class IMProtocol {
    public static final String VERSION = "1.0.0";

    public static final int CODE_ANCHOR_ENTER = 1;
    public static final int CODE_ANCHOR_EXIT = 2;
    public static final int CODE_AUDIENCE_ENTER = 3;
    public static final int CODE_AUDIENCE_EXIT = 4;
    /** 自定义消息：command + message */
    public static final int CODE_ROOM_CUSTOM_MSG = 5;
    public static final int CODE_ROOM_DESTROY = 6;
    /** 连麦申请：message 为理由，timeout 为等待毫秒数 */
    public static final int CODE_REQUEST_JOIN_ANCHOR = 7;
    /** 连麦答复：userId 为申请人，agree，message 为理由 */
    public static final int CODE_RESPONSE_JOIN_ANCHOR = 8;
    /** 下麦：userId 为被踢的人 */
    public static final int CODE_KICK_OUT_JOIN_ANCHOR = 9;

    /** 解出的信令；该动作不带的字段为 null / false / 0 */
    public static class Signal {
        public int action;
        public String command;
        public String message;
        public String userId;
        public boolean agree;
        public int timeout;
    }

    /**
     * Produces version, action 5, command and message. org.json's put removes a key whose value is
     * null, so a null cmd or msg leaves that key out, and parse reads it back as null.
     */
    public static String getCusMsgJsonStr(String cmd, String msg) {
        return encode(CODE_ROOM_CUSTOM_MSG, "command", cmd, "message", msg);
    }

    /** 只有动作的通知：主播/观众进出、房间销毁 */
    public static String getNotifyJsonStr(int action) {
        return encode(action);
    }

    public static String getRequestJoinAnchorJsonStr(String reason, int timeout) {
        return encode(CODE_REQUEST_JOIN_ANCHOR, "message", reason, "timeout", timeout);
    }

    public static String getResponseJoinAnchorJsonStr(String userId, boolean agree, String reason) {
        return encode(CODE_RESPONSE_JOIN_ANCHOR, "userId", userId, "agree", agree, "message", reason);
    }

    public static String getKickOutJoinAnchorJsonStr(String userId) {
        return encode(CODE_KICK_OUT_JOIN_ANCHOR, "userId", userId);
    }

    /** 解析自定义消息；不是本协议的消息返回 null */
    public static Signal parse(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Only the presence of both keys is checked, not the version value.
            if (!json.has("version") || !json.has("action")) {
                return null;
            }
            Signal signal = new Signal();
            signal.action = json.getInt("action");
            // optString with a null fallback keeps absent fields null rather than empty, so
            // callers can tell missing from empty.
            signal.command = json.optString("command", null);
            signal.message = json.optString("message", null);
            signal.userId = json.optString("userId", null);
            signal.agree = json.optBoolean("agree");
            signal.timeout = json.optInt("timeout");
            return signal;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String encode(int action, Object... keyValues) {
        try {
            JSONObject json = new JSONObject();
            json.put("version", VERSION);
            json.put("action", action);
            // Walks the pairs two at a time, and the i + 1 bound drops a trailing key with no
            // value: three varargs give one pair and ignore the third. Each even-index entry must
            // be a String, or the cast throws ClassCastException.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
            return json.toString();
        } catch (JSONException e) {
            // A JSONException becomes an unchecked exception, so the builders need no throws
            // clause.
            throw new IllegalArgumentException(e);
        }
    }
}
