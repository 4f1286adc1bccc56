/*
 * Binds a list of DailyFragmentModel rows to an AdapterView using the list_daily_item layout. Each
 * row shows an image loaded from UrlString.DOMAIN plus the row's relative image path, a name, a
 * price and a sale count. getView stores a ViewItems holder as the tag of each new row view and
 * reads it back when a row is recycled, so the four findViewById lookups run only when a row is
 * first inflated.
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
import com.lorranix.ejia.bean.DailyFragmentModel;
import com.lorranix.ejia.utils.UrlString;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DailyFragmentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The adapter keeps this reference rather than a copy, so count and contents always come from
	 * the caller's live list.
	 */
	private List<DailyFragmentModel> list;
	/**
	 * Holds only the holder of the row bound most recently; each getView call overwrites it before
	 * using it.
	 */
	private ViewItems item;

	public DailyFragmentAdapter(Context context, List<DailyFragmentModel> list) {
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
					R.layout.list_daily_item, null);
			item.image = (ImageView) convertView.findViewById(R.id.image);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.content = (TextView) convertView.findViewById(R.id.content);
			item.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		String mImageUrl = UrlString.DOMAIN
				+ list.get(position).getMaintenance_default_img_url();
		ImageLoader.getInstance().displayImage(mImageUrl, item.image);
		item.name.setText(list.get(position).getMaintenance_name());
		item.price.setText("￥"
				+ list.get(position).getMaintenance_reference_price());
		// For example, a sale count of 12 renders as "12人买过".
		item.content.setText(list.get(position).getMaintenance_sale() + "人买过");
		return convertView;
	}

	private class ViewItems {
		private ImageView image;
		private TextView name;
		private TextView content;
		private TextView price;
	}

}
