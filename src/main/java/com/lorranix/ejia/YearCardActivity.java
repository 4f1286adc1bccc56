/*
 * Lets the user fill in a year card for home service. A service start time, a duration and a
 * number of people are each chosen from a fixed list in a bottom popup, and a date comes from a
 * calendar popup. The type field records which list popup is open: OnListener stores the pick into
 * the matching field, and closePop copies that pick, or the list's first entry if nothing was
 * picked, into the matching text. The calendar popup pages through three reused CalendarCard
 * views, and each page change tells one card to slide left or right.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorranix.ejia.adapter.CalendarViewAdapter;
import com.lorranix.ejia.bean.CustomDate;
import com.lorranix.ejia.view.CalendarCard;
import com.lorranix.ejia.view.StringPicker;
import com.lorranix.ejia.widght.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 家居年卡
 * 
 */
public class YearCardActivity extends BaseActivity implements CalendarCard.OnCellClickListener, ViewPager.OnPageChangeListener {

	private TextView serviceLongTxt;// 服务时长
	private TextView longTxt;
	private TextView numTxt;
	private TextView dateTxt;
	private ImageView dateImg;

	private CalendarViewAdapter<CalendarCard> adapter;
	/**
	 * Cards held by the adapter, fetched again on every page change.
	 */
	private CalendarCard[] mShowViews;

	private LinearLayout layout;
	private TextView monthText;
	private List<String> serviceLongList;
	private List<String> longList;
	private List<String> numList;

	private PopupWindow popW;
	private View commonView;
	private View view;

	/**
	 * Last selected calendar page. It starts at 498 in initDate and is compared with each new page
	 * to find the swipe direction.
	 */
	private int mCurrentIndex = 0;
	private SildeDirection mDirection = SildeDirection.NO_SILDE;

	// 1：服务时长
	// 2：时长
	// 3:数量
	private int type = 0;

	/**
	 * Null until the picker reports a selection; closePop then falls back to the first list entry.
	 */
	private String serviceLong = null;
	private String duration = null;
	private String num = null;

