/*
 * Pushes an IM profile (nick, identifier, faceUrl) to the addImUserLoveApp endpoint in two
 * variants that differ only in where the nick and avatar come from. Both enqueue asynchronously
 * and ignore the outcome.
 */
package com.veltatra.networkframe.utils;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class IMRegisterUtils {
    public static void IMRegisterUpdate() {
        HashMap<String, Object> map = new HashMap<>();
        // Merchant variant: the nick and faceUrl come from AfkConfig's merchant name and merchant
        // head image.
        map.put("nick", AfkConfig.getMerchantName());
        // The identifier is still the user id, read the same way as in UserIMRegisterUserUpdate,
        // so both variants send their profile under the same identifier.
        map.put("identifier", AfkConfig.getUserId(BaseApplication.getAppContext()));
        map.put("faceUrl", AfkConfig.getMercahntHeadImage());
        ServiceManager.getApiService().addImUserLoveApp(map).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable e) {

            }

        });
    }

    public static void UserIMRegisterUserUpdate() {
        HashMap<String, Object> map = new HashMap<>();
        // User variant: the nick and faceUrl come from the user's own name and head image instead
        // of the merchant's.
        map.put("nick", AfkConfig.getUserName());
        map.put("identifier", AfkConfig.getUserId(BaseApplication.getAppContext()));
        map.put("faceUrl", AfkConfig.getHeadImage());
        ServiceManager.getApiService().addImUserLoveApp(map).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable e) {

            }

        });
    }
}
