/*
 * Shows the outcome of a payment, using the order number and price that PayActivity stored in
 * static AppContext fields. When the "isThirdPay" extra is true, payCode decides the result: 0 is
 * success, 2 is cancelled, and anything else is failure. Success and failure, but not
 * cancellation, are reported to the server through PayCallback. Otherwise the result comes from a
 * balance payment, where a non-empty "reason" extra means failure.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.pay.PayCallback;

/**
 * 支付完成活动页
 * 
 */
public class PayCompleteActivity extends BaseActivity {

	private ImageView image;
	private TextView orderTxt;
	private TextView priceTxt;
	private TextView reasonTxt;
	private TextView type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_pay_complete);

		image = (ImageView) findViewById(R.id.image);
		orderTxt = (TextView) findViewById(R.id.order_txt);
		priceTxt = (TextView) findViewById(R.id.price_txt);
		type = (TextView) findViewById(R.id.type);
		reasonTxt = (TextView) findViewById(R.id.reason_txt);

		orderTxt.setText(AppContext.pay);
		priceTxt.setText(AppContext.price+"元");
		if (getIntent().getBooleanExtra("isThirdPay", false)) {
			// A missing payCode defaults to -1, so it falls into the failure branch.
			if (getIntent().getIntExtra("payCode", -1) == 0) {
				changeTitle(getResources().getString(R.string.pay_ok), true,
						null);
				image.setImageResource(R.drawable.pay_ok);
				type.setText(getResources().getString(R.string.pay_ok));
				PayCallback callback = new PayCallback(
						PayCompleteActivity.this, AppContext.payId, "SUCCESS",
						"ALIPAY", AppContext.price + "", AppContext.payType);
				callback.callback();
				// The payment screen is closed only on success, so after a cancellation or failure
				// the user can go back and pay again.
				appManager.finishActivity(PayActivity.class);
			} else if (getIntent().getIntExtra("payCode", -1) == 2) {
				image.setImageResource(R.drawable.pay_no);
				changeTitle(getResources().getString(R.string.pay_cancle),
						true, null);
				type.setText(getResources().getString(R.string.pay_cancle));
			} else {
				image.setImageResource(R.drawable.pay_no);
				changeTitle(getResources().getString(R.string.pay_no), true,
						null);
				type.setText(getResources().getString(R.string.pay_no));
				PayCallback callback = new PayCallback(
						PayCompleteActivity.this, AppContext.payId, "FAIL",
						"ALIPAY", AppContext.price + "", AppContext.payType);
				callback.callback();
			}
		} else {
			// Balance-payment path: PayActivity.onEnter sets "reason" only when the server reports
			// a failure.
			if (getIntent().getStringExtra("reason") != null
					&& !getIntent().getStringExtra("reason").equals("")) {
				changeTitle(getResources().getString(R.string.pay_no), true,
						null);
				image.setImageResource(R.drawable.pay_no);
				type.setText(getResources().getString(R.string.pay_no));
				reasonTxt.setText(getIntent().getStringExtra("reason"));
			} else {
				changeTitle(getResources().getString(R.string.pay_ok), true,
						null);
				image.setImageResource(R.drawable.pay_ok);
				type.setText(getResources().getString(R.string.pay_ok));
			}
		}
	}

}
