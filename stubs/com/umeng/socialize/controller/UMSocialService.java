// Stand-in for the Umeng share SDK (a link to other apps, none here): a share "posts" the content
// and reports onStart, then onComplete with code 200 on the main thread; openShare offers the
// platforms in a list first.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class UMSocialService {

	private String content = "";

	public void setShareContent(String content) {
		this.content = content;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		listener.onStart();
		final SocializeEntity entity = new SocializeEntity(content);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, entity);
			}
		});
	}

	public void openShare(final Activity activity, final SnsPostListener listener) {
		final SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
		String[] labels = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			labels[i] = platforms[i].label;
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				postShare(activity, platforms[which], listener);
			}
		}).show();
	}
}
