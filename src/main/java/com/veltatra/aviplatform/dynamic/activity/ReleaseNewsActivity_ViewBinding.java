/*
 * Binds the views of a ReleaseNewsActivity layout to the activity's fields and sends clicks on
 * eleven of them to the activity's single onViewClicked handler, then undoes all of this in
 * unbind. The constructor looks up each view by id under a source view (the window's decor view by
 * default) and casts it to the declared widget type. It then assigns the view to a field of the
 * target. For each clickable view it also keeps its own reference and attaches a debouncing
 * listener. unbind must run at most once after construction: it nulls every target field, detaches
 * each stored listener and drops the references, and a second call throws.
 */
package com.veltatra.aviplatform.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.ToggleButton;

/**
 * The target is held only between construction and unbind; a null target is how this class knows
 * its bindings were already cleared.
 */
public class ReleaseNewsActivity_ViewBinding implements Unbinder {
    private ReleaseNewsActivity target;

    /**
     * These fields keep the clickable views apart from the target's fields, so unbind can still
     * reach them to remove listeners after the target's fields are nulled; each is assigned once
     * in the constructor.
     */
    private View view7f0803f0;
    private View view7f0800eb;
    private View view7f080388;
    private View view7f08033c;
    private View view7f080091;
    private View view7f080341;
    private View view7f080574;
    private View view7f080584;
    private View view7f080576;
    private View view7f080585;
    private View view7f080346;

