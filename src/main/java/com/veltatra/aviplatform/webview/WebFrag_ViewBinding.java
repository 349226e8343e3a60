/*
 * Binds a WebFrag's title view and web view from its root view when constructed, and clears both
 * fields again when unbound.
 */
package com.veltatra.aviplatform.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.AfkTitleView;
import com.zxn.webview.LoadWebView;

public class WebFrag_ViewBinding implements Unbinder {
	private WebFrag target;

	@UiThread
	public WebFrag_ViewBinding(WebFrag target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with a message naming the field if the id is absent or the
		// view has another type.
		target.atvTitle = Utils.findRequiredViewAsType(source, R.id.atv_title, "field 'atvTitle'", AfkTitleView.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LoadWebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WebFrag target = this.target;
		// Because target is cleared on the first unbind, a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.atvTitle = null;
		target.webView = null;
	}
}
