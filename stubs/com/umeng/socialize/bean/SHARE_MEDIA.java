// Stand-in for the Umeng share SDK: the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博"), SMS("短信");

	public final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}
}
