/*
 * Shows a list of CommentModel entries as comment rows with an avatar, name, text and time. Rows
 * are inflated once and then recycled, and the ViewItems holder kept in each row's tag lets
 * getView rebind a recycled row without new lookups. The shared item field holds only the holder
 * of the row being bound at that moment.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.CommentModel;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private ViewItems item;
	private List<CommentModel> list;

	public CommentAdapter(Context context, List<CommentModel> list) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_comment, null);

			item.time = (TextView) convertView.findViewById(R.id.time);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.content = (TextView) convertView.findViewById(R.id.content);
			item.image = (CircleImageView) convertView
					.findViewById(R.id.image);

			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		// The avatar path from the entry is appended to UrlString.DOMAIN to form the full address,
		// and Universal Image Loader fetches it in the background and sets it on the round image
		// view. The name, text and time are then overwritten, so nothing from a recycled row's
		// earlier comment remains.
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN+list.get(position).getMechanic_comment__member_image(), item.image);
		item.name.setText(list.get(position).getMechanic_comment__member_name());
		item.content.setText(list.get(position).getMechanic_comment__comment());
		item.time.setText(list.get(position).getMechanic_comment_time());
		return convertView;
	}

	private class ViewItems {
		TextView name;
		TextView content;
		TextView time;
		CircleImageView image;
	}
}