    /**
     * Uses the whole window as the search root, so it only finds the views once setContentView has
     * put the layout into the window.
     */
    @UiThread
    public ReleaseNewsActivity_ViewBinding(ReleaseNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: Utils.findRequiredView throws if the id is not under source, and
     * castView throws if the view is not of the declared class, with the quoted description naming
     * the field (and handler) in the error. Removing or retyping any of these ids in the layout
     * therefore fails here, at bind time, rather than later in the activity.
     */
    @UiThread
    public ReleaseNewsActivity_ViewBinding(final ReleaseNewsActivity target, View source) {
        this.target = target;

        // One local is reused for every clickable view, so each is copied into its own field
        // before the next lookup overwrites it.
        View view;
        target.activity_release_parentrelayout = Utils.findRequiredViewAsType(source, R.id.activity_release_parentrelayout, "field 'activity_release_parentrelayout'", RelativeLayout.class);
        // Clickable views are fetched untyped first so the same instance can be cast into the
        // target field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.activity_release_news_select, "field 'activity_release_news_select' and method 'onViewClicked'");
        target.activity_release_news_select = Utils.castView(view, R.id.activity_release_news_select, "field 'activity_release_news_select'", ImageView.class);
        view7f080574 = view;
        // DebouncingOnClickListener filters out repeated taps that arrive in quick succession, so
        // a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eleven clickable views share this one handler, which gets the clicked view
                // and has to tell them apart itself, for example by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_release_news_back, "field 'activity_release_news_back' and method 'onViewClicked'");
        target.activity_release_news_back = Utils.castView(view, R.id.activity_release_news_back, "field 'activity_release_news_back'", ImageView.class);
        view7f080091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step and are stored only on the
        // target.
        target.activityReleaseRelayout = Utils.findRequiredViewAsType(source, R.id.activity_release_relayout, "field 'activityReleaseRelayout'", RelativeLayout.class);
        // The field is the uiframe ToggleButton type, so the view under this id must be that
        // class, not the Android widget of the same simple name.
        target.btnLactionNotice = Utils.findRequiredViewAsType(source, R.id.btn_laction_notice, "field 'btnLactionNotice'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.open_live, "field 'openLive' and method 'onViewClicked'");
        target.openLive = Utils.castView(view, R.id.open_live, "field 'openLive'", TextView.class);
        view7f0800eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_releasenews_selecttalktopic, "field 'activity_releasenews_selecttalktopic' and method 'onViewClicked'");
        target.activity_releasenews_selecttalktopic = Utils.castView(view, R.id.activity_releasenews_selecttalktopic, "field 'activity_releasenews_selecttalktopic'", RelativeLayout.class);
        view7f080388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.activity_releasenews_talktopicContent = Utils.findRequiredViewAsType(source, R.id.activity_releasenews_talktopicContent, "field 'activity_releasenews_talktopicContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_releasenews_title_clearicon, "field 'activity_releasenews_title_clearicon' and method 'onViewClicked'");
        target.activity_releasenews_title_clearicon = Utils.castView(view, R.id.activity_releasenews_title_clearicon, "field 'activity_releasenews_title_clearicon'", ImageView.class);
        // The field names do not follow the order of the lookups; each one is paired with its view
        // only by the assignment here.
        view7f080346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.activity_releasenews_title_ed = Utils.findRequiredViewAsType(source, R.id.activity_releasenews_title_ed, "field 'activity_releasenews_title_ed'", EditText.class);
        target.activity_releasenews_title_zishu = Utils.findRequiredViewAsType(source, R.id.activity_releasenews_title_zishu, "field 'activity_releasenews_title_zishu'", TextView.class);
        target.release_news_content = Utils.findRequiredViewAsType(source, R.id.release_news_content, "field 'release_news_content'", EditText.class);
        target.release_news_contentshuzi = Utils.findRequiredViewAsType(source, R.id.release_news_contentshuzi, "field 'release_news_contentshuzi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_releasenews_create, "field 'activity_releasenews_create' and method 'onViewClicked'");
        target.activity_releasenews_create = Utils.castView(view, R.id.activity_releasenews_create, "field 'activity_releasenews_create'", TextView.class);
        view7f0803f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Found as a plain RecyclerView; layout manager and adapter are left to the activity.
        target.activity_release_topic_recylerview = Utils.findRequiredViewAsType(source, R.id.activity_release_topic_recylerview, "field 'activity_release_topic_recylerview'", RecyclerView.class);
        target.activity_releasenews_addresstext = Utils.findRequiredViewAsType(source, R.id.activity_releasenews_addresstext, "field 'activity_releasenews_addresstext'", TextView.class);
        target.activity_release_news_selectvideolayout = Utils.findRequiredViewAsType(source, R.id.activity_release_news_selectvideolayout, "field 'activity_release_news_selectvideolayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_release_news_selectvideo, "field 'activity_release_news_selectvideo' and method 'onViewClicked'");
        target.activity_release_news_selectvideo = Utils.castView(view, R.id.activity_release_news_selectvideo, "field 'activity_release_news_selectvideo'", ImageView.class);
        view7f080585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_release_news_selectvideopic, "field 'activity_release_news_selectvideopic' and method 'onViewClicked'");
        target.activity_release_news_selectvideopic = Utils.castView(view, R.id.activity_release_news_selectvideopic, "field 'activity_release_news_selectvideopic'", ImageView.class);
        view7f080341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_release_news_selectvideopic_delete, "field 'activity_release_news_selectvideopic_delete' and method 'onViewClicked'");
        target.activity_release_news_selectvideopic_delete = Utils.castView(view, R.id.activity_release_news_selectvideopic_delete, "field 'activity_release_news_selectvideopic_delete'", ImageView.class);
        view7f080576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_release_news_selectvideo_delete, "field 'activity_release_news_selectvideo_delete' and method 'onViewClicked'");
        target.activity_release_news_selectvideo_delete = Utils.castView(view, R.id.activity_release_news_selectvideo_delete, "field 'activity_release_news_selectvideo_delete'", ImageView.class);
        view7f080584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Two separate relative layouts are bound here, and both ids must exist in the layout even
        // if only one is shown at a time.
        target.activity_release_news_selectvideorelayout = Utils.findRequiredViewAsType(source, R.id.activity_release_news_selectvideorelayout, "field 'activity_release_news_selectvideorelayout'", RelativeLayout.class);
        target.activity_release_news_selectvideorelayout2 = Utils.findRequiredViewAsType(source, R.id.activity_release_news_selectvideorelayout2, "field 'activity_release_news_selectvideorelayout2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_releasenews_selectgoods, "field 'activity_releasenews_selectgoods' and method 'onViewClicked'");
        target.activity_releasenews_selectgoods = Utils.castView(view, R.id.activity_releasenews_selectgoods, "field 'activity_releasenews_selectgoods'", LinearLayout.class);
        view7f08033c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.select_goode_image = Utils.findRequiredViewAsType(source, R.id.select_goode_image, "field 'select_goode_image'", ImageView.class);
        target.select_goode_title = Utils.findRequiredViewAsType(source, R.id.select_goode_title, "field 'select_goode_title'", TextView.class);
    }

    /**
     * Releases the activity's view references and the listeners that point back to it; callers
     * must not use the target's view fields afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field nulled before any clearing, so a second
        // call fails fast with IllegalStateException instead of repeating the work.
        ReleaseNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's hold on the view tree; any activity code that touches
        // these fields after unbind will see null.
        target.activity_release_parentrelayout = null;
        target.activity_release_news_select = null;
        target.activity_release_news_back = null;
        target.activityReleaseRelayout = null;
        target.btnLactionNotice = null;
        target.openLive = null;
        target.activity_releasenews_selecttalktopic = null;
        target.activity_releasenews_talktopicContent = null;
        target.activity_releasenews_title_clearicon = null;
        target.activity_releasenews_title_ed = null;
        target.activity_releasenews_title_zishu = null;
        target.release_news_content = null;
        target.release_news_contentshuzi = null;
        target.activity_releasenews_create = null;
        target.activity_release_topic_recylerview = null;
        target.activity_releasenews_addresstext = null;
        target.activity_release_news_selectvideolayout = null;
        target.activity_release_news_selectvideo = null;
        target.activity_release_news_selectvideopic = null;
        target.activity_release_news_selectvideopic_delete = null;
        target.activity_release_news_selectvideo_delete = null;
        target.activity_release_news_selectvideorelayout = null;
        target.activity_release_news_selectvideorelayout2 = null;
        target.activity_releasenews_selectgoods = null;
        target.select_goode_image = null;
        target.select_goode_title = null;

        // Each listener is an anonymous class capturing the target, so removing it stops the view
        // from keeping the activity reachable; the stored references are needed because the
        // target's fields are already null.
        view7f080574.setOnClickListener(null);
        view7f080574 = null;
        view7f080091.setOnClickListener(null);
        view7f080091 = null;
        view7f0800eb.setOnClickListener(null);
        view7f0800eb = null;
        view7f080388.setOnClickListener(null);
        view7f080388 = null;
        view7f080346.setOnClickListener(null);
        view7f080346 = null;
        view7f0803f0.setOnClickListener(null);
        view7f0803f0 = null;
        view7f080585.setOnClickListener(null);
        view7f080585 = null;
        view7f080341.setOnClickListener(null);
        view7f080341 = null;
        view7f080576.setOnClickListener(null);
        view7f080576 = null;
        view7f080584.setOnClickListener(null);
        view7f080584 = null;
        view7f08033c.setOnClickListener(null);
        view7f08033c = null;
    }
}
