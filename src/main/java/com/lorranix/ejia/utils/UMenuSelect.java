/*
 * Restyles a menu bar. The button whose id matches the current mark gets its selected icon and
 * pink text, and every other button gets its normal icon and gray text. Nothing changes when the
 * bar is null or not visible, or when no current id is given.
 */
package com.lorranix.ejia.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lorranix.ejia.R;

import java.util.Map;

public class UMenuSelect {

	public static void setMenuItemSelectedStatus(Activity mActivity,
			LinearLayout menuBar, Integer currentItemMarkId,
			Map<Integer, int[]> menuItems) {
		if (menuBar == null) {
			return;
		}
		if (menuBar.getVisibility() != View.VISIBLE) {
			return;
		}
		if (currentItemMarkId == null) {
			return;
		}
		// Each child must be a LinearLayout whose first child is a RadioButton. menuItems must map
		// every button id to an array with the normal drawable at index 0 and the selected one at
		// index 1. Otherwise a cast fails or a null array is indexed.
		for (int i = 0; i < menuBar.getChildCount(); i++) {
			LinearLayout item = (LinearLayout) menuBar.getChildAt(i);
			RadioButton button = (RadioButton) item.getChildAt(0);
			int[] icons = menuItems.get(button.getId());
			if (button.getId() == currentItemMarkId.intValue()) {
				Drawable drawable = mActivity.getResources().getDrawable(
						icons[1]);
				// setCompoundDrawables draws using the drawable's existing bounds, so the bounds
				// are set to its minimum size first. The icon is placed in the top slot.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				button.setCompoundDrawables(null, drawable, null, null);
				button.setTextColor(mActivity.getResources().getColor(R.color.pink));
			} else {
				Drawable drawable = mActivity.getResources().getDrawable(
						icons[0]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				button.setCompoundDrawables(null, drawable, null, null);
				button.setTextColor(mActivity.getResources().getColor(R.color.gray_type));
			}
		}
	}
}
