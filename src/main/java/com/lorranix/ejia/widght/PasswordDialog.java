/*
 * Payment confirmation dialog that shows the amount due and the account balance, lets the user
 * request an SMS code for the logged-in user's phone, and hands the entered password and code to
 * the OnEnterListener. The hosting activity must be a PayActivity, because confirm, cancel and
 * back all cast it and re-enable its button. Views are bound in onActivityCreated, after
 * onCreateView has inflated the layout. Requesting a code starts a 60-second TimeCount that keeps
 * the request text disabled until it ends.
 */
package com.lorranix.ejia.widght;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.PayActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.TimeCount;
import com.jungly.gridpasswordview.GridPasswordView;

import java.text.MessageFormat;

@SuppressLint("NewApi")
public class PasswordDialog extends AbsDialog implements android.view.View.OnClickListener{

	private View view;
	private TextView cancleTxt;
	private TextView enterTxt;
	private OnEnterListener listener;
	private TextView priceTxt;
	private TextView acTxt;
	private TextView getCaptchas;
	private EditText phoneNumber;
	private EditText pwdEdt;
	private TimeCount time;
	private double price,account;
	private String password = "";
	private GridPasswordView gpv;

	/**
	 * The amounts are only displayed, concatenated as doubles; for example, 12.5 shows as ¥ 12.5.
	 */
	public PasswordDialog(double price, double account) {
		this.price = price;
		this.account = account;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The super call still runs so AbsDialog sets up the title feature and the back-key
		// listener; the view it returns is replaced by the inflated layout.
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.dialog_password, container, false);
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	private void initView(){
		// 60000 ms in 1000 ms steps: the request text counts down once a second for a minute and
		// then becomes clickable again.
		time = new TimeCount(60000, 1000);
		cancleTxt = (TextView)view.findViewById(R.id.cancle_txt);
		enterTxt = (TextView)view.findViewById(R.id.enter_txt);
		priceTxt = (TextView)view.findViewById(R.id.price_txt);
		acTxt = (TextView)view.findViewById(R.id.ac_txt);
		getCaptchas = (TextView)view.findViewById(R.id.getCaptchas);
		phoneNumber = (EditText)view.findViewById(R.id.phoneNumber);
		pwdEdt = (EditText)view.findViewById(R.id.pwd_edt);
		gpv = (GridPasswordView)view.findViewById(R.id.gpv_customUi);
		
		cancleTxt.setOnClickListener(this);
		enterTxt.setOnClickListener(this);
		getCaptchas.setOnClickListener(this);
		
		acTxt.setText("账户余额：¥ " + account);
		priceTxt.setText("支付金额：¥ " + price);
		
		gpv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			
			@Override
			public void onMaxLength(String psw) {
			}

			@Override
			public void onChanged(String psw) {
				password = psw;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.getCaptchas:
			// The countdown starts before the request is sent, so the text stays disabled even if
			// the request fails.
			time.setTextView(getCaptchas);
			time.start();
			// MessageFormat fills {0} with the current user's phone and {1} with the SMS type.
			String urlCaptcha = MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!getCaptcha.action?phone={0}&smsType={1}",
					((BaseActivity)getActivity()).appContext.userInfo().getPhone(),
					"REGISTER");
			HttpUtil.post(getActivity(), urlCaptcha, new MsgParser(), captchaHandler, null);
			break;
		case R.id.enter_txt:
			// At confirm time the password is read from pwdEdt, replacing any value stored from
			// gpv.
			password = pwdEdt.getText().toString();
			if (phoneNumber.getText().toString() != null && 
					!phoneNumber.getText().toString().equals("") &&
					!password.equals("")) {
				// A listener must have been set with addListener before confirming, because it is
				// called without a null check.
				listener.onEnter(password,phoneNumber.getText().toString());
				((PayActivity)getActivity()).button.setFocusable(true);
				((PayActivity)getActivity()).button.setClickable(true);
				dismiss();
			}else{
				Toast.makeText(getActivity(), "请输入验证码或密码!!!", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.cancle_txt:
			((PayActivity)getActivity()).button.setFocusable(true);
			((PayActivity)getActivity()).button.setClickable(true);
			dismiss();
			break;
		}
	}

	/** 返回键与取消相同：关闭并恢复支付按钮 */
	@Override
	public void onBackPress() {
		onClick(cancleTxt);
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public PasswordDialog addListener(OnEnterListener listener) {
		this.listener = listener;
		return this;
	}

	

	Handler captchaHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			MsgModel model = (MsgModel)msg.obj;
			// Only a failed status is shown to the user; a successful request stays silent.
			if(model != null){
				if(!model.getStatus()){
					Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}
		
	};
	public interface OnEnterListener {
		public void onEnter(String password,String phone);
	}
}
