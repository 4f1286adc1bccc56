/*
 * Shows an invitation screen with the user's personal invite link and six share buttons, and
 * rewards successful shares. onCreate configures the share platforms through ShareUtil, binds the
 * views, then builds the link and highlights parts of the two static texts. Each button sends its
 * platform to the shared ShareUtil.mController with this activity as listener, so onComplete
 * receives the result. A successful non-SMS share triggers a server call whose reply MsgHandler
 * turns into a toast and an updated, saved coin balance.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.ShareMsgModel;
import com.lorranix.ejia.parser.ShareMsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.ShareUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.text.MessageFormat;

/**
 * 分享（微信、朋友圈、QQ、QQ空间、新浪微博、短信）
 *
 */
@SuppressLint("NewApi")
public class ShareActivity extends BaseActivity implements SnsPostListener {

	private TextView invitation;// 邀请内容
	private TextView content;
	private TextView web;// 网址
	private ImageView pyq;// 朋友圈
	private ImageView wx;// 微信
	private ImageView qq;// qq
	private ImageView qqkj;// qq空间
	private ImageView wb;// 新浪微博
	private ImageView dx;// 短信

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_share);
		
		// Platforms must be configured before any button click can call postShare on
		// ShareUtil.mController.
		ShareUtil.configPlatforms(this);
		
		initView();
		initData();
	}
	
	private void initView(){
		changeTitle(getResources().getString(R.string.invitation_polite), true, null);
		invitation = (TextView)findViewById(R.id.invitation_content);
		content = (TextView)findViewById(R.id.content);
		web = (TextView)findViewById(R.id.web);
		
		pyq = (ImageView)findViewById(R.id.pyq);
		wx = (ImageView)findViewById(R.id.wx);
		qq = (ImageView)findViewById(R.id.qq);
		qqkj = (ImageView)findViewById(R.id.qqkj);
		wb = (ImageView)findViewById(R.id.wb);
		dx = (ImageView)findViewById(R.id.dx);
		
		pyq.setOnClickListener(this);
		wx.setOnClickListener(this);
		qq.setOnClickListener(this);
		qqkj.setOnClickListener(this);
		wb.setOnClickListener(this);
		dx.setOnClickListener(this);
		
		// 长按复制网址
		web.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Copies the displayed invite link; returning false leaves the long-click event
				// unconsumed.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(web.getText().toString());
				Toast.makeText(ShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
				return false;
			}
		});
	}
	
	private void initData(){
		// Falls back to an empty id when the user info lookup throws, so the link still shows but
		// ends with "memberIdNumOfA=".
		String id = "";
		try{
			id = appContext.userInfo().getMember_id_num();
		}catch(Exception e){}
		String url = "http://www.app-site.example/app.jsp?memberIdNumOfA="+id;
		web.setText(url);
		String str = invitation.getText().toString();
		SpannableString mSpannableString = new SpannableString(str);
		// Colors characters 14 to 16 orange, since the end index 17 is exclusive; the layout's
		// invitation text must be at least 17 characters long or setSpan throws.
		mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE9901")), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		invitation.setText(mSpannableString);
		
		String con = content.getText().toString();
		SpannableString mSpannableString1 = new SpannableString(con);
		// Same orange highlight on characters 2 to 4 of the content text, which needs at least 5
		// characters.
		mSpannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FE9901")), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setText(mSpannableString1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pyq:// 朋友圈
			ShareUtil.mController.postShare(ShareActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, ShareActivity.this);
			break;
		case R.id.wx:// 微信
			ShareUtil.mController.postShare(ShareActivity.this, SHARE_MEDIA.WEIXIN, ShareActivity.this);
			break;
		case R.id.qq:// qq
			ShareUtil.mController.postShare(ShareActivity.this, SHARE_MEDIA.QQ, ShareActivity.this);
			break;
		case R.id.qqkj:// qq空间
			ShareUtil.mController.postShare(ShareActivity.this, SHARE_MEDIA.QZONE, ShareActivity.this);
			break;
		case R.id.wb:// 新浪微博
			ShareUtil.mController.postShare(ShareActivity.this, SHARE_MEDIA.SINA, ShareActivity.this);
			break;
		case R.id.dx:// 短信
			ShareUtil.mController.postShare(ShareActivity.this, SHARE_MEDIA.SMS, ShareActivity.this);
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// Only code 200 counts as a successful share; any other code is ignored without feedback.
		if (eCode == 200) {
			// SMS shares earn nothing, and the reward request needs a logged-in user to supply the
			// member id.
			if(platform != SHARE_MEDIA.SMS && appContext.userInfo() != null){
				String url = UrlString.DOMAIN + "shareForPhoneAction!share.action?memberIdNum={0}";
				url =  MessageFormat.format(url,appContext.userInfo().getMember_id_num());
				HttpUtil.post(ShareActivity.this, url, new ShareMsgParser(), new MsgHandler(), new MessageDialog(this));
			}
		} 
	}
	
	private class MsgHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// A null result is ignored; otherwise the server's msg is shown either way, with the
			// coin count appended on success.
			ShareMsgModel shareInfo = (ShareMsgModel)msg.obj;
			if(shareInfo != null){
				if(shareInfo.isSuccess()){
					String str = "";
					// For example, 5 coins gives a toast of the message followed by ",获得5金币!!!";
					// zero or a negative count adds nothing.
					if(shareInfo.getCoins() > 0){
						str = ",获得"+shareInfo.getCoins()+"金币!!!";
					}
					Toast.makeText(ShareActivity.this, shareInfo.getMsg()+str, Toast.LENGTH_LONG).show();
					// Stores the server's new total rather than adding to the old one, then
					// persists the user object under "userInfo" so the balance survives restarts.
					appContext.userInfo().setMember_gold_coins(shareInfo.getTotal_coins());
					appContext.saveObjectTo(appContext.userInfo(), "userInfo");
				}else{
					Toast.makeText(ShareActivity.this, shareInfo.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
