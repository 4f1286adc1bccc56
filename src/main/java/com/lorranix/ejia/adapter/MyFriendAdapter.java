/*
 * Lists MyFriendChildModel entries as friend rows with a round avatar, name, phone and remaining
 * points. getView recycles rows through a ViewItems holder kept in the row tag, then rebinds all
 * four views from the entry at the given position. getItem returns that entry and getItemId
 * returns its position.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.MyFriendChildModel;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFriendAdapter extends BaseAdapter {
	private Context context;
	private ViewItems item;
	private List<MyFriendChildModel> list;

	public MyFriendAdapter(Context context, List<MyFriendChildModel> list) {
		super();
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

		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_myfriends_information_item, null);
			item.image = (CircleImageView) convertView
					.findViewById(R.id.image);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.phone = (TextView) convertView
					.findViewById(R.id.phone);
			item.integral = (TextView) convertView
					.findViewById(R.id.integral);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		// The head image path is relative. It is prefixed with UrlString.DOMAIN and passed to
		// Universal Image Loader, which loads it in the background and sets it on the avatar when
		// ready.
		String url = UrlString.DOMAIN + list.get(position).getBuddy_head_url();
		ImageLoader.getInstance().displayImage(url, item.image);
		item.name.setText(list.get(position).getBuddy_name());
		item.phone.setText(list.get(position).getBuddy_phone());
		// The points value follows a fixed label, so 120 usable points reads 剩余积分:120.
		item.integral.setText("剩余积分:" + list.get(position).getBuddy_usable_points());

		return convertView;
	}

	private class ViewItems {
		CircleImageView image;
		TextView name;
		TextView phone;
		TextView integral;

	}
}
