/*
 * Configures and opens the Umeng share panel through one static UMSocialService shared by the
 * whole app. configPlatforms sets the text that openShare later shares, so it must run first.
 */
package com.lorranix.ejia.utils;

import android.app.Activity;
import android.app.Fragment;

import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.bean.UserInfoModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 分享（微信、朋友圈、QQ、QQ空间、新浪微博、短信）
 */
public class ShareUtil {

	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * 设置分享内容：邀请语和带会员号的邀请链接
	 */
	public static void configPlatforms(Activity activity) {
		UserInfoModel user = ((AppContext) activity.getApplication()).userInfo();
		// A missing user gives an empty member number, so the link still builds but carries no
		// inviter.
		String id = user == null ? "" : user.getMember_id_num();
		mController.setShareContent("邀请您一起使用上门家居服务，注册即得好礼："
				+ "http://www.app-site.example/app.jsp?memberIdNumOfA=" + id);
	}

	/**
	 * 打开分享面板，分享完成后交给 fragment 的 onComplete
	 */
	public static void openShare(final Fragment fragment) {
		// The fragment must implement SnsPostListener, or the cast in onComplete throws
		// ClassCastException once sharing completes.
		mController.openShare(fragment.getActivity(), new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				((SnsPostListener) fragment).onComplete(platform, eCode, entity);
			}
		});
	}
}
