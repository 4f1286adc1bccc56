/*
 * Reports a third-party payment result to the server through HttpUtil.post and reacts to the
 * MsgModel reply. A successful reply sets MyFragment.isRefresh, a failed one shows its message,
 * and a null reply is ignored.
 */
package com.lorranix.ejia.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.fragment.MyFragment;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;

/**
 * 第三方支付结果回调：把支付结果告诉服务器（订单或充值）
 */
public class PayCallback {

	private Activity activity;
	private String payId, result, payMode, paymentFee, payType;

	public PayCallback(Activity activity, String payId, String result, String payMode, String paymentFee,
			String payType) {
		this.activity = activity;
		this.payId = payId;
		this.result = result;
		this.payMode = payMode;
		this.paymentFee = paymentFee;
		this.payType = payType;
	}

	public void callback() {
		String memberId = ((AppContext) activity.getApplication()).userInfo().getId();
		String url;
		// The recharge and order templates take the payment id and the member id in opposite
		// positions, so each argument list must match its own template.
		if (Constant.PAYACCOUNT.equals(payType)) {
			url = MessageFormat.format(UrlString.CHARGEPAYMENTINFO, payId, memberId, result, payMode, paymentFee);
		} else {
			url = MessageFormat.format(UrlString.ORDERPAYMENTINFO, memberId, payId, result, payMode, paymentFee);
		}
		// The anonymous Handler binds to the calling thread's Looper, so callback must be called
		// from a thread that has one, such as the UI thread.
		HttpUtil.post(activity, url, new MsgParser(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				MsgModel model = (MsgModel) msg.obj;
				if (model != null && model.getStatus()) {
					MyFragment.isRefresh = true;
				} else if (model != null) {
					Toast.makeText(activity, model.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}, null);
	}
}
