/*
 * Runs one HTTP POST on whichever thread executes it, parses the body with the given
 * ResponseParser and posts the result to a Handler. run calls request and catches any Throwable,
 * so the handler always receives a message. It dismisses the shared progress dialog on the UI
 * thread and then sends msg.obj. request either moves the query string into a form body or, for
 * postFile, streams the files as multipart data.
 */
package com.lorranix.ejia.thrend;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.lorranix.ejia.parser.ResponseParser;
import com.lorranix.ejia.utils.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络请求线程：以POST发送请求（url中的参数作为表单内容发送，不留在地址里；或上传文件），用解析器解析返回内容，结果作为 msg.obj 交给 handler（失败时为null）
 */
public class Http implements Runnable {

	/**
	 * Computed once when the class loads, so every multipart request in the process uses the same
	 * boundary.
	 */
	private static final String BOUNDARY = "----ejia" + System.currentTimeMillis();

	private String url;
	private String method;
	private Map<String, File> files;
	private Handler handler;
	private Activity activity;
	private ResponseParser<?> parser;
	private Dialog dialog;

	/**
	 * params 恒为null：参数都已在url中
	 */
	public Http(String url, Map<String, String> params, String method, Handler handler, Activity activity,
			ResponseParser<?> parser) {
		this.url = url;
		this.method = method;
		this.handler = handler;
		this.activity = activity;
		this.parser = parser;
		// Captures HttpUtil.dialog as it stands at construction, so a dialog assigned later is not
		// dismissed by this request.
		this.dialog = HttpUtil.dialog;
	}

	public Http(String url, String method, Handler handler, Activity activity, Map<String, File> files,
			ResponseParser<?> parser) {
		this(url, null, method, handler, activity, parser);
		this.files = files;
	}

	@Override
	public void run() {
		Object result = null;
		try {
			result = parser.getResponse(request());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (dialog != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				});
			}
		}
		// Sent even after a failure, with obj left null, so handlers must treat null as an error.
		Message msg = handler.obtainMessage();
		msg.obj = result;
		handler.sendMessage(msg);
	}

	private String request() throws Exception {
		// For ordinary posts the address is split at the first '?', so "a.do?x=1&y=2" posts to
		// "a.do" with the body "x=1&y=2". postFile keeps the whole url as the address.
		int query = "postFile".equals(method) ? -1 : url.indexOf('?');
		HttpURLConnection conn = (HttpURLConnection) new URL((query < 0 ? url : url.substring(0, query)).replace(" ", "%20")).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		OutputStream out;
		if ("postFile".equals(method)) {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			out = conn.getOutputStream();
			// files must be non-null for postFile. A null map throws inside run's try block, and
			// the handler then gets null.
			for (Map.Entry<String, File> entry : files.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + entry.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				try (InputStream file = new FileInputStream(entry.getValue())) {
					byte[] buffer = new byte[4096];
					for (int n; (n = file.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			out = conn.getOutputStream();
			if (query >= 0) {
				out.write(url.substring(query + 1).getBytes("UTF-8"));
			}
		}
		out.close();
		// getInputStream throws for HTTP error statuses, which also ends in a null result.
		// Otherwise the whole body is read and decoded as UTF-8.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
