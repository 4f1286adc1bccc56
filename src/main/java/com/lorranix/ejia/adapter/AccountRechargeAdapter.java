/*
 * Binds a list of recharge packages to grid cells that show the package name, the amount credited
 * and the selling price. getView inflates a cell only when none is recycled. It stores the cell's
 * three text views in a ViewItems holder set as the view's tag. On reuse it reads that holder
 * back, so only the texts are rewritten.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.AccountRechargeModel;

import java.util.List;

/**
 * 充值套餐
 */
public class AccountRechargeAdapter extends BaseAdapter {

	private Context context;
	private List<AccountRechargeModel> list;

	public AccountRechargeAdapter(Context context, List<AccountRechargeModel> list) {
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
		// The row id is simply the position, so ids do not follow an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItems item;
		// A null convertView means no recycled cell is available. Otherwise its tag is the holder
		// stored below.
		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_recharge_item, null);
			item.name = (TextView) convertView.findViewById(R.id.name_txt);
			item.price = (TextView) convertView.findViewById(R.id.price_txt);
			item.realityPrice = (TextView) convertView.findViewById(R.id.reality_price_txt);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		AccountRechargeModel model = list.get(position);
		item.name.setText(model.getCharge_name());
		// Prices are concatenated as received, so a charge price of 50 and a reality price of 45
		// show as "充值¥50" and "售价¥45".
		item.price.setText("充值¥" + model.getCharge_price());
		item.realityPrice.setText("售价¥" + model.getCharge_reality_price());
		return convertView;
	}

	private class ViewItems {
		private TextView name;
		private TextView price;
		private TextView realityPrice;
	}
}
