/*
 * Two-wheel scroll picker: the first wheel shows the static data list and the second shows the
 * static data1 list. Both lists, and info, must be set through the static setters before the
 * layout inflates, because onFinishInflate reads them. When the first wheel settles on a different
 * row, the second wheel's items are replaced from info. Each settled selection in either wheel
 * posts a message to handler, which then calls the registered OnSelectingListener. Callers read
 * the chosen text or item back through the getters.
 */
package com.lorranix.ejia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.BookingTimeListModel;

import java.util.ArrayList;

/**
 * 字符串型滚轮
 *
 */
public class StringPicker extends LinearLayout {
	private ScrollerNumberPicker firstPicker;
	private ScrollerNumberPicker secondPicker;
	/**
	 * Static, so these lists are shared by every StringPicker instance, and whichever set call ran
	 * last before inflation decides what a new picker shows.
	 */
	private static ArrayList<String> data;
	private static ArrayList<String> data1;
	private OnSelectingListener onSelectingListener;
	private Context context;
	/**
	 * Last settled row of each wheel; starting at -1 makes the first settle always count as a
	 * change.
	 */
	private int tempFirstIndex = -1;
	private int tempSecondIndex = -1;
	/**
	 * Source of the second wheel's items when the first wheel changes; while null, the second
	 * wheel keeps data1.
	 */
	private static BookingTimeListModel info;

	public StringPicker(Context context) {
		super(context);
		this.context = context;
	}

	public StringPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public static void SetData(ArrayList<String> dataList) {
		data = dataList;
	}

	public static void SetData1(ArrayList<String> dataList) {
		data1 = dataList;
	}

	public static void setInfo(BookingTimeListModel timeInfo) {
		info = timeInfo;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflation happens here rather than in the constructors, so firstPicker and secondPicker
		// stay null until the view finishes inflating, and the getters must not be called before
		// that.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_stringpicker,
				this);
		// 获取控件引用

		firstPicker = (ScrollerNumberPicker) findViewById(R.id.province);
		// 设置数据，默认选择第一条
		firstPicker.setData(data);
		firstPicker.setDefault(0);
		firstPicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					@Override
					public void endSelect(int id, String text) {
						// 文本为空时不处理
						if (text == null || text.equals(""))
							return;
						// Only rebuilds the second wheel when the row really changed; settling
						// again on the same row skips this but still notifies below.
						if (tempFirstIndex != id) {
							// 根据所选日期重新设置时间数据
							int lastDay = firstPicker.getListSize();
							if (info != null) {
								// Row 0 gets today's time list and every other row gets the
								// general list; for example, settling on row 2 loads
								// info.getTime().
								if (id == 0) {
									secondPicker
											.setData((ArrayList<String>) info.getToday_time());
									if (info.getToday_time().size() > 0) {
										secondPicker.setDefault(0);
									} else if (info.getToday_time().size() == 0) {
										// An empty list has no row 0 to select, so move() is
										// called instead of setDefault(0).
										secondPicker.move();
									}
								} else {
									secondPicker.setData((ArrayList<String>) info.getTime());
									if (info.getTime().size() > 0) {
										secondPicker.setDefault(0);
									} else if (info.getTime().size() == 0) {
										secondPicker.move();
									}
								}
							}
							// 判断原来的item是否超过最新item长度，超过则选择最后一项

							if (id > lastDay) {
								firstPicker.setDefault(lastDay - 1);
							}
						}
						// The listener is reached through handler's message queue, so it runs
						// after this callback returns rather than inside it.
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);
						tempFirstIndex = id;
					}

					@Override
					public void selecting(int id, String text) {
					}
				});

		secondPicker = (ScrollerNumberPicker) findViewById(R.id.province1);
		// Without data1 the second wheel is hidden and gets no select listener, though the first
		// wheel's listener can still fill it from info.
		if (null == data1) {
			secondPicker.setVisibility(GONE);
		} else {
			secondPicker.setData(data1);
			// 设置数据，默认选择第一条
			if (data1.size() > 0) {
				secondPicker.setDefault(0);
			} else if (data1.size() == 0) {
				secondPicker.move();
			}
			secondPicker
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

						@Override
						public void endSelect(int id, String text) {
							// 文本为空时不处理
							if (text == null || text.equals(""))
								return;
							if (tempSecondIndex != id) {
								int lastDay = secondPicker.getListSize();
								// 判断原来的item是否超过最新item长度，超过则选择最后一项
								if (id > lastDay) {
									secondPicker.setDefault(lastDay - 1);
								}
							}
							tempSecondIndex = id;
							Message message = new Message();
							message.what = REFRESH_VIEW1;
							handler.sendMessage(message);
						}

						@Override
						public void selecting(int id, String text) {
						}
					});
		}

	}

	public interface OnSelectingListener {
		public void selected(boolean selected, StringPicker sp);
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	private static final int REFRESH_VIEW = 0x001;
	private static final int REFRESH_VIEW1 = 0x002;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both codes end in the same selected(true, this) call, so the listener cannot tell
			// which wheel settled.
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true, StringPicker.this);
				break;
			case REFRESH_VIEW1:
				if (onSelectingListener != null)
					onSelectingListener.selected(true, StringPicker.this);
				break;
			default:
				break;
			}
		};
	};

	public String getSelectstring() {
		return firstPicker.getSelectedText();
	}

	public String getSelectstring1() {
		return secondPicker.getSelectedText();
	}

	public ScrollerNumberPicker.ItemObject getSelectItem() {
		return firstPicker.getSelectItem();
	}

	public ScrollerNumberPicker.ItemObject getSelectItem1() {
		return secondPicker.getSelectItem();
	}
}
