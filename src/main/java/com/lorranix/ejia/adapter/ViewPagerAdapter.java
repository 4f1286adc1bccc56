/*
 * Serves a fixed list of views as pages, with optional tab titles. instantiateItem adds the page's
 * view to the container and destroyItem removes it, so each view is attached at most while its
 * page is alive.
 */
package com.lorranix.ejia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面列表的ViewPager适配器，标题可为null
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private List<String> titles;

	public ViewPagerAdapter(List<View> views, List<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		// The view itself is returned as the page key, which is what isViewFromObject compares
		// against.
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// When titles are given, they must have at least as many entries as views, or this get
		// throws.
		return titles == null ? null : titles.get(position);
	}
}
