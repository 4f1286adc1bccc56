/*
 * Logs a user in with a phone number and an SMS verification code. Tapping the code button checks
 * the phone field, starts a 60-second countdown on that button and requests a code. Tapping login
 * checks both fields and posts them to the quick-login action. captchaHandler and userInfoHandler
 * receive the parsed replies. A successful login stores the user and returns it to the caller with
 * result code 1.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.parser.UserInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.TimeCount;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;

/******************************************
 * 快速登录界面
 *****************************************/
public class CopyOfShortcutLoginActivity extends BaseActivity {

	// 获取验证码
	private TextView	getCaptchas;

	// 登录
	private Button		loginBtn;
	private EditText	phoneNumber, captchas;

	/**
	 * Passed only to the login request, not to the code request.
	 */
	private MessageDialog	dialog;
	private TimeCount		time;
	private TextView		textAgreement;

	/**
	 * Read from the "activity" extra, defaulting to 0; only switchActivity reads it.
	 */
	private int				activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addContentView(R.layout.fragment_login);
		initView();
		initData();
	}

	private void initView() {

		changeTitle(getResources().getString(R.string.user_login), true, null);

		dialog = new MessageDialog(this);
		// 60000 ms in total with a 1000 ms tick gives a countdown of 60 one-second steps.
		time = new TimeCount(60000, 1000);

		loginBtn = (Button) findViewById(R.id.loginBtn);
		getCaptchas = (TextView) findViewById(R.id.getCaptchas);
		textAgreement = (TextView) findViewById(R.id.textAgreement);

		getCaptchas.setOnClickListener(this);
		textAgreement.setOnClickListener(this);
		loginBtn.setOnClickListener(this);

		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		captchas = (EditText) findViewById(R.id.captchas);
	}

	private void initData() {
		activity = getIntent().getIntExtra("activity", 0);
	}

	private void switchActivity(Intent intent) {
		// Values 1 and 2 become the result code of the same number; any other value leaves the
		// result unset.
		switch (activity) {
		case 1:
			setResult(1, intent);
			break;

		case 2:
			setResult(2, intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.getCaptchas:
			// 获取验证码
			if ("".equals(phoneNumber.getText().toString())) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				// The countdown starts before the request is sent, so it runs whatever the reply
				// is.
				time.setTextView(getCaptchas);
				time.start();
				// The code is requested with smsType REGISTER, using the phone text as entered.
				String urlCaptcha = MessageFormat.format(
						UrlString.DOMAIN + "memberForPhoneAction!getCaptcha.action?phone={0}&smsType={1}",
						phoneNumber.getText().toString(), "REGISTER");
				HttpUtil.post(this, urlCaptcha, new MsgParser(), captchaHandler, null);
			}
			break;

		case R.id.loginBtn:
			// 登录
			if ("".equals(phoneNumber.getText().toString()) || "".equals(captchas.getText().toString())) {
				Toast.makeText(this, "请输入手机号或验证码", Toast.LENGTH_LONG).show();
			} else {
				String url = MessageFormat.format(
						UrlString.DOMAIN + "memberForPhoneAction!quickLogin.action?phone={0}&captchaCode={1}",
						phoneNumber.getText().toString(), captchas.getText().toString());
				HttpUtil.post(this, url, new UserInfoParser(), userInfoHandler, dialog);
			}
			break;

		case R.id.textAgreement:
			Intent intent = new Intent();
			intent.setClass(getApplication(), UserAgreementActivity.class);
			startActivity(intent);
			break;
		}
	}

	Handler	captchaHandler	= new Handler() {

								@Override
								public void handleMessage(Message msg) {
									MsgModel model = (MsgModel) msg.obj;
									if (model != null) {
										// Only failures are shown; a successful send stays silent
										// and a null reply is ignored.
										if (!model.getStatus()) {
											Toast.makeText(CopyOfShortcutLoginActivity.this, model.getMsg(),
													Toast.LENGTH_LONG).show();
										}
									}
								}
							};

	Handler	userInfoHandler	= new Handler() {

								@Override
								public void handleMessage(Message msg) {
									UserInfoModel model = (UserInfoModel) msg.obj;
									if (model != null) {
										if (model.getStatus()) {

											// Marks the session as logged in, sets the in-memory
											// user and saves it under "userInfo"; the extra
											// returned below is the object read back from that
											// key.
											appContext.saveLogin();
											appContext.setUserInfo(model);
											appContext.saveObjectTo(model, "userInfo");

											UserInfoModel userInfo = (UserInfoModel) appContext
													.getObject("userInfo");
											Intent intent = new Intent();
											intent.putExtra("userInfo", userInfo);
											// The result code here is always 1, whatever the
											// activity extra holds.
											setResult(1, intent);
											finish();

										} else {
											Toast.makeText(CopyOfShortcutLoginActivity.this, model.getMsg(),
													Toast.LENGTH_LONG).show();
										}
									}
								}
							};
}
