// Stand-in for the WeChat SDK (a host program; no WeChat here). Installed and supported answer the
// setting wechat.installed (default true). A pay request is answered as the user would in WeChat:
// "cancelled" (errCode -2) unless a test's own call of answerPayWith set another code; the answer
// goes to the app's .wxapi.WXPayEntryActivity, whose handleIntent hands it to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXApiStandIn implements IWXAPI {

	private static final String TYPE = "_wxapi_command_type";
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static int payErrCode = -2;

	private final Context context;

	WXApiStandIn(Context context) {
		this.context = context;
	}

	/** For tests: the code the next pay answers carry (0 paid, -1 failed, -2 cancelled). */
	public static void answerPayWith(int errCode) {
		payErrCode = errCode;
	}

	@Override
	public boolean isWXAppInstalled() {
		return Boolean.parseBoolean(System.getProperty("wechat.installed", "true"));
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return isWXAppInstalled();
	}

	@Override
	public boolean registerApp(String appId) {
		return isWXAppInstalled();
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!isWXAppInstalled()) {
			return false;
		}
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(TYPE, req.getType());
		intent.putExtra(ERR_CODE, payErrCode);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || intent.getIntExtra(TYPE, 0) != 5) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(ERR_CODE, -2);
		handler.onResp(resp);
		return true;
	}
}
