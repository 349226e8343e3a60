/*
 * Shows a list of pictures full screen in a swipeable banner. Callers start it with jumpTo, which
 * puts the picture string list and a start index into the intent. onCreate reads both back and
 * hands the list to the banner, which builds one EnlargePicBannerVH per page from the item layout.
 * It turns looping on only for two or more pictures and opens at the given index, and the back
 * icon closes the screen.
 */
package com.veltatra.aviplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EnlargePicActivity extends BaseActivity {

    @BindView(R.id.cb_banner)
    ConvenientBanner cbBanner;
    @BindView(R.id.iv_left)
    ImageView      ivLeft;
    @BindView(R.id.content)
    FrameLayout    content;
    /**
     * Intent extra keys: jumpTo writes them and onCreate reads them, so both sides must use the
     * same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private List<String> piclist;
    private int          mPos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_pic);
        // Binding must come before any use of cbBanner or ivLeft. It also wires the back icon, so
        // even the early return below leaves a working close button.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.c_000000);
        piclist = getIntent().getStringArrayListExtra(ARG_PARAM1);
        // Falls back to the first picture when no index was passed.
        mPos = getIntent().getIntExtra(ARG_PARAM2, 0);
        if (piclist == null) {
           return;
        }
        cbBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View view) {
                return new EnlargePicBannerVH(view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_enlarge_pic_banner;
            }
        }, piclist).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {

            }
        });
        // Looping is enabled only when there are at least two pictures, so a single picture gets a
        // non-looping page.
        if (piclist.size() > 1) {
            cbBanner.setCanLoop(true);
        } else {
            cbBanner.setCanLoop(false);
        }
        cbBanner.setFirstItemPos(mPos);
    }

    public static void jumpTo(Context context,ArrayList<String> list,int pos) {
        Intent intent   = new Intent(context,EnlargePicActivity.class);
        intent.putStringArrayListExtra(ARG_PARAM1,list);
        intent.putExtra(ARG_PARAM2,pos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

}
