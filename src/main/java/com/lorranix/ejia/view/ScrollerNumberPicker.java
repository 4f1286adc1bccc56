/*
 * Draws a vertical list of strings as a wheel and turns drags into a selected index. offset is the
 * distance scrolled in pixels: item i is drawn at the center plus i item heights minus offset, so
 * the centered item is offset divided by itemHeight. Dragging moves offset and reports selecting.
 * Lifting or cancelling snaps to the nearest item and reports endSelect. setData, setDefault and
 * move set the position without calling the listener.
 */
package com.lorranix.ejia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorranix.ejia.R;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下拖动选择，松手后停在最近的一项并通知 endSelect
 */
public class ScrollerNumberPicker extends View {

	private static final int SHOW_COUNT = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float itemHeight;
	private ArrayList<String> data = new ArrayList<String>();
	private OnSelectListener listener;
	private float offset = 0;
	private float lastY;
	private int selected = 0;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Allows 40 dp per item, which is 80 px at density 2, so five items give a default height
		// of 400 px.
		itemHeight = 40 * getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ArrayList<String> data) {
		this.data = data == null ? new ArrayList<String>() : data;
		offset = 0;
		selected = 0;
		invalidate();
	}

	/**
	 * 选中指定项（不通知监听）
	 */
	public void setDefault(int index) {
		// Clamps the index into range. An empty list gives -1 and then 0, so selected and offset
		// both become 0.
		selected = Math.max(0, Math.min(index, data.size() - 1));
		offset = selected * itemHeight;
		invalidate();
	}

	public int getListSize() {
		return data.size();
	}

	public void move() {
		offset = 0;
		selected = 0;
		invalidate();
	}

	public String getSelectedText() {
		return data.isEmpty() ? "" : data.get(selected);
	}

	public ItemObject getSelectItem() {
		ItemObject item = new ItemObject();
		item.id = selected;
		item.itemText = getSelectedText();
		return item;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * SHOW_COUNT), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up increases offset, which is clamped to between 0 and (n-1) * itemHeight
			// so that neither end item leaves the center line. With 80 px items, offset 130 rounds
			// to item 2.
			offset = Math.max(0, Math.min(offset + lastY - event.getY(), (data.size() - 1) * itemHeight));
			lastY = event.getY();
			selected = Math.round(offset / itemHeight);
			if (listener != null && !data.isEmpty()) {
				listener.selecting(selected, data.get(selected));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setDefault(Math.round(offset / itemHeight));
			if (listener != null && !data.isEmpty()) {
				listener.endSelect(selected, data.get(selected));
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		for (int i = 0; i < data.size(); i++) {
			float y = centerY + i * itemHeight - offset;
			// Skips items lying more than one row beyond either edge.
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			boolean center = i == selected;
			paint.setColor(center ? getResources().getColor(R.color.pink) : Color.GRAY);
			paint.setTextSize(itemHeight * (center ? 0.5f : 0.4f));
			canvas.drawText(data.get(i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
		}
	}

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	/**
	 * A non-static inner class, so instances come from getSelectItem on a picker.
	 */
	public class ItemObject {
		public int id;
		public String itemText;
	}
}
