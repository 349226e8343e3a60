/*
 * Lists the enterprises the user can switch to and moves the session to one of them. onStart loads
 * the list and passes it on only when the server reports success. switchEnterPrise posts the
 * target id, and on success stores the new tokens and id in AfkConfig before telling the view.
 */
package com.veltatra.aviplatform.home.presenter;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.EnterprisesBean;
import com.veltatra.networkframe.bean.SwitchBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SwitchPresenter extends AbstractPresenter<SwitchPresenter.ISwitchView> {

    public interface ISwitchView extends PresenterView<SwitchPresenter> {
        void getEnterpriseInfo(EnterprisesBean info);

        void switchSuccess(String id);
    }

    public SwitchPresenter(ISwitchView view) {
        super(view);
    }

    @Override
    public void onStart() {
        // Each start reloads the enterprise list, so a view that comes back gets a current list.
        getAllEnterPrise();

    }

    public void getAllEnterPrise() {
        ServiceManager.getApiService().findAviationHomeSupplierEnt().enqueue(new AfkCallback<EnterprisesBean>() {
            @Override
            public void onSafeResponse(Call<EnterprisesBean> call, Response<EnterprisesBean> response) {
                // An unsuccessful reply is dropped without a message, and a request failure is
                // ignored as well.
                if (response.body().isSuccess()) {
                    getView().getEnterpriseInfo(response.body());
                }
            }

            @Override
            public void onSafeFailure(Call<EnterprisesBean> call, Throwable throwable) {

            }
        });


    }
    /**
     * The id is sent to the server and, only on success, also becomes the stored enterprise id.
     */
    public void switchEnterPrise(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("toOrgEnterpriseID", id);       //操作企业ID
        ServiceManager.getApiService().switchEnterprise(params).enqueue(new AfkCallback<SwitchBean>() {
            @Override
            public void onSafeResponse(Call<SwitchBean> call, Response<SwitchBean> response) {
                // The three tokens and the enterprise id are stored before switchSuccess, so the view
                // and the lists that reload on return already see the new enterprise.
                if (response.body() != null && response.body().isSuccess()) {
                    AfkConfig.setUToken(response.body().getUToken());
                    AfkConfig.setAToken(response.body().getAToken());
                    AfkConfig.setRToken(response.body().getRToken());
                    AfkConfig.setEnterpriseId(id);
                    getView().switchSuccess(id);
                } else {
                    // A reply that is not successful shows the server's business message as a
                    // toast. The tokens and the enterprise stay as they were.
                    showToast(response.body().getBizMessage());
                }
            }

            @Override
            public void onSafeFailure(Call<SwitchBean> call, Throwable throwable) {
            }
        });
    }

}
