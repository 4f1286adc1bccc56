/*
 * Watches scroll changes and compares the visible bottom with the first child's measured height to
 * detect the end.
 */
package com.lorranix.ejia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动到底部时通知加载更多的ScrollView：每次到底只通知一次，内容变长后才再次通知
 */
public class ContentScrollView extends ScrollView {

	private OnEndScrollListener listener;
	private boolean scrollyEnd = false;
	private int endHeight = 0;

	public ContentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnEndScrollListener(OnEndScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * 已全部加载时设为true，不再通知
	 */
	public void setScrollyEnd(boolean end) {
		scrollyEnd = end;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		// With content 2000 px tall in an 800 px view, the call fires once t reaches 1200.
		// endHeight then holds 2000, so no further call comes until the content grows past that
		// height, even if it is later replaced by shorter content.
		if (listener != null && !scrollyEnd && child != null && t + getHeight() >= child.getMeasuredHeight()
				&& child.getMeasuredHeight() > endHeight) {
			endHeight = child.getMeasuredHeight();
			listener.OnEndScroll();
		}
	}

	public interface OnEndScrollListener {
		void OnEndScroll();
	}
}
