/*
 * Binds storefronts to rows of the list_daily_item layout, showing the store image, name and
 * phone. Rows are reused through a ViewItems holder kept in the tag. The image address is
 * UrlString.DOMAIN followed by the store image path.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.StorefrontModel;
import com.lorranix.ejia.utils.UrlString;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 店面
 */
public class StorefrontAdapter extends BaseAdapter {

	private Context context;
	private List<StorefrontModel> list;

	public StorefrontAdapter(Context context, List<StorefrontModel> list) {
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
		if (convertView == null) {
			item = new ViewItems();
			// This layout is shared with the daily service list. Only image, name and content are
			// looked up, so its other views keep their layout-defined content.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_daily_item, null);
			item.image = (ImageView) convertView.findViewById(R.id.image);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		StorefrontModel model = list.get(position);
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN + model.getStore_image(), item.image);
		item.name.setText(model.getStore_name());
		// The content line, which holds the summary in the shared layout, shows the store's phone
		// number here.
		item.content.setText(model.getStore_phone());
		return convertView;
	}

	private class ViewItems {
		private ImageView image;
		private TextView name;
		private TextView content;
	}
}
