/*
 * Fetches a page of courseware for a room over the network and shows it in a popup list anchored
 * to the right edge. getCourseWareInfo builds the query map and enqueues the request. A successful
 * response goes through getCourseWareInfoSuccess to showCourseWarePopupWindow, which inflates the
 * layout, wires a vertical RecyclerView to a TheHostCourseWareAdapter, shows the popup and then
 * hands the adapter the list. Each call to showCourseWarePopupWindow builds a new popup and
 * replaces mPopupWindow.
 */
package com.tencent.liteav.liveroom.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.CourseWareBean;
import com.tencent.liteav.liveroom.ui.adapter.TheHostCourseWareAdapter;
import com.tencent.liteav.trtccalling.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CourseWareDialogUtils {
    private Activity mActivity;
    private CourseWareDialogUtils(Activity activity){
       this.mActivity=activity;
    }
    /**
     * A private constructor plus this factory ties every instance to the Activity used for
     * inflation, the layout manager and the adapter.
     */
    public static CourseWareDialogUtils newInstance(Activity activity){
        return new CourseWareDialogUtils(activity);
    }
    private PopupWindow mPopupWindow;
    public void showCourseWarePopupWindow(CourseWareBean courseWareBean){
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.dialog_invite_layout, null, false);
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        RecyclerView recyclerView = (RecyclerView) popupWindow_view.findViewById(R.id.fragmentPopupWindowTheCourseWareRecyclerView);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        TheHostCourseWareAdapter adapter=new TheHostCourseWareAdapter(mActivity);
        //给RecyclerView设置适配器
        recyclerView.setAdapter(adapter);
        // The WRAP_CONTENT height given at construction is replaced here, so the popup spans the
        // full height while its width still follows the content.
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAtLocation(popupWindow_view, Gravity.RIGHT, 0, 0);
        // The rows come from the response's data list and reach the adapter only after the popup
        // is already on screen.
        adapter.setList(courseWareBean.getData().getList());
    }
    public void getCourseWareInfo(String pageSize,String pageIndex,String roomId){
        HashMap<String,Object> map=new HashMap<>();
        map.put("pageSize",pageSize);
        map.put("pageIndex",pageIndex);
        map.put("roomId",roomId);
        // The request runs asynchronously, so the popup appears only once onSafeResponse fires; a
        // failure shows nothing.
        ServiceManager.getApiService().getCourseWareInfo(map).enqueue(new AfkCallback<CourseWareBean>() {
            @Override
            public void onSafeResponse(Call<CourseWareBean> call, Response<CourseWareBean> response) {
                CourseWareBean courseWareBean=response.body();
                getCourseWareInfoSuccess(courseWareBean);
            }

            @Override
            public void onSafeFailure(Call<CourseWareBean> call, Throwable t) {

            }
        });
    }
    private void getCourseWareInfoSuccess(CourseWareBean courseWareBean){
        showCourseWarePopupWindow(courseWareBean);
    }
}
