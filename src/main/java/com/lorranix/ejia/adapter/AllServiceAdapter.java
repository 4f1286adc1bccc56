/*
 * Binds repair categories to grid cells, each with a picture and a name, reusing cells through a
 * ViewItems holder kept in the view tag. The picture address is the category picture path prefixed
 * with UrlString.DOMAIN. It is loaded through the ImageLoader singleton, which AppContext
 * initializes when the application starts.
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
import com.lorranix.ejia.bean.AllServiceChildModel;
import com.lorranix.ejia.utils.UrlString;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 维修分类
 */
public class AllServiceAdapter extends BaseAdapter {

	private Context context;
	private List<AllServiceChildModel> list;

	public AllServiceAdapter(Context context, List<AllServiceChildModel> list) {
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
			// Inflating with a null root drops the layout parameters declared on the cell's root,
			// and the grid supplies its own.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_all_service_item, null);
			item.image = (ImageView) convertView.findViewById(R.id.image);
			item.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		AllServiceChildModel model = list.get(position);
		// displayImage is called on every bind, so a recycled cell is pointed at this row's
		// picture rather than keeping an earlier row's image.
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN + model.getMaintenance_category_picpath(), item.image);
		item.name.setText(model.getMaintenance_category_name());
		return convertView;
	}

	private class ViewItems {
		private ImageView image;
		private TextView name;
	}
}
