/*
 * Shows a live room's description as HTML-formatted text in a single TextView. newInstance puts
 * the string in the arguments, onCreate reads it back and onCreateView renders it.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.liveroom.R;

/**
 * 直播间简介
 */
public class LiveDescribeFragment extends Fragment {

    private static final String ARG1 = "INFO";

    private TextView tv_des;

    private String describeStr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            describeStr = getArguments().getString(ARG1);
        }
        // Retaining the instance keeps describeStr across configuration changes, because onCreate
        // is not run again for a retained fragment.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_describe_fragment, container, false);
        tv_des = view.findViewById(R.id.tv_des);
        // A null or empty description leaves the TextView unset. Html.fromHtml turns tags in the
        // string into styled spans.
        if(describeStr != null && !TextUtils.isEmpty(describeStr)){
            tv_des.setText(Html.fromHtml(describeStr));
        }
        return view;
    }

    public static LiveDescribeFragment newInstance(String describe) {
        LiveDescribeFragment fragment = new LiveDescribeFragment();
        Bundle args = new Bundle();
        args.putString(ARG1, describe);
        fragment.setArguments(args);
        return fragment;
    }

}
