/*
 * Draws one month as a 6 by 7 grid with Sunday in the first column, and turns taps back into
 * dates. The displayed month lives in a static Calendar, so every card shows and moves the same
 * month. The slide methods shift that month and report its first day through changeDate. A tap on
 * a day cell stores the date and reports it through clickDate.
 */
package com.lorranix.ejia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.CustomDate;

import java.util.Calendar;

/**
 * 月历：6行7列显示一个月，今天和点中的日期高亮；左右滑动切换月份（几张月历共用当前月份）
 */
public class CalendarCard extends View {

	/**
	 * Six rows cover the worst case: a 31-day month starting on Saturday needs 6 blanks plus 31
	 * days, which is 37 cells.
	 */
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;
	/** 当前显示月份的第一天，所有月历共用 **/
	private static Calendar month;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final OnCellClickListener listener;
	private CustomDate clickDate;

	public CalendarCard(Context context, OnCellClickListener listener) {
		super(context);
		this.listener = listener;
		paint.setTextAlign(Paint.Align.CENTER);
		// Only the first card sets the month, to day 1 of the current month; later cards keep
		// whatever month is already shown.
		if (month == null) {
			month = Calendar.getInstance();
			month.set(Calendar.DAY_OF_MONTH, 1);
		}
		listener.changeDate(date(1));
	}

	/**
	 * 下一个月
	 */
	public void rightSlide() {
		month.add(Calendar.MONTH, 1);
		listener.changeDate(date(1));
		invalidate();
	}

	/**
	 * 上一个月
	 */
	public void leftSlide() {
		month.add(Calendar.MONTH, -1);
		listener.changeDate(date(1));
		invalidate();
	}

	private CustomDate date(int day) {
		return new CustomDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
	}

	/** 本月1日前的空格数 **/
	private int firstColumn() {
		// DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets 3 blanks.
		return month.get(Calendar.DAY_OF_WEEK) - 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellW = getWidth() / (float) COLUMNS;
		float cellH = getHeight() / (float) ROWS;
		paint.setTextSize(cellH / 3);
		Calendar today = Calendar.getInstance();
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			// With 3 blanks, day 10 lands in cell 12, which is column 5 of row 1.
			int cell = firstColumn() + day - 1;
			float x = (cell % COLUMNS + 0.5f) * cellW;
			float y = (cell / COLUMNS + 0.5f) * cellH;
			CustomDate date = date(day);
			boolean isToday = date.year == today.get(Calendar.YEAR) && date.month == today.get(Calendar.MONTH) + 1
					&& day == today.get(Calendar.DAY_OF_MONTH);
			boolean isClicked = clickDate != null && clickDate.year == date.year && clickDate.month == date.month
					&& clickDate.day == day;
			if (isClicked || isToday) {
				paint.setColor(isClicked ? getResources().getColor(R.color.pink) : Color.LTGRAY);
				canvas.drawCircle(x, y, Math.min(cellW, cellH) / 2.5f, paint);
			}
			paint.setColor(isClicked ? Color.WHITE : Color.BLACK);
			canvas.drawText(String.valueOf(day), x, y + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int column = (int) (event.getX() / getWidth() * COLUMNS);
			int row = (int) (event.getY() / getHeight() * ROWS);
			// Reverses onDraw's layout: row 1, column 5 with 3 blanks gives 7 + 5 - 3 + 1 = 10.
			// Blank cells fall outside 1 to the month's length and are ignored.
			int day = row * COLUMNS + column - firstColumn() + 1;
			if (day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				clickDate = date(day);
				listener.clickDate(clickDate);
				invalidate();
			}
		}
		// Returning true for every event, ACTION_DOWN included, is what lets ACTION_UP arrive.
		return true;
	}

	public interface OnCellClickListener {
		void clickDate(CustomDate date);

		void changeDate(CustomDate date);
	}
}
