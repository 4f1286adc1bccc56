// Stand-in for the Alipay payment SDK (a payment service; nothing is sent anywhere). pay answers as
// the user would in Alipay: "cancelled" (resultStatus 6001) unless a test's own call of answerWith
// set another status (9000 paid, 8000 being confirmed, 4000 failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** For tests: the status the next payments answer with. */
	public static void answerWith(String status) {
		resultStatus = status;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
	}
}
