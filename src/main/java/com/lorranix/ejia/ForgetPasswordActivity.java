/*
 * Resets a password in two requests. A captcha is requested for the entered phone number, then the
 * phone, captcha and MD5 hash of the new password are sent together. Tapping for a captcha also
 * starts a 60-second countdown bound to that same text view. Each handler toasts the server's
 * message; the password handler also closes the screen when the status is true.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.MakeMd5;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.TimeCount;

import java.text.MessageFormat;

/**
 * 描述:找回密码
 */
public class ForgetPasswordActivity extends BaseActivity {
	
	private EditText phone_txt;
	private EditText password_txt;
	private EditText captchas_txt;
	private TextView getCaptchas;
	private Button submitPasswordBtn;
	// 计时器
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_forget_password);
		changeTitle(getResources().getString(R.string.forget_password), true,null);
		initView();
	}
	
	private void initView(){
		// Counts down 60000 ms in 1000 ms ticks, 60 ticks in all.
		this.time = new TimeCount(60000L, 1000L);
		this.phone_txt = (EditText) findViewById(R.id.phone_txt);
		this.password_txt = (EditText) findViewById(R.id.password_txt);
		this.captchas_txt = (EditText) findViewById(R.id.captchas_txt);
		this.getCaptchas = (TextView) findViewById(R.id.getCaptchas);
		this.submitPasswordBtn = (Button) findViewById(R.id.submitPasswordBtn);
		
		getCaptchas.setOnClickListener(this);
		submitPasswordBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.getCaptchas://获取验证码的点击方法
			// Only emptiness is checked; the number's format is not validated.
			if("".equals(phone_txt.getText().toString())){
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
				return ;
			}
			// The timer is given its text view before start and runs whether or not the request
			// later succeeds.
			time.setTextView(getCaptchas);
			// 启动计时器
			time.start();
			String urlCaptcha = MessageFormat  
					.format(UrlString.DOMAIN + "memberForPhoneAction"
							+ "!getCaptcha.action?"
							+ "phone={0}&smsType={1}",
							phone_txt.getText().toString(),"REGISTER");
			HttpUtil.post(this, urlCaptcha, new MsgParser(), captchaHandler, null);
			break;
		case R.id.submitPasswordBtn://找回密码的点击方法
			// Only the password is checked here; the phone and captcha may still be empty when
			// sent.
			if("".equals(password_txt.getText().toString())){
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
				return ;
			}
			findPassword();
			break;
		default:
			break;
		}
	}
	
	/**
	 * <p>功能：找回密码请求</p>
	 */
	private void findPassword() {
		String url = MessageFormat  
				.format(UrlString.DOMAIN + "memberForPhoneAction"
						+ "!findPassword.action?"
						+ "phone={0}&captchaCode={1}&password={2}",
						phone_txt.getText().toString(),captchas_txt.getText().toString(),MakeMd5.MD5(password_txt.getText().toString()));
		HttpUtil.post(this, url, new MsgParser(), passwordHandler, null);
	}
	
	Handler captchaHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			MsgModel model = (MsgModel) msg.obj;
			// Either status shows the server's message; a null model shows nothing.
			if(model != null && (!model.getStatus())){
				Toast.makeText(ForgetPasswordActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
			}else if (model != null) {
				Toast.makeText(ForgetPasswordActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * <p>功能：找回密码点击事件结果</p>
	 */
	Handler passwordHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			MsgModel model = (MsgModel) msg.obj;
			// On success the message is shown and the screen closes. On failure it stays open so
			// the user can retry.
			if(model != null && model.getStatus()){
				Toast.makeText(ForgetPasswordActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
				finish();
			}else if (model != null) {
				Toast.makeText(ForgetPasswordActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	};

}
