/*
 * Keeps every registered Activity in one stack, so that screens can be finished by instance, by
 * class, or all at once for exiting. It also holds a Fragment stack that is created lazily and can
 * be searched by class name. The single instance is created on first call to getAppManager.
 */
package com.lorranix.ejia.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity和Fragment管理
 */
public class AppManager {

	private Stack<Activity> activityStack = new Stack<Activity>();
	private Stack<Fragment> fragmentStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除并结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		// The activity is removed before it is finished, and finish is skipped if it is already
		// finishing, so calling this twice is harmless.
		activityStack.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Iterating over a copy is needed because finishActivity removes from activityStack, which
		// would break a direct iteration. Every activity of the class is finished, not just the
		// first.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		// Exiting here means finishing every tracked activity. The context is not used.
		finishAllActivity();
	}

	/**
	 * Fragment堆栈是否有内容
	 */
	public boolean newFragmentStack() {
		// This creates the Fragment stack on first use. currentIndex and currentFragment read
		// fragmentStack directly, so this must be called before them.
		if (fragmentStack == null) {
			fragmentStack = new Stack<Fragment>();
		}
		return !fragmentStack.isEmpty();
	}

	/**
	 * 指定类名的Fragment在堆栈中最后的位置，没有时为-1
	 */
	public int currentIndex(String fragmentClassName) {
		// The search runs from the top of the stack down, so the latest matching fragment wins.
		for (int i = fragmentStack.size() - 1; i >= 0; i--) {
			if (fragmentStack.get(i).getClass().getName().equals(fragmentClassName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 堆栈中指定位置的Fragment，越界时为null
	 */
	public Fragment currentFragment(int index) {
		if (index < 0 || index >= fragmentStack.size()) {
			return null;
		}
		return fragmentStack.get(index);
	}
}
