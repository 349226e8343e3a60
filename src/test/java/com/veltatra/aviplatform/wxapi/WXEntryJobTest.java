/*
 * Drives WXEntryActivity the way WeChat's SDK reply does and checks what the activity does with
 * each kind of response. answer() packs a BaseResp into a bundle with the SDK token and sends it
 * through MMessageActV2 to the app's own package. It then takes the intent Robolectric recorded as
 * started and builds the activity from it. A share success is expected to toast and finish, an
 * authorised login to stay open, and a cancelled or denied login to finish and post a CommonEvent
 * tagged third_login_cancel, which onEvent collects.
 */
package com.veltatra.aviplatform.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.veltatra.aviplatform.AppTest;
import com.veltatra.commonlib.event.CommonEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J49: WeChat answers a share or a login through its SDK channel into WXEntryActivity. */
public class WXEntryJobTest extends AppTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CommonEvent<?> event) {
        events.add(event.tag);
    }

    /** Sends the response to the app as WeChat does, through the SDK's message channel. */
    private WXEntryActivity answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // send must report true; if it did not start anything, getNextStartedActivity would give
        // null and the next line would throw instead of failing cleanly.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so it has handled the intent
        // before the caller checks isFinishing.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void shareSuccessShowsToastAndLoginCancelIsPosted() {
        EventBus.getDefault().register(this);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(shared).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp authorised = new SendAuth.Resp();
        authorised.errCode = BaseResp.ErrCode.ERR_OK;
        // The authorised login is expected to post no cancel event, so only the two failures below
        // add to events, which gives the two tags asserted at the end.
        assertFalse(answer(authorised).isFinishing());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(cancelled).isFinishing());
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(answer(denied).isFinishing());
        assertEquals(List.of("third_login_cancel", "third_login_cancel"), events);
    }
}
