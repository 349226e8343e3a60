/*
 * Reports live-room activity to the server through the shared API service, either as one-off
 * Retrofit calls or as periodic reports driven by four java.util.Timer fields, one per duration
 * kind. Each timed Start method schedules a task that runs at once and then every 30 seconds: it
 * builds a parameter map from roomId, userId and the enterprise and employee ids read from
 * AfkConfig, and enqueues it asynchronously. The matching End method cancels and nulls that timer.
 * Callers should pair each timed Start with its End, since the timers live in one process-wide
 * instance. Success paths mostly just log and failures are ignored; syncOpenAndPauseLive is the
 * only method that posts an EventBus event.
 */
package com.veltatra.networkframe.live;

import android.util.Log;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.DataBaseBean;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.PauseLiveEvent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SyncLive {

    /**
     * Eagerly built singleton, so the four timer fields below are shared by every caller of
     * getInstance.
     */
    private static SyncLive mSyncLive = new SyncLive();

    private SyncLive() {
    }

    public static SyncLive getInstance() {
        return mSyncLive;
    }

    /**
     * Created with the instance, and replaced by a fresh Timer in syncHKStart after syncHKEnd has
     * nulled it, because a cancelled java.util.Timer throws if asked to schedule again.
     */
    private Timer hkTimer = new Timer();

    /**
     * Initial delay 0 and period 1000L * 30 = 30000 ms, so the first report goes out immediately
     * and another follows every 30 s. Each report sends "30" under huikanShowSecords, matching
     * that period. roomId and userId are captured when this is called, so reporting for a new room
     * needs syncHKEnd and then syncHKStart again.
     */
    public void syncHKStart(final String roomId, final String userId) {
        if (hkTimer == null) {
            hkTimer = new Timer();
        }
        hkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A fresh map is built on each tick, and the enterprise and employee ids are read
                // from AfkConfig at that moment, so every report carries their current values
                // rather than those at start.
                HashMap<String, Object> map = new HashMap<>();
                map.put("huikanShowSecords", "30");
                map.put("account", userId);
                map.put("roomId", roomId);
                map.put("enterpriseId", AfkConfig.getEnterpriseId());
                map.put("employeeId", AfkConfig.getEmployedId());
                // The task runs on the timer's background thread and only enqueues the call, so it
                // does not block that thread on the network.
                ServiceManager.getApiService().syncHKStart(map).enqueue(new AfkCallback<DataBaseBean>() {
                    @Override
                    public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                        Log.e("synclive", "上报回看时长成功");
                    }

                    @Override
                    public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

                    }
                });
            }
        }, 0L, 1000L * 30);
    }

    /**
     * cancel drops the scheduled report task, and nulling the field lets the next syncHKStart
     * build a new Timer; the null check makes a second call do nothing.
     */
    public void syncHKEnd() {
        if (hkTimer != null) {
            hkTimer.cancel();
            hkTimer = null;
        }
    }

    /**
     * One-shot count report with no timer and no seconds field; one request is sent per call.
     */
    public void syncHKCountStart(String roomId, String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", userId);
        map.put("roomId", roomId);
        map.put("enterpriseId", AfkConfig.getEnterpriseId());
        map.put("employeeId", AfkConfig.getEmployedId());
        ServiceManager.getApiService().syncHKCountStart(map).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                Log.e("synclive", "上报回看次数成功");
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

            }
        });
    }

    public void syncHKCountEnd() {

    }


    private Timer lookTimer = new Timer();

    /**
     * Same 30 s scheme as syncHKStart, reporting under liulanShowSecords; stopped by syncLookEnd.
     */
    public void syncLookStart(final String roomId, final String userId) {
        if (lookTimer == null) {
            lookTimer = new Timer();
        }
        lookTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("liulanShowSecords", "30");
                map.put("account", userId);
                map.put("roomId", roomId);
                map.put("enterpriseId", AfkConfig.getEnterpriseId());
                map.put("employeeId", AfkConfig.getEmployedId());
                ServiceManager.getApiService().syncLookStart(map).enqueue(new AfkCallback<DataBaseBean>() {
                    @Override
                    public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                        Log.e("synclive", "上报浏览直播时长成功");
                    }

                    @Override
                    public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

                    }
                });
            }
        }, 0L, 1000L * 30);
    }

    public void syncLookEnd() {
        if (lookTimer != null) {
            lookTimer.cancel();
            lookTimer = null;
            // Logged only when a running timer was actually cancelled.
            Log.e("synclive", "结束上报浏览直播时长成功");
        }
    }

    private Timer liveTimer = new Timer();

    /**
     * Same 30 s scheme, sending the plain secords key to the syncLiveStart endpoint; stopped by
     * syncLiveEnd.
     */
    public void syncLiveStart(final String roomId, final String userId) {
        if (liveTimer == null) {
            liveTimer = new Timer();
        }
        liveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("secords", "30");
                map.put("account", userId);
                map.put("roomId", roomId);
                map.put("enterpriseId", AfkConfig.getEnterpriseId());
                map.put("employeeId", AfkConfig.getEmployedId());
                ServiceManager.getApiService().syncLiveStart(map).enqueue(new AfkCallback<DataBaseBean>() {
                    @Override
                    public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                        Log.e("synclive", "上报直播时长成功");
                    }

                    @Override
                    public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

                    }
                });
            }
        }, 0L, 1000L * 30);
    }

    public void syncLiveEnd() {
        if (liveTimer != null) {
            liveTimer.cancel();
            liveTimer = null;
        }
    }

    private Timer liveLookTimer = new Timer();

    /**
     * Sends the same secords payload as syncLiveStart, but to the syncLiveLookStart endpoint and
     * on its own timer, so both can run at once and are stopped independently.
     */
    public void syncLiveLookStart(final String roomId, final String userId) {
        if (liveLookTimer == null) {
            liveLookTimer = new Timer();
        }
        liveLookTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("secords", "30");
                map.put("account", userId);
                map.put("roomId", roomId);
                map.put("enterpriseId", AfkConfig.getEnterpriseId());
                map.put("employeeId", AfkConfig.getEmployedId());
                ServiceManager.getApiService().syncLiveLookStart(map).enqueue(new AfkCallback<DataBaseBean>() {
                    @Override
                    public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                        Log.e("synclive", "上报观看时长成功");
                    }

                    @Override
                    public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

                    }
                });
            }
        }, 0L, 1000L * 30);
    }

    public void syncLiveLookEnd() {
        if (liveLookTimer != null) {
            liveLookTimer.cancel();
            liveLookTimer = null;
        }
    }

    /**
     * One-shot counterpart of syncLiveLookStart, sent once per call without a seconds field.
     */
    public void syncLiveLookCountStart(String roomId, String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", userId);
        map.put("roomId", roomId);
        map.put("enterpriseId", AfkConfig.getEnterpriseId());
        map.put("employeeId", AfkConfig.getEmployedId());
        ServiceManager.getApiService().syncLiveLookCountStart(map).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                Log.e("synclive", "上报观看直播次数成功");
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

            }
        });
    }

    public void syncLiveLookCountEnd() {

    }

    /**
     * 提前开播
     */
    public void syncLiveTime(final String roomId, final String userId) {
        // Only account and roomId are sent, unlike the timed reports, which also carry enterprise
        // and employee ids.
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", userId);
        map.put("roomId", roomId);
        ServiceManager.getApiService().syncLiveTime(map).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                Log.e("synclive", "提前开播成功");
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

            }
        });
    }

    /**
     * One-shot stop request carrying the caller's type and roomId; no timer is cancelled here, so
     * timed reports keep running until their End methods are called.
     */
    public void syncStop(final String roomId, final String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("roomId", roomId);
        ServiceManager.getApiService().syncStop(map).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                Log.e("synclive", "结束开播成功");
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

            }
        });
    }

    public void syncHL(String roomId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
    }

    public void syncHLEnd(String roomId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
    }

    /**
     * 同步开播打开暂停直播
     */

    public void syncOpenAndPauseLive(final String roomId, final String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("roomId", roomId);
        ServiceManager.getApiService().syncOpenAndPauseLive(map).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                // Posted only from the response callback and carrying the same type string that
                // was sent; on failure no event is posted.
                EventBus.getDefault().post(new PauseLiveEvent(type));
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

            }
        });
    }

    /**
     * 非白板上报
     */
    public void syncRomoteLive(String roomId) {
        HashMap<String, Object> map = new HashMap<>();
        // type is fixed to "2" here, whereas syncOpenAndPauseLive takes it from the caller.
        map.put("type", "2");
        map.put("roomId", roomId);
        ServiceManager.getApiService().syncOpenRemoteLive(map).enqueue(new AfkCallback<DataBaseBean>() {
            @Override
            public void onSafeResponse(Call<DataBaseBean> call, Response<DataBaseBean> response) {
                Log.e("synclive", "非白板同步成功");
            }

            @Override
            public void onSafeFailure(Call<DataBaseBean> call, Throwable e) {

            }
        });
    }
}
