/*
 * Starts a WeChat payment inside its constructor: it registers APP_ID, sends a PayReq that carries
 * outTradeNo in extData, and shows a toast when sendReq reports failure.
 */
package com.lorranix.ejia.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付：拉起微信支付，结果由 wxapi.WXPayEntryActivity 接收
 */
public class WxPay {

	/** 与 WXPayEntryActivity 使用的 AppId 相同 **/
	public static final String APP_ID = "YOUR_WX_APP_ID";

	public WxPay(Activity activity, IWXAPI msgApi, String body, String totalFee, String outTradeNo) {
		msgApi.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.extData = outTradeNo;
		if (!msgApi.sendReq(req)) {
			Toast.makeText(activity, "微信支付失败", Toast.LENGTH_LONG).show();
		}
	}
}
