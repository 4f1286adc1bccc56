/*
 * Binds a list of AddressManageInfo entries to list rows, each showing the address name and a
 * marker image for the default address. getView reuses rows the list hands back and keeps each
 * row's looked-up views in a ViewItems holder stored as the row's tag, so findViewById runs only
 * when a row is first inflated.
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
import com.lorranix.ejia.bean.AddressManageInfo;

import java.util.List;

public class AddressManageAdapter extends BaseAdapter {
	private Context context;
	private ViewItems item;
	private List<AddressManageInfo> list;

	public AddressManageAdapter(Context context, List<AddressManageInfo> list) {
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
					R.layout.activity_address_item, null);
			item.image = (ImageView) convertView
					.findViewById(R.id.collection_img);
			item.name = (TextView) convertView.findViewById(R.id.type_repair);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		// Both branches set visibility because a recycled row keeps the state of its previous
		// entry. Only the exact string "1" shows the marker, and INVISIBLE keeps the image's space
		// so names stay aligned.
		if (list.get(position).getDefault_add().equals("1")) {
			item.image.setVisibility(View.VISIBLE);
		}else {
			item.image.setVisibility(View.INVISIBLE);
		}
		item.name.setText(list.get(position).getAddress_name());
		return convertView;
	}

	private class ViewItems {
		ImageView image;
		TextView name;
	}
}
