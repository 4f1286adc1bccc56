/*
 * Holds app-wide constant values: the app's folder on external storage, request codes for camera,
 * gallery and crop results, named strings, payment method and outcome labels, numeric request and
 * type codes, and the page size. Every member is static final, so none of these values changes at
 * runtime.
 */
package com.lorranix.ejia.app;

import android.os.Environment;

public class Constant {

	/**应用在外部存储中的目录**/
	public static final String APPDIR = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ejia/";
	
	/** camera request code */
	public static final int TAKEPHOTO_REQ_CODE = 3000;
	/** gallery request code */
	public static final int GALLERY_REQ_CODE = 1000;
	/** gallery crop request code */
	public static final int GALLERY_CROP_CODE = 2000;

	public static final String NOTIFICATION = "notification";
	
	public static final String GUIDE = "guide";
	
	/**用户信息**/
	public static final String USERINFO="userInfo";
	public static final String ISLOGIN="isLogin";
	public static final String CITYID="cityId";
	public static final String CITYPARENTID="cityParentId";
	public static final String CITY="city";
	public static final String ACTIVITY= "activity";	
	
	public static final String PAYACCOUNT="accout";
	public static final String PAYORDER="order";
	
	//微信支付和支付宝支付
	public static final String WEIXIN_PAY="WEIXIN_PAY";
	public static final String ALIPAY="ALIPAY";
	public static final String SUCCESS="SUCCESS";
	public static final String FAIL="FAIL";
	public static final String UN_SURE="UN_SURE";
	
	public final static int REQUEST = 10;
	public final static int REQUEST1 = 1;
	public final static int REQUEST2 = 2;
	public final static int REQUEST3 = 3;
	/**
	 * Shares the value 1 with REQUEST1, just as REQUEST_ORDER_LOGIN shares 2 with REQUEST2, so the
	 * numeric code alone does not tell the members of each pair apart.
	 */
	public static final int REQUEST_MY_LOGIN = 1;
	public static final int REQUEST_ORDER_LOGIN = 2;

	public static final int TYPE1 = 1;
	public static final int TYPE2 = 2;
	public static final int TYPE3 = 3;
	
	/**每页加载数量**/
	public static final int PAGESIZE=20;
}
