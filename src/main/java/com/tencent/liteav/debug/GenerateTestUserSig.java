package com.tencent.liteav.debug;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test UserSig for the live room's IM/TRTC logins. NOT a real signature, and the app holds no real secret key:
 * genTestUserSig derives it from the user id alone, as Base64(HMAC-SHA256(key, SDKAPPID + ":" + userId)), with the
 * key read from the system property "afk.usersig.key" (default "local-test-key", a public value, not a secret).
 * The in-process IM and TRTC stand-ins only need a non-empty signature; a real deployment must have its own
 * server issue UserSigs and keep the signing key off the device.
 */
public class GenerateTestUserSig {
    /** Placeholder app id: the local IM/TRTC stand-ins accept any positive id. */
    public static final int SDKAPPID = 1400000000;

    public static String genTestUserSig(String userId) {
        try {
            String key = System.getProperty("afk.usersig.key", "local-test-key");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((SDKAPPID + ":" + userId).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sig, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }
}
