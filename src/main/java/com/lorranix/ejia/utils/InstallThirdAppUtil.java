/*
 * Uses the given IWXAPI to check that the client app is installed and supports its API. When
 * either check fails it shows a long toast and returns false.
 */
package com.lorranix.ejia.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class InstallThirdAppUtil {

	/**
	 * 判断微信客户端是否存在以及支持新的API调用
	 */
	public static boolean isWXAppInstalledAndSupported(Context mContext ,IWXAPI iwxapi) {
		// API support is queried only when the app is installed.
		boolean sIsWXAppInstalledAndSupported = iwxapi.isWXAppInstalled()
				&& iwxapi.isWXAppSupportAPI();
		if(!sIsWXAppInstalledAndSupported){
			Toast.makeText(mContext, "您尚未安装微信!请用其它方式支付。",Toast.LENGTH_LONG).show();
		}
		return sIsWXAppInstalledAndSupported;
	}
}
