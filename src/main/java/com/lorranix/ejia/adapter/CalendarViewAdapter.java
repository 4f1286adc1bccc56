/*
 * Pages endlessly through a small fixed array of month views. It reports Integer.MAX_VALUE pages
 * and maps each position onto the array by taking it modulo the array length, so the same views
 * are shown again and again.
 */
package com.lorranix.ejia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环使用几张月历的ViewPager适配器
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

	private V[] views;

	public CalendarViewAdapter(V[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three views, position 7 uses views[7 % 3], which is views[1].
		V view = views[position % views.length];
		// destroyItem leaves views attached, so a view can still have a parent here. It is
		// detached first because adding a view that already has a parent throws.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	public V[] getAllItems() {
		return views;
	}
}
