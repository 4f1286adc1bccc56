/*
 * Drives custom views and adapters in Robolectric with synthetic touches, checking what their
 * listeners and returned row views show. SideBar reports each letter once per change and hides its
 * overlay on release. ScrollerNumberPicker settles on the nearest item and clamps at its ends.
 * CalendarCard puts day 1 under its weekday and turns months. SortAdapter finds sections and heads
 * rows, and ServiceTimeAdapter sizes and recolours time cells. Each test lays a view out at a
 * fixed size first, because the touch coordinates are in pixels of that layout.
 */
package com.lorranix.ejia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.adapter.ServiceTimeAdapter;
import com.lorranix.ejia.adapter.SortAdapter;
import com.lorranix.ejia.bean.CustomDate;
import com.lorranix.ejia.bean.SortModel;
import com.lorranix.ejia.bean.TimeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The rules of the letter index, the wheel picker, the month card and the city list.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static void touch(View view, int action, float x, float y) {
		// A bare event with down and event time 0 and no meta state; each call creates a new
		// event, so no state carries over between touches.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void aTouchedLetterReachesTheListenerOnceAndTheOverlayHidesOnRelease() {
		SideBar bar = new SideBar(activity, null);
		TextView overlay = new TextView(activity);
		List<String> letters = new ArrayList<>();
		bar.setTextView(overlay);
		bar.setOnTouchingLetterChangedListener(letters::add);
		// A 270-pixel-high bar. Touches at y 5 and y 8 fall in the top cell, so the listener must
		// get "A" only once. A touch at y 265, near the bottom, must give "#".
		bar.layout(0, 0, 30, 270);
		touch(bar, MotionEvent.ACTION_DOWN, 10, 5);
		touch(bar, MotionEvent.ACTION_MOVE, 10, 8);
		touch(bar, MotionEvent.ACTION_MOVE, 10, 265);
		assertEquals(Arrays.asList("A", "#"), letters);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		touch(bar, MotionEvent.ACTION_UP, 10, 265);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void theWheelSettlesOnTheNearestItemWithinItsList() {
		ScrollerNumberPicker picker = new ScrollerNumberPicker(activity, null);
		List<String> settled = new ArrayList<>();
		picker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				// Each settled value is recorded as its id followed by its text, so the expected
				// entry below means index 2.
				settled.add(id + text);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		picker.setData(new ArrayList<>(Arrays.asList("今天", "明天", "后天", "大后天")));
		picker.setDefault(0);
		// One row of 40 dp in pixels; the picker is laid out five rows tall.
		float row = 40 * activity.getResources().getDisplayMetrics().density;
		picker.layout(0, 0, 200, (int) (row * 5));
		// Dragging up by 2.2 rows from item 0 should settle on the nearest item, index 2, and
		// report it once through endSelect.
		touch(picker, MotionEvent.ACTION_DOWN, 50, row * 4);
		touch(picker, MotionEvent.ACTION_MOVE, 50, row * 1.8f);
		touch(picker, MotionEvent.ACTION_UP, 50, row * 1.8f);
		assertEquals(Arrays.asList("2后天"), settled);
		assertEquals(2, picker.getSelectItem().id);
		// A drag far past the last row must clamp to the last item, not run beyond the list.
		touch(picker, MotionEvent.ACTION_DOWN, 50, row * 5);
		touch(picker, MotionEvent.ACTION_MOVE, 50, -row * 20);
		touch(picker, MotionEvent.ACTION_UP, 50, -row * 20);
		assertEquals("大后天", picker.getSelectedText());
		// With null data, move must not throw and the selected text becomes empty.
		picker.setData(null);
		picker.move();
		assertEquals("", picker.getSelectedText());
	}

	@Test
	public void theMonthCardPlacesTheFirstDayUnderItsWeekdayAndTurnsMonths() {
		List<CustomDate> shown = new ArrayList<>();
		List<CustomDate> clicked = new ArrayList<>();
		CalendarCard card = new CalendarCard(activity, new CalendarCard.OnCellClickListener() {
			@Override
			public void clickDate(CustomDate date) {
				clicked.add(date);
			}

			@Override
			public void changeDate(CustomDate date) {
				shown.add(date);
			}
		});
		// The taps below assume seven columns 100 pixels wide, with Sunday in column 0
		// (DAY_OF_WEEK minus 1), and the first week in the row at y 50.
		card.layout(0, 0, 700, 600);
		// The card reports its current month through changeDate while being built, so the first
		// entry is the month on show.
		CustomDate month = shown.get(0);
		Calendar first = Calendar.getInstance();
		first.set(month.year, month.month - 1, 1);
		int column = first.get(Calendar.DAY_OF_WEEK) - 1;
		// For example, a month starting on a Wednesday gives column 3, and the tap at x 350 must
		// click day 1 of that month.
		touch(card, MotionEvent.ACTION_UP, column * 100 + 50, 50);
		assertEquals(1, clicked.get(0).day);
		assertEquals(month.month, clicked.get(0).month);
		// the cell before the first day is empty
		if (column > 0) {
			touch(card, MotionEvent.ACTION_UP, column * 100 - 50, 50);
			assertEquals(1, clicked.size());
		}
		card.rightSlide();
		CustomDate next = shown.get(shown.size() - 1);
		// rightSlide should move to the next month, rolling December over to January of the next
		// year; leftSlide then returns to the first month.
		assertEquals(month.month == 12 ? 1 : month.month + 1, next.month);
		assertEquals(month.month == 12 ? month.year + 1 : month.year, next.year);
		card.leftSlide();
	}

	@Test
	public void theCityListFindsEachLetterAndHeadsOnlyItsFirstRow() {
		List<SortModel> cities = new ArrayList<>();
		for (String[] c : new String[][] { { "北京", "B" }, { "杭州", "H" }, { "上海", "S" }, { "深圳", "S" }, { "某地", "" } }) {
			SortModel m = new SortModel();
			m.setName(c[0]);
			m.setSortLetters(c[1]);
			cities.add(m);
		}
		// The cities are already in letter order with the empty key last, as the adapter is handed
		// them; it does not sort them here.
		SortAdapter adapter = new SortAdapter(activity, cities);
		// Lookup ignores case and gives the first row with that letter, index 2 for both Shanghai
		// and Shenzhen's "S". A letter with no rows gives -1.
		assertEquals(2, adapter.getPositionForSection('S'));
		assertEquals(2, adapter.getPositionForSection('s'));
		assertEquals(-1, adapter.getPositionForSection('G'));
		View first = adapter.getView(2, null, null);
		View second = adapter.getView(3, null, null);
		assertEquals("S", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
		// Only the first row of a letter shows the catalog header. The row with the empty key
		// still shows one, since its key differs from the row above.
		assertEquals(View.GONE, second.findViewById(R.id.catalog).getVisibility());
		assertEquals("深圳", ((TextView) second.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, adapter.getView(4, null, null).findViewById(R.id.catalog).getVisibility());
	}

	/** A slot cell at the size the adapter gives it on the default 320-pixel screen, drawn with real text widths. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTimeSlotFitsOnOneLineAndARecycledCellDropsThePastGrey() {
		List<TimeModel> slots = new ArrayList<>();
		for (boolean enabled : new boolean[] { false, true }) {
			TimeModel m = new TimeModel();
			m.setId("0900");
			m.setName("09:00");
			m.setEnabled(enabled);
			slots.add(m);
		}
		ServiceTimeAdapter adapter = new ServiceTimeAdapter(activity, slots);
		View cell = adapter.getView(0, null, null);
		TextView label = (TextView) cell.findViewById(R.id.radio);
		int grey = label.getCurrentTextColor();
		int width = cell.getLayoutParams().width, height = cell.getLayoutParams().height;
		cell.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		cell.layout(0, 0, width, height);
		assertEquals(1, label.getLineCount());
		// Rebinding the grey, disabled cell to an enabled slot must change the text colour, so a
		// recycled view does not keep the past-slot grey.
		adapter.getView(1, cell, null);
		assertNotEquals(grey, label.getCurrentTextColor());
	}
}
