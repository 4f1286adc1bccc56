/*
 * Caches the pixel size of the default display, measured once when the singleton is first built.
 * Later calls return those same values even if the display size or orientation changes.
 */
package com.lorranix.ejia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;

@SuppressLint("NewApi")
public class WindowManager {

	private int screen_width;
	private int screen_height;

	private static WindowManager windowManager = null;

	private WindowManager(Context c) {
		// The platform type is written in full because this class has the same simple name.
		android.view.WindowManager wm = (android.view.WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);

		// From API 13 on, getSize fills a Point; older versions read getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			screen_width = point.x;
			screen_height = point.y;
		} else {
			screen_width = wm.getDefaultDisplay().getWidth();
			screen_height = wm.getDefaultDisplay().getHeight();
		}
	}

	public static WindowManager getInstance(Context context) {
		if (windowManager == null) {
			windowManager = new WindowManager(context);
		}
		return windowManager;
	}

	public int getScreen_width() {
		return screen_width;
	}

	public int getScreen_height() {
		return screen_height;
	}
}
