package com.tencent.liteav.debug;

/**
 * The live room's IM/TRTC app id. UserSigs are not made on the device: the app's server issues
 * them (MainPresenter.getSign, stored with AfkConfig.setSDKSign), and the signing key stays there.
 */
public class GenerateTestUserSig {
    /** Placeholder app id: the local IM/TRTC stand-ins accept any positive id. */
    public static final int SDKAPPID = 1400000000;
}
