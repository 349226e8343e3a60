/*
 * Shows a room's courseware list in a RecyclerView, or an empty-state layout when there is nothing
 * to show. onCreateView inflates the layout, finds both views and attaches a TheCourseWareAdapter.
 * Every onResume then requests page 1 with 12 items for the current roomId. The response decides
 * which of the two views is visible and, when items exist, fills the adapter. setRoomId has to be
 * called before the fragment resumes, because the request reads the field at that moment.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.CourseWareBean;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.adapter.TheCourseWareAdapter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class TheCourseWareFragment extends Fragment {
    private RecyclerView fragmentTheCourseWareRecyclerView;
    private LinearLayout fragmentTheCourseWareNoUserLl;
    private int pageSize = 12;
    private int pageIndex = 1;
    private String roomId="";

    /**
     * The id is only read at the next onResume, so setting it later does not refresh an already
     * loaded list.
     */
    public void setRoomId(String roomId ) {
      this.roomId = roomId;
    }

    /**
     * No arguments bundle is created, so the room id reaches the fragment only through setRoomId.
     */
    public static TheCourseWareFragment newInstance() {
        return new TheCourseWareFragment();
    }

    public TheCourseWareFragment() {
    }

    TheCourseWareAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // 将fragment中要展示的布局填充到内部
        View view = inflater.inflate(R.layout.user_fragment_course_ware, container, false);
        // These fields stay null until the view is created, which is why the response callback
        // checks them before use.
        fragmentTheCourseWareRecyclerView = (RecyclerView) view.findViewById(R.id.fragmentTheCourseWareRecyclerView);
        fragmentTheCourseWareNoUserLl = (LinearLayout) view.findViewById(R.id.userFragmentTheCourseWareNoLl);
        // Must run after both views are found, because it attaches the layout manager and adapter
        // to the RecyclerView.
        initView();
        return view;
    }

    private void initView() {
        fragmentTheCourseWareRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TheCourseWareAdapter(getActivity());
        fragmentTheCourseWareRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads each time the fragment comes back to the
        // foreground. The ints become strings here, for example 12 becomes "12" and 1 becomes "1".
        getCourseWareInfo(pageSize + "", pageIndex + "",roomId);
    }

    public void getCourseWareInfo(String pageSize,String pageIndex,String roomId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("roomId", roomId);
        ServiceManager.getApiService().getCourseWareInfo(map).enqueue(new AfkCallback<CourseWareBean>() {
            @Override
            public void onSafeResponse(Call<CourseWareBean> call, Response<CourseWareBean> response) {
                // A non-empty list shows the RecyclerView, hides the empty layout and replaces the
                // adapter's items. A null or empty list does the reverse and leaves the adapter
                // holding its previous items, hidden from view.
                if(response.body().getData().getList()!=null&&response.body().getData().getList().size()>0){
                    if(fragmentTheCourseWareRecyclerView!=null){
                        fragmentTheCourseWareRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if(fragmentTheCourseWareNoUserLl!=null){
                        fragmentTheCourseWareNoUserLl.setVisibility(View.GONE);
                    }
                    mAdapter.setList(response.body().getData().getList());
                }else{
                    if(fragmentTheCourseWareRecyclerView!=null){
                        fragmentTheCourseWareRecyclerView.setVisibility(View.GONE);
                    }
                    if(fragmentTheCourseWareNoUserLl!=null){
                        fragmentTheCourseWareNoUserLl.setVisibility(View.VISIBLE);
                    }
                }

            }
            // On failure nothing changes, so both views keep whatever visibility they had before.
            @Override
            public void onSafeFailure(Call<CourseWareBean> call, Throwable t) {
            }
        });
    }

}
