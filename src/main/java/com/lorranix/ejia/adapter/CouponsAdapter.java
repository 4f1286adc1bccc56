/*
 * Renders CouponsModel entries as coupon rows showing the spend condition, the discount amount, a
 * message, a used or unused label and the valid period. getView inflates a row only when the list
 * has none to recycle and caches its five text views in a ViewItems tag. Every bind then
 * overwrites all five, so no text from an earlier coupon survives on a reused row.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.CouponsModel;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {
	private List<CouponsModel> list;

	public CouponsAdapter(Context context, List<CouponsModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

	private Context context;
	private ViewItems item;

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
					R.layout.list_item_coupons, null);

			item.conditionPrice = (TextView) convertView
					.findViewById(R.id.condition_price_txt);
			item.price = (TextView) convertView.findViewById(R.id.price_txt);
			item.type = (TextView) convertView.findViewById(R.id.type_txt);
			item.cannot = (TextView) convertView.findViewById(R.id.cannot_txt);
			item.time = (TextView) convertView.findViewById(R.id.time_txt);

			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		item.price.setSelected(true);
		// The condition price is wrapped in fixed text, so a condition of 100 reads 满100可用.
		item.conditionPrice.setText("满"+list.get(position).getMaintenancecoupon_condition_price()+"可用");
		item.price.setText(list.get(position).getMaintenancecoupon_coupon_price());
		item.type.setText(list.get(position).getMaintenancecoupon_cannot_message());
		// A true flag selects 已使用 and false selects 未使用. Both branches set text, so a recycled row
		// never keeps the old label.
		if (list.get(position).getMaintenancecoupon_cannot()) {
			item.cannot.setText("已使用");
		}else {
			item.cannot.setText("未使用");
		}
		// Start and end times are joined with " - " into one line, so a row needs no second view
		// for the period.
		item.time.setText(list.get(position).getMaintenancecoupon_start_time()+" - "+list.get(position).getMaintenancecoupon_over_time());

		return convertView;
	}

	private class ViewItems {
		TextView price;
		TextView conditionPrice;
		TextView type;
		TextView cannot;
		TextView time;

	}
}
