/*
 * Drives the business-info screen from the side menu. It checks the merchant's name, the
 * introduction and the dialog the name row opens. It then replaces the head image: a green photo
 * is taken, cropped, and each activity's result is handed back to the screen that asked for it,
 * until the stored head image changes to an uploaded .jpg.
 */
package com.veltatra.aviplatform.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.lzy.imagepicker.ui.ImageCropActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.AfkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J36: "商家信息" shows the merchant and changes its head image with a cropped photo. */
public class BusinessInfoJobTest extends MerchantTest {

    @Test
    public void showsMerchantAndChangesHeadImage() throws Exception {
        tap(openMenu().getContentView(), R.id.rl_info);
        BusinessInfoActivity info = started(BusinessInfoActivity.class);
        // The name arrives after the screen starts, so the test waits for it before comparing.
        idleUntil(() -> text(info, R.id.tv_name).length() > 0);
        assertEquals("翔宇航材旗舰店", text(info, R.id.tv_name));
        assertEquals("专注航空液压油、轮胎检测与紧固件，服务国内航空公司与维修单位。", text(info, R.id.tv_introduce));
        tap(info, R.id.rl_marchant_name);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_info).contains("供应商管理系统"));
        // The current value is kept so the wait below can tell when the stored head image has
        // changed.
        String before = AfkConfig.getMercahntHeadImage();

        takePhoto(info, R.id.rl_choose_head, Color.rgb(30, 160, 90));
        // The info screen started the cropper for a result, so the cropper is built from that
        // request's intent.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        tap(cropper, R.id.imagepicker_complete);
        // Handing the crop result back to the info screen is what lets it go on with the cropped
        // file.
        deliver(info, crop.intent, cropper);
        idleUntil(() -> !before.equals(AfkConfig.getMercahntHeadImage()));

        String after = AfkConfig.getMercahntHeadImage();
        assertNotEquals(before, after);
        // The new value must be a .jpg under the server's files/ path; the value itself is the
        // failure message.
        assertTrue(after, after.startsWith(server.baseUrl() + "files/") && after.endsWith(".jpg"));
    }
}
