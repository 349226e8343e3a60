/*
 * Saves a new business-card introduction. The text and the enterprise id from AfkConfig go to the
 * same no-audit merchant update that BusinessInfoPresenter uses for the head image. The view hears
 * saveInfoSuccess once the call succeeds, and nothing is requested on start.
 */
package com.veltatra.aviplatform.setting.presenter;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class EditIntroducePresenter extends AbstractPresenter<EditIntroducePresenter.IEditIntrduceView> {

    public interface IEditIntrduceView extends PresenterView<EditIntroducePresenter> {

        void saveInfoSuccess();

    }

    @Override
    public void onStart() {

    }

    public EditIntroducePresenter(IEditIntrduceView view) {
        super(view);
    }

    /**
     * 修改商户信息，无需审核----修改名片简介
     */
    public void updateMerchantWithoutAudit(String introduce) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // Only the introduce key differs from the head-image update; the text is sent as given,
        // because nothing here checks it for null or empty.
        map.put("introduce", introduce);
        map.put("id", AfkConfig.getEnterpriseId());
        ServiceManager.getApiService().updateMerchantWithoutAudit(map)
                .enqueue(new AfkCallback<AfkResponse>() {
                    @Override
                    public void onSafeResponse(Call<AfkResponse> call, Response<AfkResponse> response) {
                        // The view is notified first, then loading is closed; a failure only
                        // closes loading.
                        getView().saveInfoSuccess();

                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                        closeLoading();
                    }
                });
    }

}
