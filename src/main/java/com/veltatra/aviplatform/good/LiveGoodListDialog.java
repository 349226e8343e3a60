/*
 * Dialog that lists the goods of a live room, identified by a binding id. It fills the right half
 * of the screen at full height. The constructor sizes the window and finds the views, then
 * initView wires the list and pull-to-refresh, requests the first page and registers on the
 * EventBus. The list reloads on pull and on every UpdateGoodsEvent, which may replace the stored
 * binding id. Tapping an item opens a product-detail web page. The dismiss listener unregisters
 * from the bus and clears the handler queue.
 */
package com.veltatra.aviplatform.good;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.good.adapter.GoodsListAdapter;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.aviplatform.widget.BaseDialog;
import com.veltatra.aviplatform.widget.DynamicFooter;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.ScreenUtils;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.LiveGoodsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.liteav.liveroom.ui.audience.UpdateGoodsEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class LiveGoodListDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    private Activity activity;

    private String bindingId;
    private String liveId;
    private GoodsListAdapter adapter;
    RecyclerView recycle;
    SmartRefreshLayout smartRefresh;
    /**
     * Messages are queued here after each successful response and removed when the dialog is
     * dismissed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public LiveGoodListDialog(Activity activit
        , String bindingId, String liveId
    ) {
        super(activit, R.style.live_goods_list_dialog_style);
        LayoutInflater lif = LayoutInflater.from(BaseApplication.getAppContext());
        View contentView = lif.inflate(R.layout.dialog_goods_list, null);
        activity = activit;
        setContentView(contentView);
        this.bindingId = bindingId;
        this.liveId = liveId;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Half the screen width, so 1080 px wide gives 540 px, anchored to the bottom-right
        // corner.
        lp.width = ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) / 2;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        recycle = contentView.findViewById(R.id.rv);
        smartRefresh = contentView.findViewById(R.id.my_friend_refresh);

        // Must run after recycle and smartRefresh are assigned, because initView uses both.
        initView();
    }


    public void initView() {
        adapter = new GoodsListAdapter();
        adapter.setOnItemClickListener(this);
        LinearLayoutManager lim = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        recycle.setLayoutManager(lim);
        recycle.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);
        // Load-more is off, so only the first page of the request is ever shown.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setRefreshFooter(new DynamicFooter(activity));
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableAutoLoadMore(false);
        ToastUtils.showToast("请在供应商管理系统中管理直播间商品");
        // Dialog keeps a single dismiss listener, so a later setOnDismissListener call would
        // replace this cleanup.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacksAndMessages(null);
                EventBus.getDefault().unregister(LiveGoodListDialog.this);
            }
        });

        getGoodsList(bindingId);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGoods(UpdateGoodsEvent event) {

        // A non-empty bindId replaces the stored one, so later refreshes and item clicks use it.
        // An empty one reloads with the current id.
        if (event==null)return;

        if (!TextUtils.isEmpty(event.bindId))bindingId=event.bindId;
        getGoodsList(bindingId);

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Reads from the dialog's adapter field; the parameter of the same name shadows it.
        LiveGoodsListBean.DataBean.ListBean info=this.adapter.getItem(position);

        // Without this, concatenation would put the text "null" into the URL.
        if (bindingId==null)bindingId="";

        // For skuId 88 and bindingId "b1" this gives GOOD_DETAIL followed by
        // "id=88&bindingId=b1&shopName=afk_mall&cityOrderType=30", passed through
        // StringUtils.SpliingUrl before opening.
        String url= H5Url.GOOD_DETAIL +"id="+info.getSkuId()+"&bindingId="+bindingId
            +"&shopName=afk_mall&cityOrderType=30";

        SimpleWebviewActivity.jumpTo(AfkApplication.getContext(), StringUtils.SpliingUrl(url),"");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getGoodsList(bindingId);
    }


    /**
     * Always asks for page 1 with 20 items and showType "0". A null id is sent as an empty string.
     */
    public void getGoodsList(String bindId) {
        showLoading("");
        HashMap<String, Object> request = new HashMap<>();
        request.put("showType", "0");

        if (bindId == null) request.put("bindingId", "");
        else request.put("bindingId", bindId);

        request.put("pageIndex", "1");
        request.put("pageSize", "20");
        Call<LiveGoodsListBean> call = ServiceManager.getApiService().flLiveStudioSkuMerchandise(request);

        call.enqueue(new AfkCallback<LiveGoodsListBean>() {
            @Override
            public void onSafeResponse(Call<LiveGoodsListBean> call, Response<LiveGoodsListBean> response) {
                // The list changes only on a successful result. The refresh indicator and the
                // loading dialog close on every response and on failure.
                if (response.body().isSuccess()) {
                    adapter.setNewData(response.body().getData().getList());
                }
                smartRefresh.finishRefresh();

                // Queues an empty message 30 seconds later, which the dismiss listener removes if
                // it is still pending.
                handler.sendEmptyMessageDelayed(0,30000L);

                closeLoading();
            }

            @Override
            public void onSafeFailure(Call<LiveGoodsListBean> call, Throwable t) {

                // On failure the current list stays as it is.
                smartRefresh.finishRefresh();
                closeLoading();
            }
        });
    }

}
