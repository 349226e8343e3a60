/*
 * Searches the enterprise's goods by name and binds a chosen SKU, reporting each result to an
 * IChooseGoodView. chooseGoodList sends the search as one JSON string built from a parameter map,
 * while flBindingSpuMerchandise passes its map straight to the API. Both show loading before the
 * call and close it in the success and failure callbacks. A null body or a failed call only closes
 * loading, so the view hears nothing in those cases.
 */
package com.veltatra.aviplatform.good.presenter;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.AbstractPresenter;
import com.veltatra.mvpframe.mvp.PresenterView;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.ChooseGoodBean;
import com.veltatra.networkframe.bean.ReleaseGoodsBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseGoodPresenter extends AbstractPresenter<ChooseGoodPresenter.IChooseGoodView> {

    public ChooseGoodPresenter(IChooseGoodView view) {
        super(view);
    }

    @Override
    public void onStart() {
    }

    /**
     * 商品列表
     *
     * @param mdseName mdseName
     */
    public void chooseGoodList(String mdseName) {
        showLoading();
        // Asks for page 1 with a page size of 1000, so one call returns up to 1000 matches and no
        // later page is requested; the supplier comes from the enterprise id in AfkConfig.
        Map<String, Object> params = new HashMap<>();

        params.put("supplier", AfkConfig.getEnterpriseId());
        params.put("mdseName", mdseName);
        params.put("pageIndex", 1);
        params.put("pageSize", 1000);
        params.put("urbanAndRural", "1");
        params.put("solrDbId", "1");
        params.put("searchSubscribeMdse", "1");

        // Searchmdsesku is handed the parameters as a Gson-built JSON string rather than as the
        // map itself.
        String s = new Gson().toJson(params);
        ServiceManager.getApiService().Searchmdsesku(s).enqueue(new AfkCallback<ChooseGoodBean>() {
            @Override
            public void onSafeResponse(Call<ChooseGoodBean> call, Response<ChooseGoodBean> response) {
                closeLoading();
                // Loading is closed before the null check, so it does not stay open when the body
                // is missing.
                if (response.body() == null) {
                    return;
                }
                getView().getGoodList(response.body());
            }

            @Override
            public void onSafeFailure(Call<ChooseGoodBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    public void flBindingSpuMerchandise(ChooseGoodBean.ListBean bean) {
        Map<String, Object> params = new HashMap<>();
        showLoading();
        // The item's SKU id goes under skuIds with a fixed bindingType; the item itself is
        // captured by the callback so it can be handed back to the view with the returned id.
        params.put("skuIds", bean.getSkuId());
        params.put("bindingType", "3");
        ServiceManager.getApiService().flBindingSpuMerchandise(params).enqueue(new AfkCallback<ReleaseGoodsBean>() {
            @Override
            public void onSafeResponse(Call<ReleaseGoodsBean> call, Response<ReleaseGoodsBean> response) {
                closeLoading();
                if (response.body() == null) {
                    return;
                }
                getView().getBindId(response.body().getData(), bean);

            }

            @Override
            public void onSafeFailure(Call<ReleaseGoodsBean> call, Throwable t) {
                closeLoading();
            }
        });
    }

    /**
     * 商品列表
     */
    public interface IChooseGoodView extends PresenterView<ChooseGoodPresenter> {
        /**
         * Receives the whole search response, and only when the body was non-null.
         */
        void getGoodList(ChooseGoodBean bean);

        /**
         * Receives the bind response's data string together with the item that was bound.
         */
        void getBindId(String data, ChooseGoodBean.ListBean bean);
    }
}
