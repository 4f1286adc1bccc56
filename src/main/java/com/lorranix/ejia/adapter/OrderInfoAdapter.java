/*
 * Shows OrderInfoModel entries as order rows and routes taps on each row to the order details,
 * payment, comment or deletion screens. getView binds the order's texts and uses the status code
 * to set the cancel button's visibility and the pay button's label; the pay click handler checks
 * the same code to choose which activity to start. A cancel tap records the row position in the
 * shared index field and shows the single RemoveDialog created in the constructor. Confirming the
 * dialog calls onEnter, which posts a delete request and, on success, reports index back through
 * OnCancleListener.
 */
package com.lorranix.ejia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.OrderInfoActivity;
import com.lorranix.ejia.PayActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.SubmitCommentActivity;
import com.lorranix.ejia.bean.MsgTModel;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.parser.MsgTParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.RemoveDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.List;

/**
 * 订单
 */
@SuppressLint("NewApi")
public class OrderInfoAdapter extends BaseAdapter implements RemoveDialog.OnEnterListener {
	/**
	 * Cast to Activity for the fragment manager and for HttpUtil.post, so any other Context type
	 * fails at the first cancel tap or confirmed delete.
	 */
	private Context context;
	private ViewItems item;
	private List<OrderInfoModel> list;
	/**
	 * Called with the deleted row's position once the server confirms. onEnter calls it without a
	 * null check, so setListener must run before a delete can succeed.
	 */
	private OnCancleListener listener;
	private RemoveDialog dialog;
	/**
	 * Position of the row whose cancel button was tapped last. The click handler writes it and
	 * onEnter reads it later, so it must still refer to the same order between showing the dialog
	 * and confirming it.
	 */
	private int index;

	public interface OnCancleListener {
		public void cancle(int index);
	}

	public void setListener(OnCancleListener listener) {
		this.listener = listener;
	}

	public OrderInfoAdapter(Context context, List<OrderInfoModel> list) {
		super();
		this.context = context;
		this.list = list;
		// One dialog serves every row, with this adapter registered as its confirm listener. Which
		// order it deletes is decided only by index.
		dialog = new RemoveDialog("确定删除订单吗？");
		dialog.setListener(this);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_order_item, null);
			item.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			item.image = (ImageView) convertView.findViewById(R.id.image);
			item.workerName = (TextView) convertView
					.findViewById(R.id.nameTxt);
			item.payTxt = (TextView) convertView.findViewById(R.id.payTxt);
			item.serviceName = (TextView) convertView
					.findViewById(R.id.serviceName);
			item.price = (TextView) convertView.findViewById(R.id.price);
			item.time = (TextView) convertView.findViewById(R.id.time);
			item.addressTxt = (TextView) convertView
					.findViewById(R.id.addressTxt);
			item.addPrice = (TextView) convertView.findViewById(R.id.addPrice);
			item.total = (TextView) convertView.findViewById(R.id.total);
			item.cancle = (Button) convertView.findViewById(R.id.cancle);
			item.pay = (Button) convertView.findViewById(R.id.pay);

			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN+list.get(position).getMaintenance_default_img_url(), item.image);
		item.workerName.setText("技工：" + list.get(position).getMechanic_name()
				+ " >");
		item.serviceName.setText("作品：" + list.get(position).getMaintenance_name());
		item.price.setText("价格：￥"
				+ list.get(position).getMaintenance_order_price());

		item.time.setText("预约时间："
				+ list.get(position).getMaintenance_order_subscribe_time());
		item.addressTxt.setText(list.get(position)
				.getMaintenance_order_service_address());
		item.addPrice.setText("附加费： ￥"
				+ list.get(position).getMaintenance_additional_cost() + " >");
		item.total.setText("合计：￥"
				+ list.get(position).getMaintenance_order_reality_price());
		item.payTxt.setText(list.get(position).getMaintenance_order_status());

		// Codes outside 0 to 4 change neither button, so a recycled row keeps the settings of the
		// order it showed before.
		switch (list.get(position).getMaintenance_order_status_code()) {
		case 0:// 未支付
			item.cancle.setVisibility(View.VISIBLE);
			item.pay.setText("去支付");
			break;
		case 1:// 支付完成
			item.cancle.setVisibility(View.GONE);
			item.pay.setText("待服务");
			break;
		case 2:// 服务中
			item.cancle.setVisibility(View.GONE);
			item.pay.setText("维修中");
			item.pay.setClickable(false);
			break;
		case 3:// 维修完成、未评价
			item.cancle.setVisibility(View.GONE);
			item.pay.setText("去评价");
			break;
		case 4:// 订单完成、已评价
			item.cancle.setVisibility(View.GONE);
			item.pay.setText("已完成");
			item.pay.setClickable(false);
			break;
		default:
			break;
		}
		item.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent payIntent=new Intent(context, OrderInfoActivity.class);
				// The order is passed as a Serializable extra under "object".
				payIntent.putExtra("object", list.get(position));
				context.startActivity(payIntent);

			}
		});

		item.cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				index = position;
				dialog.show(((Activity)context).getFragmentManager(), null);
			}
		});

		item.pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent payIntent=null;
				// Status 3 opens the comment screen, and status 0 opens payment with the extra
				// "order" set to true. Every other code, for example 1, opens the order details.
				if(list.get(position).getMaintenance_order_status_code()==3){
					payIntent = new Intent(context, SubmitCommentActivity.class);
					payIntent.putExtra("object", list.get(position));
				}else if(list.get(position).getMaintenance_order_status_code()==0){
					payIntent = new Intent(context, PayActivity.class);
					payIntent.putExtra("object", list.get(position));
					payIntent.putExtra("order", true);
				}else{
					payIntent = new Intent(context, OrderInfoActivity.class);
					payIntent.putExtra("object", list.get(position));
				}
				context.startActivity(payIntent);

			}
		});
		// setOnClickListener makes the button clickable again, so codes 2 and 4 are applied after it
		int code = list.get(position).getMaintenance_order_status_code();
		item.pay.setClickable(code != 2 && code != 4);

		return convertView;
	}

	private class ViewItems {
		LinearLayout layout;
		ImageView image;
		TextView workerName;
		TextView payTxt;
		TextView serviceName;
		TextView price;
		TextView time;
		TextView addressTxt;
		TextView addPrice;
		TextView total;
		Button cancle;
		Button pay;

	}

	@Override
	public void onEnter() {
		// The order id is filled into the {0} placeholder of the delete URL. The parsed MsgTModel
		// arrives on the handler as msg.obj, and if that model is null nothing happens.
		String url = MessageFormat.format(UrlString.DOMAIN + "maintenanceOrderForPhoneAction!deleteMaintenanceOrder.action?orderId={0}",
				list.get(index).getMaintenance_order_id());
		HttpUtil.post((Activity) context, url, new MsgTParser(), new Handler() {

			@Override
			public void handleMessage(Message msg) {
				MsgTModel model = (MsgTModel) msg.obj;
				// On failure the server's message appears in a long toast and the list is left
				// unchanged. Removing the row is left to the listener.
				if (model != null) {
					if (model.isSuccess()) {
						listener.cancle(index);
					} else {
						Toast.makeText(context, model.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
			}
		}, new MessageDialog(context));

	}
}
