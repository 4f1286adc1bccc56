/*
 * Builds the order string from the constructor values, runs the SDK call on a new thread, and hops
 * back to the UI thread with the raw result. showResult then turns the status code into either a
 * toast or a PayCompleteActivity launch.
 */
package com.lorranix.ejia.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lorranix.ejia.PayCompleteActivity;

import java.util.Locale;

/**
 * 支付宝支付：在后台线程支付，结果交给 PayCompleteActivity（isThirdPay，payCode 0成功 1失败 2取消）
 */
public class Alipay {

	private Activity activity;
	private String subject, body, price, outTradeNo;

	public Alipay(Activity activity, String subject, String body, String price, String outTradeNo) {
		this.activity = activity;
		this.subject = subject;
		this.body = body;
		this.price = price;
		this.outTradeNo = outTradeNo;
	}

	public void pay() {
		// Formatting with Locale.US keeps the decimal separator a dot, so "12.5" becomes "12.50".
		// A non-numeric price throws NumberFormatException here, on the caller's thread.
		final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + String.format(Locale.US, "%.2f", Double.parseDouble(price)) + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment ends, which is why it cannot run on the UI
				// thread.
				final String result = new PayTask(activity).pay(orderInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResult(result);
					}
				});
			}
		}).start();
	}

	private void showResult(String result) {
		// Keeps the digits in braces after resultStatus=, so "resultStatus={9000};memo={}" gives
		// "9000". Without a match, the whole string comes back unchanged and later maps to payCode
		// 1.
		String status = result.replaceAll(".*resultStatus=\\{(\\d*)\\}.*", "$1");
		if ("8000".equals(status)) {
			Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(activity, PayCompleteActivity.class);
		intent.putExtra("isThirdPay", true);
		// 9000 maps to 0, 6001 maps to 2 and any other status maps to 1. The 8000 status has
		// already returned above.
		intent.putExtra("payCode", "9000".equals(status) ? 0 : "6001".equals(status) ? 2 : 1);
		activity.startActivity(intent);
	}
}
