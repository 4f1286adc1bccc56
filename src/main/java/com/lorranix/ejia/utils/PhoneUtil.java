/*
 * Opens the dialer with the number filled in. ACTION_DIAL does not place the call itself.
 */
package com.lorranix.ejia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class PhoneUtil {

	public static void callPhone(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
