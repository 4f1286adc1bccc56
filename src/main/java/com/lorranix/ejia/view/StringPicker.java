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
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker provincePicker1;
	private static ArrayList<String> data;
	private static ArrayList<String> data1;
	private OnSelectingListener onSelectingListener;
	private Context context;
	private int tempProvinceIndex = -1;
	private int tempProvinceIndex1 = -1;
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
		LayoutInflater.from(getContext()).inflate(R.layout.layout_stringpicker,
				this);
		// 获取控件引用

		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		// 设置数据，默认选择第一条
		provincePicker.setData(data);
		provincePicker.setDefault(0);
		provincePicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					@Override
					public void endSelect(int id, String text) {
						// 文本为空时不处理
						if (text == null || text.equals(""))
							return;
						if (tempProvinceIndex != id) {
							// 根据所选日期重新设置时间数据
							int lastDay = Integer
									.valueOf(provincePicker.getListSize());
							if (info != null) {
								if (id == 0) {
									provincePicker1
											.setData((ArrayList<String>) info.getToday_time());
									if (info.getToday_time().size() > 0) {
										provincePicker1.setDefault(0);
									} else if (info.getToday_time().size() == 0) {
										provincePicker1.move();
									}
								} else {
									provincePicker1.setData((ArrayList<String>) info.getTime());
									if (info.getTime().size() > 0) {
										provincePicker1.setDefault(0);
									} else if (info.getTime().size() == 0) {
										provincePicker1.move();
									}
								}
							}
							// 判断原来的item是否超过最新item长度，超过则选择最后一项

							if (id > lastDay) {
								provincePicker.setDefault(lastDay - 1);
							}
						}
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);
						tempProvinceIndex = id;
					}

					@Override
					public void selecting(int id, String text) {
					}
				});

		provincePicker1 = (ScrollerNumberPicker) findViewById(R.id.province1);
		if (null == data1) {
			provincePicker1.setVisibility(GONE);
		} else {
			provincePicker1.setData(data1);
			// 设置数据，默认选择第一条
			if (data1.size() > 0) {
				provincePicker1.setDefault(0);
			} else if (data1.size() == 0) {
				provincePicker1.move();
			}
			provincePicker1
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

						@Override
						public void endSelect(int id, String text) {
							// 文本为空时不处理
							if (text == null || text.equals(""))
								return;
							if (tempProvinceIndex1 != id) {
								int lastDay = Integer
										.valueOf(provincePicker1.getListSize());
								// 判断原来的item是否超过最新item长度，超过则选择最后一项
								if (id > lastDay) {
									provincePicker1.setDefault(lastDay - 1);
								}
							}
							tempProvinceIndex1 = id;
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
		return provincePicker.getSelectedText();
	}

	public String getSelectstring1() {
		return provincePicker1.getSelectedText();
	}

	public ScrollerNumberPicker.ItemObject getSelectItem() {
		return provincePicker.getSelectItem();
	}

	public ScrollerNumberPicker.ItemObject getSelectItem1() {
		return provincePicker1.getSelectItem();
	}
}
