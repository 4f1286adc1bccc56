/*
 * Shows one order's details from serialized extras: the order under "object" and an optional
 * coupon under "coupon", with no network request. initData fills the text views from the order,
 * hides the mechanic line when no name is set, and works out the displayed total. A passed coupon
 * sets the discount label and lowers the order's reality price before the total is written. A
 * coupon price on the order itself then replaces only the label.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorranix.ejia.bean.CouponsModel;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.utils.UrlString;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderInfoActivity extends BaseActivity {

	private ImageView workerImg;
	private TextView timeTxt, addressTxt, workerNameTxt, workTxt, priceTxt,
			totalTxt, couponTxt, orderNumTxt, orderTimeTxt;

	private OrderInfoModel orderInfo;

	private CouponsModel couponInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_order_info);
		changeTitle("订单详情", true, null);
		initView();
		initData();
	}

	private void initView() {
		timeTxt = (TextView) findViewById(R.id.time_txt);
		addressTxt = (TextView) findViewById(R.id.address_txt);
		workerNameTxt = (TextView) findViewById(R.id.worker_name_txt);
		workerImg = (ImageView) findViewById(R.id.worker_img);
		workTxt = (TextView) findViewById(R.id.work_txt);
		priceTxt = (TextView) findViewById(R.id.price_txt);
		totalTxt = (TextView) findViewById(R.id.total_txt);
		couponTxt = (TextView) findViewById(R.id.coupon_txt);
		orderNumTxt = (TextView) findViewById(R.id.order_num_txt);
		orderTimeTxt = (TextView) findViewById(R.id.order_time_txt);

	}

	private void initData() {
		// A missing "object" extra leaves orderInfo null, and the first getter call below then
		// throws.
		orderInfo = (OrderInfoModel) getIntent().getSerializableExtra("object");
		couponInfo = (CouponsModel) getIntent().getSerializableExtra("coupon");

		// The order's image path is appended to the server domain to form the image URL.
		ImageLoader.getInstance().displayImage(
				UrlString.DOMAIN + orderInfo.getMaintenance_default_img_url(),
				workerImg);

		timeTxt.setText("预约时间：" + orderInfo.getMaintenance_order_subscribe_time());
		addressTxt.setText(orderInfo.getMaintenance_order_service_address());
		workerNameTxt.setText("技工：" + orderInfo.getMechanic_name());
		workTxt.setText("作品：" + orderInfo.getMaintenance_name());
		priceTxt.setText("价格：¥" + orderInfo.getMaintenance_order_price());
		orderNumTxt.setText("订单号：" + orderInfo.getMaintenance_order_sn());
		orderTimeTxt.setText("订单创建时间："
				+ orderInfo.getMaintenance_create_time());
		// The check covers both null and empty, so the row is hidden rather than showing "技工：null"
		// or a bare label.
		if (orderInfo.getMechanic_name() == null
				|| orderInfo.getMechanic_name().equals("")) {
			workerNameTxt.setVisibility(View.GONE);
		}
		if (couponInfo != null) {
			couponTxt.setText("优惠金额 :¥"
					+ couponInfo.getMaintenancecoupon_coupon_price());
			// The coupon price is a string parsed here, and a non-numeric value throws
			// NumberFormatException. For example, a reality price of 100.0 and a coupon of "20"
			// store 80.0 back on the order.
			double price1 = orderInfo.getMaintenance_order_reality_price();
			double price2 = Double.parseDouble(couponInfo
					.getMaintenancecoupon_coupon_price());
			orderInfo.setMaintenance_order_reality_price(price1 - price2);
		}
		// This changes only the label. The total still reflects just the subtraction from the
		// passed coupon.
		if (orderInfo.getCoupon_coupon_price() != null
				&& !orderInfo.getCoupon_coupon_price().equals("")) {
			couponTxt.setText("优惠金额 :¥ " + orderInfo.getCoupon_coupon_price());
		}
		// The total is printed as a raw double, so 80.0 shows as "¥80.0".
		totalTxt.setText("¥" + orderInfo.getMaintenance_order_reality_price());
	}

}
