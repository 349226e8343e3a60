/*
 * Sends one fire-and-forget record for a dynamic item, tagged with a fixed platform id and the
 * current user id.
 */
package com.veltatra.networkframe.utils;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.DataBaseBean;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DynamicShareRecordUtils {
    public static void insertDt(String dynamicId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("platFormId", "YOUR_PLATFORM_ID");
        // The user id is looked up through the application context at call time. Both callbacks
        // are empty, so the caller learns nothing of success or failure.
        map.put("userId", AfkConfig.getUserId(BaseApplication.getAppContext()));
        ServiceManager.getApiService().insertDt(map).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {
            }
        });
    }
}
