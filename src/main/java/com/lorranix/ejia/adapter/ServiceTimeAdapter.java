/*
 * Shows TimeModel slots in a grid of check boxes and lets the user pick at most one enabled slot.
 * getView binds each slot's name, sets its id as the box's tag and disables unavailable slots,
 * with the adapter as every box's click listener. onClick unchecks the box tapped before and
 * records the chosen id and name, which callers read through getTime and getTimeName; both return
 * "" when nothing is selected.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.TimeModel;
import com.lorranix.ejia.utils.WindowManager;

import java.util.List;

public class ServiceTimeAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<TimeModel> list;
	private WindowManager manager;

	private CheckBox lastRdb;
	/**
	 * Cell size in pixels, computed once in the constructor as screen width divided by 6. A screen
	 * 1080 pixels wide gives 180, so cells are laid out 179 by 180.
	 */
	private int height;

	public ServiceTimeAdapter(Context context, List<TimeModel> list) {
		super();
		this.context = context;
		this.list = list;

		manager = WindowManager.getInstance(context);

		// item高度为屏幕宽度的1/6
		height = manager.getScreen_width() / 6;

	}

	private ViewItem item;
	private String time = "";
	private String timeName = "";

	public String getTime() {
		return time;
	}

	public String getTimeName() {
		return timeName;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_service_time_item, null);
			item = new ViewItem();
			item.radio = (CheckBox) convertView.findViewById(R.id.radio);
			convertView.setTag(item);
			// The row is inflated with a null parent, so the size set in its own layout is
			// dropped. These explicit params give the cell its size.
			convertView.setLayoutParams(new AbsListView.LayoutParams(height - 1,
					height));
		} else {
			item = (ViewItem) convertView.getTag();
		}
		// setOnClickListener makes the box clickable, so it runs before the enabled check, which
		// can then turn clicking off again for disabled slots.
		item.radio.setOnClickListener(this);
		item.radio.setText(list.get(position).getName());
		item.radio.setTag(list.get(position).getId());
		if (!list.get(position).isEnabled()) {
			item.radio.setFocusable(false);
			item.radio.setClickable(false);
			item.radio.setTextColor(context.getResources().getColor(
					R.color.gray_type));
		} else {
			item.radio.setFocusable(true);
			item.radio.setClickable(true);
			item.radio.setTextColor(context.getResources().getColorStateList(
					R.color.checkable_text));
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// 上次选中的存在，并且不是当前的
		if (lastRdb != null && lastRdb != v) {
			lastRdb.setChecked(false);
		}
		if (((CheckBox) v).isChecked()) {
			time = (String) ((CheckBox) v).getTag();
			timeName = ((CheckBox) v).getText().toString();
		} else {
			time = "";
			timeName = "";
		}
		lastRdb = (CheckBox) v;
	}

	private class ViewItem {
		CheckBox radio;
	}
}
