/*
 * Binds news items to list rows showing an image, title, summary and time. A row is inflated only
 * when no recycled one is passed in, and its views are cached in a ViewItems holder kept as the
 * view tag. The image address is UrlString.DOMAIN followed by the item's image path, and it is
 * loaded through the shared ImageLoader.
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
import com.lorranix.ejia.bean.NewsInfoModel;
import com.lorranix.ejia.utils.UrlString;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 资讯
 */
public class NewsInfoAdapter extends BaseAdapter {

	private Context context;
	private List<NewsInfoModel> list;

	public NewsInfoAdapter(Context context, List<NewsInfoModel> list) {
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
		// Recycled rows already carry their holder in the tag, so the costly inflate and
		// findViewById calls happen once per visible row.
		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_news_item, null);
			item.image = (ImageView) convertView.findViewById(R.id.image);
			item.title = (TextView) convertView.findViewById(R.id.title);
			item.content = (TextView) convertView.findViewById(R.id.content);
			item.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		NewsInfoModel model = list.get(position);
		// A null image path would be concatenated as the text "null" at the end of the address.
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN + model.getImg_path(), item.image);
		item.title.setText(model.getTitle());
		item.content.setText(model.getContent());
		// Title, content and time are shown exactly as the model holds them. No date formatting is
		// done here.
		item.time.setText(model.getTime());
		return convertView;
	}

	private class ViewItems {
		private ImageView image;
		private TextView title;
		private TextView content;
		private TextView time;
	}
}
