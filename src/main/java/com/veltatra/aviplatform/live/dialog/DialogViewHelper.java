/*
 * Wraps a dialog's content view and looks up child views by id, caching each lookup as a weak
 * reference. Helpers such as setText, setOnclickListener and setGone use getView and do nothing
 * when the id is not found. A content view must be present, either from the inflating constructor
 * or from setContentView, before any lookup.
 */
package com.veltatra.aviplatform.live.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DialogViewHelper {

    private View mContentView = null;


    /**
     * Weak references keep the cache from holding views alive. A cleared entry is just looked up
     * again.
     */
    private SparseArray<WeakReference<View>> mViews;


    public DialogViewHelper(Context context,@LayoutRes int layId){
        this();
        mContentView = LayoutInflater.from(context).inflate(layId,null,false);
    }


    /**
     * This constructor leaves mContentView null. setContentView must be called before getView, or
     * findViewById is called on null and throws.
     */
    public DialogViewHelper(){
        mViews = new SparseArray<>();
    }


    /**
     * Views cached from an earlier content view are dropped from the cache when this is replaced.
     */
    public void setContentView(View contentView){
        mContentView = contentView;
        mViews.clear();
    }


    /*通过viewId获取控件*/
    public <T extends View> T getView(@IdRes int viewId){
        // A missing entry or a collected reference both fall through to a fresh findViewById.
        WeakReference<View> viewWeakReference = mViews.get(viewId);
        View view = null;
        if(viewWeakReference != null){
            view = viewWeakReference.get();
        }
        if(view == null){
            view = mContentView.findViewById(viewId);
            // Ids that are not found are not cached, so each later call searches the tree again
            // and returns null.
            if(view != null){
                mViews.put(viewId,new WeakReference<>(view));
            }
        }
        // The cast is unchecked. If the wrong view type is asked for, the caller gets a
        // ClassCastException at its assignment.
        return (T)view;
    }


    public void setText(@IdRes int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setOnclickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        } }


    /**
     * Despite the name, any visibility constant is applied as given, such as VISIBLE or INVISIBLE.
     */
    public void setGone(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }



    public View getContentView() {
        return mContentView;
    }
}
