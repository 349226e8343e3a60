/*
 * Displays one web page in a LoadWebView under a title bar, loading the argument URL with the
 * stored token, user id and enterprise id. PayJS is registered as the page's "appFunc" bridge, and
 * its events come back through receiEvent, which refreshes the token, opens the image picker,
 * shares, logs in or closes the host activity. The presenter does the token refresh and image
 * upload and reports back through refreshTokenSuccess, refreshTokenFail and getUpLoadSucceeUrl.
 * The uploaded URLs are then handed to page script. UploadType is kept between the picker request
 * and onActivityResult.
 */
package com.veltatra.aviplatform.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.utils.DataClearUtils;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.ImagePickHelper;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.uiframe.AfkTitleView;
import com.veltatra.uiframe.baseUl.BaseFrag;
import com.veltatra.uiframe.share.ShareChannel;
import com.veltatra.uiframe.share.ShareDialog;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.zxn.webview.LoadWebChromeClient;
import com.zxn.webview.LoadWebView;
import com.zxn.webview.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class WebFrag extends BaseFrag<WebFragPresenter> implements WebFragPresenter.IWebFragView {
    Unbinder unbinder;
    @BindView(R.id.webView)
    LoadWebView webView;
    @BindView(R.id.atv_title)
    AfkTitleView atvTitle;
    private String mHtmlUrl, mTitle;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from the "type" field of an image-pick request and passed to the presenter when the
     * picker returns. A second request made before the result arrives overwrites it.
     */
    private String UploadType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHtmlUrl = getArguments().getString(ARG_PARAM1);
            mTitle = getArguments().getString(ARG_PARAM2);
        }
    }

    public static WebFrag newInstance(String htmlUrl, String title) {
        WebFrag fragment = new WebFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, htmlUrl);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onInitView needs webView and atvTitle, which ButterKnife bound in onCreateView, and that
        // runs before this callback.
        onInitView();
        regEventBus();
        new WebFragPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_web;
    }


    private void onInitView() {


        webView.setActivity(getActivity());
        webView.setWebChromeClient(new LoadWebChromeClient(getActivity()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (atvTitle != null) {
                    Logger.log("网页的title:" + title);
                    if (!TextUtils.isEmpty(title)) {
                        if (title.startsWith("http") || title.startsWith("about")) {
                            if (TextUtils.isEmpty(mTitle)) {
                                atvTitle.setTitleText("");
                            } else {
                                atvTitle.setTitleText(mTitle);
                            }
                        } else {
                            if (atvTitle != null) {
                                if (TextUtils.isEmpty(mTitle)) {
                                    atvTitle.setTitleText(title);
                                } else {
                                    atvTitle.setTitleText(mTitle);
                                }
                            }
                        }
                    } else {
                        atvTitle.setTitleText(mTitle);
                    }
                }
            }
        });

        // Page script calls the PayJS methods through this name, for example
        // appFunc.ShareMethod(json).
        webView.addJavascriptInterface(new PayJS(getActivity()), "appFunc");
        // The URL passes through StringUtils.getSplicUrl before loading, and the login values go
        // along with the request.
        webView.loadUrl(StringUtils.getSplicUrl(mHtmlUrl), AfkConfig.getAToken(), AfkConfig.getUserId(AfkApplication.getContext()), AfkConfig.getEnterpriseId());
        atvTitle.setOnBackListener(new AfkTitleView.OnBackListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Subscribe
    public void receiEvent(CommonEvent tag) {
        if (tag.equals("user_login_invaild")) {
            // The result returns through refreshTokenSuccess, which reloads the page, or through
            // refreshTokenFail, which clears the login and opens the login screen.
            mPresenter.refreshToken();
        } else if (tag.equals("user_h5_refresh_success")) {
            reload();
        } else if (tag.equals("open_image_pick")) {
            Logger.log("uploadPic----" + (String) tag.data);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject((String) tag.data);
                // optInt yields 0 when "num" is missing, and that value becomes the picker's
                // selection limit as it stands.
                int num = jsonObject.optInt("num");
                UploadType = jsonObject.optString("type");
                ImagePicker.getInstance().setSelectLimit(num);
                // The album is opened with this fragment, so the result arrives in this fragment's
                // onActivityResult.
                ImagePickHelper.openImageAlbum(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("share_link")) {
            ShareChannel shareChannel = (ShareChannel) tag.data;
            new ShareDialog(getActivity(), shareChannel).show();
        } else if (tag.equals("h5_jump_login")) {
            LoginActivity.jumpTo(getActivity(), "H5_Login");
        } else if (tag.equals("user_h5_login_success")) {
            // The cookies for mHtmlUrl are updated without reloading, so the page sees the new
            // login on its next request.
            webView.setLoginCookie(mHtmlUrl, AfkConfig.getAToken(), AfkConfig.getUserId(getActivity()), AfkConfig.getEnterpriseId());
        } else if (tag.equals("h5_back_order_list") || tag.equals("jump_home") || tag.equals("jump_message") || tag.equals("jump_order")) {
            getActivity().finish();
        } else if (tag.equals("jump_private_lettle")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject((String) tag.data);
                int type = jsonObject.optInt("type");
                String headerName = jsonObject.optString("headerName");
                String userID = jsonObject.optString("userID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("choose_goods")) {
            getActivity().finish();
        }
    }

    @Override
    public void getUpLoadSucceeUrl(List<String> imgApths) {
        Logger.log("uploadPic:" + new Gson().toJson(imgApths));
        // For example, the list ["a.jpg","b.jpg"] produces the call
        // javascript:imageuploadResult(["a.jpg","b.jpg"]). The page must define a global function
        // imageuploadResult.
        webView.loadUrl("javascript:imageuploadResult(" + new Gson().toJson(imgApths) + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold, so a cancelled pick or a result from another request is
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == ImagePickHelper.IMAGE_PICKER_REQUEST) {
            ArrayList images = (ArrayList) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // The raw list is handed over with the upload type saved when the picker opened. The
            // presenter reports the uploaded addresses through getUpLoadSucceeUrl.
            mPresenter.setSelectImageItems(UploadType, images);
        }
    }

    @Override
    public void refreshTokenFail() {
        getAccessTokenInvaild();
    }

    private void getAccessTokenInvaild() {
        // The stored login is cleared before the login screen starts. The screen is reached
        // through an implicit action and started with the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        AfkConfig.clearLoginInfo();
        Intent intent = new Intent("com.veltatra.aviplatform.login.LoginAction");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(intent);
    }

    @Override
    public void refreshTokenSuccess() {
        reload();
    }

    public void reload() {
        // Reloading uses StringUtils.SpliingUrl with the access token, user id and merchant id
        // read from AfkConfig.
        webView.loadUrl(StringUtils.SpliingUrl(mHtmlUrl), AfkConfig.getAccessToken(AfkApplication.getContext()), AfkConfig.getUserId(AfkApplication.getContext()), AfkConfig.getMerchantId(AfkApplication.getContext()));
        // History is cleared one second later, so that after the refresh back navigation does not
        // return to pages loaded before the refresh.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();
            }
        }, 1000);
    }

    /**
     * SimpleWebviewActivity calls this method and goBack to decide whether the back key walks web
     * history or closes the activity.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from its children and destroyed, then its cache and the cookies
        // are cleared, so nothing from this page persists after the view is gone.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView.clearCache(true);
            DataClearUtils.clearCookie();
        }
    }
}
