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
		for (int im = 0; im < menuBar.getChildCount(); im++) {
			LinearLayout item = (LinearLayout) menuBar.getChildAt(im);
			RadioButton sp = (RadioButton) item.getChildAt(0);
			int[] iarray = menuItems.get(sp.getId());
			System.out.println(iarray);
			if (sp.getId() == currentItemMarkId.intValue()) {
				Drawable drawable = mActivity.getResources().getDrawable(
						iarray[1]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				sp.setCompoundDrawables(null, drawable, null, null);
				sp.setTextColor(mActivity.getResources().getColor(R.color.pink));
			} else {
				Drawable drawable = mActivity.getResources().getDrawable(
						iarray[0]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				sp.setCompoundDrawables(null, drawable, null, null);
				sp.setTextColor(mActivity.getResources().getColor(R.color.gray_type));
			}
		}
	}
}
