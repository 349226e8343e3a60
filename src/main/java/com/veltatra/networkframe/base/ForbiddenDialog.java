/*
 * Two-button confirmation dialog. The constructor inflates the layout, applies any non-empty
 * texts, sizes the window and wires both buttons. Each button calls its listener method, if a
 * listener is set, and then dismisses the dialog.
 */
package com.veltatra.networkframe.base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.networkframe.R;

public class ForbiddenDialog extends Dialog
{

	TextView     tvSure;
	TextView     tv_info;
	TextView     tvCancel;
	String       info;
	String       cancalStr;
	String       okStr;
	private Activity mActivity;
	public ForbiddenDialog.ClickChooseListener clickChooseListener;

	/**
	 * Replaces the listener given to the constructor; the buttons read the field at click time, so
	 * a change applies from the next click.
	 */
	public void setDeleteListener(ForbiddenDialog.ClickChooseListener deleteListener)
	{
		this.clickChooseListener = deleteListener;
	}


	public ForbiddenDialog(Activity context, ForbiddenDialog.ClickChooseListener clickChooseListener, String info, String cancalStr, String okStr)
	{
		super(context, R.style.common_choose_dialog_style);
		this.mActivity=context;
		View         view  = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_forbidden, null);

		this.clickChooseListener = clickChooseListener;
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvSure = (TextView) view.findViewById(R.id.tv_sure);
		tv_info = (TextView) view.findViewById(R.id.tv_info);
		this.info = info;
		this.cancalStr = cancalStr;
		this.okStr = okStr;
		// Null or empty strings leave the layout's own text in place.
		if (!TextUtils.isEmpty(info)) {
			tv_info.setText(info);
		}
		if (!TextUtils.isEmpty(cancalStr)) {
			tvCancel.setText(cancalStr);
		}
		if (!TextUtils.isEmpty(okStr)) {
			tvSure.setText(okStr);
		}
		setContentView(view);
		Window       window = this.getWindow();
		WindowManager.LayoutParams lp     = window.getAttributes();
		// A fixed 270dp width converted to pixels, a height that wraps the content, and centered
		// placement.
		lp.width = DipUtils.dip2px(BaseApplication.getAppContext(), 270);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		//设置在空白处不可取消dialog
		this.setCanceledOnTouchOutside(false);
		// With back presses and outside touches both disabled, only the two buttons close the
		// dialog.
		this.setCancelable(false);
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener runs before dismiss, so it still sees the dialog showing.
				if (ForbiddenDialog.this.clickChooseListener != null) {
					ForbiddenDialog.this.clickChooseListener.ClickCancal();
				}
				dismiss();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (ForbiddenDialog.this.clickChooseListener != null) {
					ForbiddenDialog.this.clickChooseListener.ClickOk();
				}
				dismiss();
			}
		});

	}

	public interface ClickChooseListener
	{
		public void ClickCancal();

		public void ClickOk();
	}


}
