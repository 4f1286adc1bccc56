/*
 * Starts background requests for an activity. Each entry point first checks connectivity through
 * the application's AppContext, and if it is offline it shows a long toast and returns. Otherwise
 * it shows the given dialog and runs an Http task on a new thread, passing it the handler and
 * parser. The dialog is kept in a static field so that close can dismiss it later.
 */
package com.lorranix.ejia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.Toast;

import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.parser.ResponseParser;
import com.lorranix.ejia.thrend.Http;
import com.lorranix.ejia.widght.MessageDialog;

import java.io.File;
import java.util.Map;

public class HttpUtil {

	/**
	 * Both entry points overwrite this field on every call, so close dismisses only the most
	 * recent dialog. Passing null clears it.
	 */
	public static Dialog dialog = null;

	public static <T> void post(Activity activity, String url, ResponseParser<T> parser,
			Handler handler, MessageDialog messageDialog) {
		dialog = messageDialog;
		// The application object must be an AppContext, or this cast throws.
		AppContext appContext = (AppContext)activity.getApplication();
		if(!appContext.isNetworkConnected()){
			Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
			return;
		}
		if (messageDialog != null) {
			dialog.show();
		}
		Thread thread = new Thread(new Http(url, null,
				"post", handler, activity,parser));
		thread.start();
	}

	public static <T> void file(Activity activity, String url, ResponseParser<T> parser,
			Handler handler, Map<String, File> files, MessageDialog messageDialog) {
		dialog = messageDialog;
		AppContext appContext = (AppContext)activity.getApplication();
		if(!appContext.isNetworkConnected()){
			Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
			return;
		}
		if (messageDialog != null) {
			dialog.show();
		}
		Thread thread = new Thread(new Http(url, "postFile",
				handler, activity, files,parser));
		thread.start();
	}

	public static void close() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