	/**
	 * Text of the last date tapped in the calendar, written to dateTxt only when the confirm image
	 * is clicked.
	 */
	private String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_year_card);
		changeTitle(getResources().getString(R.string.year_card), true, null);
		initView();
		initData();
	}

	private void initView() {
		layout = (LinearLayout) findViewById(R.id.parent_layout);
		dateImg = (ImageView) findViewById(R.id.date_img);
		serviceLongTxt = (TextView) findViewById(R.id.service_long_txt);
		longTxt = (TextView) findViewById(R.id.long_txt);
		numTxt = (TextView) findViewById(R.id.num_txt);
		dateTxt = (TextView) findViewById(R.id.date_txt);

		dateImg.setOnClickListener(this);
		serviceLongTxt.setOnClickListener(this);
		longTxt.setOnClickListener(this);
		numTxt.setOnClickListener(this);
	}

	private void initData() {
		serviceLongList = new ArrayList<String>();
		longList = new ArrayList<String>();
		numList = new ArrayList<String>();
		serviceLongList.add("07:00");
		serviceLongList.add("07:30");
		serviceLongList.add("08:00");

		longList.add("3小时");
		longList.add("4小时");
		longList.add("5小时");

		numList.add("1人");
		numList.add("2人");
		numList.add("3人");
	}

	/**
	 * Sets StringPicker's data before inflating the popup layout that contains the picker, then
	 * binds a listener to the current type and sends the confirm button to onClick.
	 */
	private void initCommon(List list) {

		StringPicker.SetData((ArrayList) list);
		StringPicker.SetData1(null);

		commonView = LayoutInflater.from(this).inflate(R.layout.pop_service_time, null);

		TextView serviceOk = (TextView) commonView.findViewById(R.id.ok);
		StringPicker stringPicker = (StringPicker) commonView.findViewById(R.id.stringpicker);

		stringPicker.setOnSelectingListener(new OnListener(type));

		serviceOk.setOnClickListener(this);

	}

	@SuppressWarnings("unchecked")
	private void initDate() {
		view = LayoutInflater.from(this).inflate(R.layout.pop_date, null);

		ViewPager mViewPager = (ViewPager) view.findViewById(R.id.vp_calendar);

		ImageView selectDateImg = (ImageView) view.findViewById(R.id.select_date_img);
		monthText = (TextView) view.findViewById(R.id.tvCurrentMonth);

		selectDateImg.setOnClickListener(this);
		// 初始化calendarView
		CalendarCard[] views = new CalendarCard[3];
		for (int i = 0; i < 3; i++) {
			views[i] = new CalendarCard(this, this);
		}
		adapter = new CalendarViewAdapter<>(views);

		mViewPager.setAdapter(adapter);
		// Starting at page 498 leaves earlier pages to swipe back to. updateCalendarView maps that
		// page to card 498 % 3 = 0.
		mViewPager.setCurrentItem(498);
		mCurrentIndex = 498;

		mViewPager.setOnPageChangeListener(this);
	}

	private void openPop(View view) {
		// A new popup is built on each open, and closePop closes the most recent one.
		popW = new PopupWindow(this, layout, view, R.style.AnimationPreview);
		popW.showPopupWindow(Gravity.BOTTOM, 0, 0);
		popW.backgroundAlpha(0.9f);
	}

	private void closePop() {

		popW.closePopupWindow();

		// Only the text for the current type is updated, so the other two keep their earlier
		// values.
		switch (type) {
		case 1:
			serviceLongTxt.setText(serviceLong == null ? serviceLongList.get(0) : serviceLong);
			break;
		case 2:
			longTxt.setText(duration == null ? longList.get(0) : duration);
			break;
		case 3:
			numTxt.setText(num == null ? numList.get(0) : num);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.long_txt:// 时长
			type = 2;
			initCommon(longList);
			openPop(commonView);
			break;
		case R.id.service_long_txt:// 服务时长
			type = 1;
			initCommon(serviceLongList);
			openPop(commonView);
			break;
		case R.id.num_txt:// 数量
			type = 3;
			initCommon(numList);
			openPop(commonView);
			break;
		case R.id.date_img:
			// The calendar is rebuilt on every open, so mCurrentIndex restarts at 498.
			initDate();
			openPop(view);
			break;
		case R.id.ok:
			closePop();
			break;
		case R.id.select_date_img:
			dateTxt.setText(date);
			closePop();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		measureDirection(position);
		updateCalendarView(position);

	}

	@Override
	public void clickDate(CustomDate date) {
		this.date = date.year + "年" + date.month + "月" + date.day + "日";
	}

	@Override
	public void changeDate(CustomDate date) {
		monthText.setText(date.year + "年" + date.month + "月");
	}

	private void measureDirection(int position) {

		// An equal position leaves mDirection as it was; updateCalendarView resets it after each
		// use.
		if (position > mCurrentIndex) {
			mDirection = SildeDirection.RIGHT;

		} else if (position < mCurrentIndex) {
			mDirection = SildeDirection.LEFT;
		}
		mCurrentIndex = position;
	}

	private void updateCalendarView(int position) {
		mShowViews = adapter.getAllItems();
		// Swiping from 498 to 499 sets RIGHT, so card 499 % 3 = 1 gets rightSlide. The direction
		// is then reset, so selecting the same page again slides nothing.
		if (mDirection == SildeDirection.RIGHT) {

			mShowViews[position % mShowViews.length].rightSlide();
		} else if (mDirection == SildeDirection.LEFT) {

			mShowViews[position % mShowViews.length].leftSlide();
		}
		mDirection = SildeDirection.NO_SILDE;
	}

	enum SildeDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	private class OnListener implements StringPicker.OnSelectingListener {

		/**
		 * Copy of the outer type taken when the popup was built, so a pick lands in the field of
		 * the popup it came from.
		 */
		private int type;

		public OnListener(int type) {
			this.type = type;
		}

		@Override
		public void selected(boolean selected, StringPicker picker) {

			switch (type) {
			case 1:
				serviceLong = picker.getSelectstring();
				break;
			case 2:
				duration = picker.getSelectstring();
				break;
			case 3:
				num = picker.getSelectstring();
				break;
			}

		}
	}

}
