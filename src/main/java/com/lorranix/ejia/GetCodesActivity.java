/*
 * Shows the logged-in member's avatar, QR code image, real name and member ID number. Both images
 * are loaded by ImageLoader from paths relative to UrlString.DOMAIN after every image cache is
 * cleared.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描述:领取二维码
 */
public class GetCodesActivity extends BaseActivity {
	
	private UserInfoModel userInfo;
	private CircleImageView codesUserImage;
	private TextView userName;
	private TextView userId;
	private ImageView codesImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_codes);
		changeTitle(getResources().getString(R.string.get_codes),true,null);
		initView();
		initData();
	}
	
	
	private void initView(){
		// The user info is read once here and used by initData, so initView must run first.
		userInfo = appContext.userInfo();
		this.codesUserImage = (CircleImageView) findViewById(R.id.codesUserImage);
		this.userName = (TextView) findViewById(R.id.userName);
		this.userId = (TextView) findViewById(R.id.userId);
		this.codesImage = (ImageView) findViewById(R.id.codesImage);
		
	}
	
	
	/**
	 * <p>功能：清除图片缓存后显示头像、二维码及用户信息</p>
	 */
	private void initData() {
		// The disk and memory caches are emptied so both images are fetched again rather than
		// shown from a cached copy.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN + userInfo.getHead_url(),codesUserImage);
		// The QR code path from the user info is appended to the domain to form the full image
		// URL.
		String url = UrlString.DOMAIN+userInfo.getMember_qr_code();
		ImageLoader.getInstance().displayImage(url, codesImage);
		userName.setText(userInfo.getReal_name());
		userId.setText(userInfo.getMember_id_num());
	}

}
