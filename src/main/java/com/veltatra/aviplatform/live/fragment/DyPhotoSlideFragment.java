/*
 * Displays a single photo in a fragment that can sit among others in a slide set. newInstance
 * packs the photo string, the full list, an origin code and a position into the arguments.
 * onCreate reads them back into fields, and onCreateView inflates the layout and has Glide load
 * the photo string into the image view with a cross-fade. The fragment lifecycle ensures onAttach
 * stores the activity before onCreateView uses it.
 */
package com.veltatra.aviplatform.live.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.widget.CusImageview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class DyPhotoSlideFragment extends Fragment {
    public static final String TAG_PHOTO_DATA = "DyPhotoSlideFragment.tag_photo_data";
    public static final String TAG_ALL_DATA = "DyPhotoSlideFragment.tag_all_data";
    public static final String TAG_CURRENT_POSITION = "DyPhotoSlideFragment.tag_current_position";
    public static final String TAG_FROM_WHERE = "DyPhotoSlideFragment.tag_from_where";

    private Activity mActivity;
    private String mData;
    private List<String> mAllDatas;
    private int mFromWhere;
    private int mPosition;

    /**
     * Values are passed only through the arguments bundle, and the keys used here must match the
     * ones onCreate reads.
     */
    public static DyPhotoSlideFragment newInstance(String photoData, List<String> allDatas, int fromWhere, int currentPosition) {
        DyPhotoSlideFragment fragment = new DyPhotoSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PHOTO_DATA, photoData);
        // the list is wrapped in an ArrayList so it can be stored as Serializable
        ArrayList<List<String>> list = new ArrayList<>();
        // A null allDatas is stored as the single element, so onCreate then sets mAllDatas to
        // null.
        list.add(allDatas);
        bundle.putSerializable(TAG_ALL_DATA, list);
        bundle.putInt(TAG_FROM_WHERE, fromWhere);
        bundle.putInt(TAG_CURRENT_POSITION, currentPosition);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment built without newInstance has no arguments, which leaves mData and mAllDatas
        // null and both ints 0, so onCreateView skips the image load.
        if (getArguments() != null){
            mData = getArguments().getString(TAG_PHOTO_DATA);
            // Unwraps element 0, the list added in newInstance; this unchecked cast depends on
            // that same wrapping.
            mAllDatas = ((ArrayList<List<String>>) getArguments().getSerializable(TAG_ALL_DATA)).get(0);
            mFromWhere = getArguments().getInt(TAG_FROM_WHERE);
            mPosition = getArguments().getInt(TAG_CURRENT_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dy_photo_slide, container, false);
        // With no photo string, the bare layout is returned and the image view stays empty.
        if (mData != null){
            CusImageview image_view = (CusImageview) view.findViewById(R.id.photo_image);

            // Glide is bound to the stored activity rather than to this fragment.
            Glide.with(mActivity).load(mData)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(image_view);
        }

        return view;
    }
}
