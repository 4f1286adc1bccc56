/*
 * Swaps fragments in an activity container: it hides the fragment shown before and shows the new
 * one, adding it first if it is not yet added. Two tracks each keep their own last-shown fragment
 * in a static field. switchItem uses lastItem, while mainFragment and switchFragment share
 * lastFragment. backFragment and uFragment look up a class name's index through AppManager and
 * take the entry before it. switchTxt highlights one TextView in a list.
 */
package com.lorranix.ejia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.app.AppManager;

import java.util.List;

/**
 * 用于Fragment的显示
 */
@SuppressLint("NewApi")
public class ViewUtil {

	/**
	 * Written by mainFragment and switchFragment, and read by sameFragment and backFragment.
	 * Because it is static, it outlives any single activity.
	 */
	public static Fragment lastFragment = null;

	/**
	 * Used only by switchItem, separately from lastFragment.
	 */
	public static Fragment lastItem = null;

	public static void switchItem(Activity activity, Fragment currFragment,
			int id) {
		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// A fragment already added is only shown again, because the fragment manager rejects
		// adding the same instance twice.
		if (currFragment.isAdded()) {
			if (lastItem != null) {
				ft.hide(lastItem);
			}
			ft.show(currFragment);
			ft.commit();
			lastItem = currFragment;
		} else {
			ft.add(id, currFragment);
			if (lastItem != null) {
				ft.hide(lastItem);
			}
			ft.show(currFragment);
			ft.commit();
			lastItem = currFragment;
		}
	}
	
	public static void mainFragment(Activity activity, Fragment currFragment,
			int id) {
		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currFragment.isAdded()) {
			ft.hide(lastFragment);
			ft.show(currFragment);
			ft.commit();
			lastFragment = currFragment;
		} else {
			ft.add(id, currFragment);
			if (lastFragment != null) {
				ft.hide(lastFragment);
			}
			ft.show(currFragment);
			ft.commit();
			lastFragment = currFragment;
		}
	}

	public static void switchFragment(Activity activity, Fragment currFragment,
			int id) {
		// The check compares class names, so another instance of the same class counts as already
		// shown and the call does nothing.
		if (sameFragment(currFragment)) {
			return;
		}
		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currFragment.isAdded()) {
			ft.hide(lastFragment);
			ft.show(currFragment);
			ft.commit();
			lastFragment = currFragment;
		} else {
			ft.add(id, currFragment);
			if (lastFragment != null) {
				ft.hide(lastFragment);
			}
			ft.show(currFragment);
			ft.commit();
			lastFragment = currFragment;
		}
	}

	// 是否当前显示的window
	public static boolean sameFragment(Fragment f) {
		// f must not be null. Returns false when nothing has been shown yet.
		if (lastFragment != null
				&& lastFragment.getClass().getName()
						.equals(f.getClass().getName())) {
			return true;
		}
		return false;
	}

	public static Fragment uFragment(Fragment currFragment) {
		Fragment f = null;
		AppManager appManager = AppManager.getAppManager();
		if (appManager.newFragmentStack()) {
			int cInt = appManager.currentIndex(currFragment.getClass()
					.getName());
			// Takes the entry just before currFragment's index. Returns null when newFragmentStack
			// is false.
			f = appManager.currentFragment(cInt - 1);
		}
		return f;
	}

	public static boolean backFragment(Activity activity, int id,
			boolean isChange, Fragment f) {
		AppManager appManager = AppManager.getAppManager();
		if (appManager.newFragmentStack()) {
			// lastFragment must already be set.
			int cInt = appManager.currentIndex(lastFragment.getClass()
					.getName());
			Fragment currFragment = appManager.currentFragment(cInt - 1);
			// A step back needs a previous entry and an index other than 0.
			if (currFragment != null && cInt - 1 != -1) {
				// When the previous entry has the same class as f, it is skipped and the entry two
				// back is shown. If that entry is null, f itself is shown.
				if (f != null
						&& currFragment.getClass().getName()
								.equals(f.getClass().getName())) {
					currFragment = appManager.currentFragment(cInt - 2);
					if (currFragment == null) {
						switchFragment(activity, f, id);
					} else {
						switchFragment(activity,
								appManager.currentFragment(cInt - 2), id);
					}
				} else {
					switchFragment(activity, currFragment, id);
				}
				// false means a fragment was switched; true means no earlier entry was found.
				return false;
			}
		}
		return true;
	}
	
	public static void switchTxt(Activity activity,List<TextView> list, int c){
		for(int i=0;i<list.size();i++){
		  // Index c turns pink; a c outside the list leaves every view black.
		  if(c==i){
			  list.get(i).setTextColor(activity.getResources().getColor(R.color.pink));
		  }else{
			  list.get(i).setTextColor(activity.getResources().getColor(R.color.black));
		  }
		}
	}
}
