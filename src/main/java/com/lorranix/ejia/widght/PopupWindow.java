/*
 * android.widget.PopupWindow subclass that takes its width from the anchor parent's layout params,
 * wraps its height, is focusable, closes on outside touches, and uses a translucent dark
 * background with the given animation. showPopupWindow toggles: it shows the popup at the given
 * gravity and offset when hidden and dismisses it when shown.
 */
package com.lorranix.ejia.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class PopupWindow extends android.widget.PopupWindow {
	
	private View parent;
	private Context context;

	public PopupWindow(Activity context, View parent, View layout, int animation) {
		this.parent = parent;
		this.context = context;
		this.setContentView(layout);
		// parent must already have layout params, and the width copied may be a MATCH_PARENT or
		// WRAP_CONTENT constant rather than a pixel count.
		this.setWidth(parent.getLayoutParams().width);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// ARGB 0xb0000000 is black at alpha 0xb0, which is 176 of 255.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(animation);
	}

	/**
	 * Sets FLAG_BLUR_BEHIND on the hosting activity's window; context is an Activity because the
	 * constructor only accepts one.
	 */
	public void backgroundAlpha(float bgAlpha) {
		((Activity) context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	}

	public void showPopupWindow(int gravity, int x, int y) {
		if (!this.isShowing()) {
			backgroundAlpha(0.5f);
			this.showAtLocation(parent, gravity, x, y);
		} else {
			this.dismiss();
		}
	}

	public void closePopupWindow() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

}
