/*
 * Lists points records, each row showing a description, a creation time and a points value. Rows
 * are inflated once and reused through a ViewItems holder stored as the view tag, so each bind
 * only rewrites the three texts.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.PointsReocrdModel;

import java.util.List;

/**
 * 积分记录
 */
public class PointsReocrdAdapter extends BaseAdapter {

	private Context context;
	private List<PointsReocrdModel> list;

	public PointsReocrdAdapter(Context context, List<PointsReocrdModel> list) {
		this.context = context;
		this.list = list;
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
		ViewItems item;
		// Without a recycled row, one is inflated and its three text views are cached in a new
		// holder.
		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_points_record_item, null);
			item.description = (TextView) convertView.findViewById(R.id.description_txt);
			item.time = (TextView) convertView.findViewById(R.id.time_txt);
			item.points = (TextView) convertView.findViewById(R.id.points_txt);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		// The model is fetched once per bind and read for all three fields.
		PointsReocrdModel model = list.get(position);
		item.description.setText(model.getDescription());
		item.time.setText(model.getCreate_time());
		// The points column shows getPoints_pattern() as given, with no number formatting added
		// here.
		item.points.setText(model.getPoints_pattern());
		return convertView;
	}

	private class ViewItems {
		private TextView description;
		private TextView time;
		private TextView points;
	}
}
