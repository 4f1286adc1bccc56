/*
 * Adds an 8 dp gap after each RecyclerView item: to its right when built with
 * RecyclerView.HORIZONTAL, and below it for any other orientation value.
 */
package com.lorranix.ejia.widght;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的间隔：0 横向（右侧留空），1 纵向（下方留空）
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

	private final int orientation;
	private final int space;

	public ItemDivider(Context context, int orientation) {
		this.orientation = orientation;
		// Converted to pixels and truncated, so a density of 2.0 gives 16 px.
		this.space = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == RecyclerView.HORIZONTAL) {
			outRect.set(0, 0, space, 0);
		} else {
			outRect.set(0, 0, 0, space);
		}
	}
}
