/*
 * Builds one equal-width TextView tab per ViewPager page and keeps the tab colors and an indicator
 * bar in step with the selected page. setViewPager takes over the pager's page-change listener and
 * forwards every callback to the delegate. Other code should therefore register through this
 * strip's setOnPageChangeListener rather than on the pager. The pager needs its adapter set before
 * setViewPager runs.
 */
package com.lorranix.ejia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorranix.ejia.R;

/**
 * ViewPager的标签栏：标题取自 PagerAdapter.getPageTitle，点击切换页面，选中的标签下有指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabs;
	private final Paint paint = new Paint();
	private ViewPager.OnPageChangeListener delegate;
	private int current = 0;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// HorizontalScrollView is a ViewGroup and skips onDraw by default, so this enables the
		// indicator drawing.
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		paint.setColor(getResources().getColor(R.color.pink));
	}

	public void setViewPager(final ViewPager pager) {
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row evenly, and setFillViewport stretches the row
			// to the strip's width.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (delegate != null) {
					delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
				if (delegate != null) {
					delegate.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegate != null) {
					delegate.onPageScrollStateChanged(state);
				}
			}
		});
		// Colors the tab for the pager's current page straight away, because onPageSelected fires
		// only on later changes.
		select(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	private void select(int position) {
		current = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.pink : R.color.black));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabs.getChildAt(current);
		if (tab != null) {
			// Draws a 6-pixel bar under the selected tab. It moves only on selection because
			// onPageScrolled just forwards to the delegate. getChildAt returns null when there are
			// no tabs, and then nothing is drawn.
			canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), paint);
		}
	}
}
