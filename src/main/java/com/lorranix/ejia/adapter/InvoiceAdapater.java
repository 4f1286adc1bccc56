/*
 * Displays InvoiceInfoModel entries as invoice rows with a time, type name, paid fee and a sent or
 * not-sent label. A newly inflated row stores its four text views in a ViewItems tag, and a
 * recycled row reads them back, so getView only fills in values. getItem and getItemId return the
 * entry and its position, which lets click handlers map a tapped row back to its InvoiceInfoModel.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.InvoiceInfoModel;

import java.util.List;

/**
 * 发票管理界面适配器类
 */
public class InvoiceAdapater extends BaseAdapter {
	private Context context;
	private ViewItems item;
	private List<InvoiceInfoModel> list;

	public InvoiceAdapater(Context context, List<InvoiceInfoModel> list) {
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
					R.layout.list_invoice_item, null);
			item.time = (TextView) convertView
					.findViewById(R.id.time_txt);
			item.type = (TextView) convertView
					.findViewById(R.id.type_txt);
			item.price = (TextView) convertView
					.findViewById(R.id.price_txt);
			item.out = (TextView) convertView
					.findViewById(R.id.out_txt);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}

		item.time.setText(list.get(position).getMechanic_receipt_time());
		item.type.setText(list.get(position).getMechanic_receipt_type_name());
		item.price.setText(list.get(position).getMechanic_receipt_paymentfee());
		// The write_receipt flag picks the label: true gives 已寄出 and false gives 未寄出. Both paths
		// set text because rows are reused.
		if (list.get(position).getMechanic_receipt_write_receipt()) {
			item.out.setText("已寄出");
		}else {
			item.out.setText("未寄出");
		}
		return convertView;
	}

	private class ViewItems {
		TextView time;
		TextView type;
		TextView price;
		TextView out;
	}
}
