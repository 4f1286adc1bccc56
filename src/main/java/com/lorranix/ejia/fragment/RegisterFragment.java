/*
 * First registration step: asks for a phone number and an SMS captcha. Tapping get-captcha checks
 * the number with RegularUtil.isMobileNO, starts the TimeCount on that view and requests a
 * REGISTER captcha. Tapping next sends the phone and the entered code for validation. When
 * validation succeeds, validateCaptchaHandler stores the phone on the hosting UserLoginActivity
 * and swaps in PasswordFragment, rebuilding the title bar's back chain.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.R;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.listener.OnTitleLeftClickListener;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.RegularUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.utils.ViewUtil;
import com.lorranix.ejia.view.TimeCount;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;

/**
 * 注册界面 1.验证码
 */
@SuppressLint("NewApi")
public class RegisterFragment extends BaseFragment {

	/**
	 * Cast in initView, so the host must be a UserLoginActivity that holds phone, the fragment
	 * fields and changeTitle.
	 */
	private UserLoginActivity activity;

	private EditText loginTxt;
	private EditText captchasTxt;
	private TextView getCaptchas;

	private Button nextBtn;

	/**
	 * Created with 60000 and 1000 in initView, and bound to the get-captcha view just before each
	 * start.
	 */
	private TimeCount time;

	private MessageDialog dialog;

	/**
	 * Only failures are reported; a successful captcha request shows nothing.
	 */
	Handler captchaHandler = new Handler() {
		public void handleMessage(Message msg) {
			MsgModel model = (MsgModel) msg.obj;

			if (model != null) {
				if (!model.getStatus()) {
					Toast.makeText(activity, model.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	Handler validateCaptchaHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A null model is ignored, and the user stays on this step.
			MsgModel model = (MsgModel) msg.obj;

			if (model != null) {
				if (!model.getStatus()) {
					Toast.makeText(activity, model.getMsg(),
							Toast.LENGTH_LONG).show();
				} else {
					// The phone is read from the field when the response arrives and kept on the
					// activity for PasswordFragment's request.
					activity.phone = loginTxt.getText().toString();

					// PasswordFragment is created once and reused on later successes.
					if (activity.passwordFrg == null) {
						activity.passwordFrg = new PasswordFragment();
					}
					ViewUtil.switchItem(activity, activity.passwordFrg,
							R.id.userFragmentLayout);
					// The title's back action returns to the register fragment and installs a back
					// action that returns to login, whose title gets no back action. Each level
					// builds the listener for the level before it.
					activity.changeTitle(
							getResources().getString(R.string.setpassword),
							true, new OnTitleLeftClickListener() {
								@Override
								public void onLeftClick() {
									// 跳转注册
									ViewUtil.switchItem(activity,
											activity.registerFrg,
											R.id.userFragmentLayout);
									activity.changeTitle(
											getResources().getString(
													R.string.register), true,
											new OnTitleLeftClickListener() {
												@Override
												public void onLeftClick() {
													// 跳转登录
													ViewUtil.switchItem(
															activity,
															activity.loginFrg,
															R.id.userFragmentLayout);
													activity.changeTitle(
															getResources()
																	.getString(
																			R.string.login),
															true, null);
												}
											});
								}
							});
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_registered, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		time = new TimeCount(60000, 1000);
		activity = (UserLoginActivity) getActivity();
		dialog = new MessageDialog(activity);
		nextBtn = (Button) getView().findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		getCaptchas = (TextView) getView().findViewById(R.id.getCaptchas);
		getCaptchas.setOnClickListener(this);
		loginTxt = (EditText) getView().findViewById(R.id.login_txt);
		captchasTxt = (EditText) getView().findViewById(R.id.captchas_txt);
		// The phone input type only changes the keyboard; the number is checked with RegularUtil
		// before a captcha is requested.
		loginTxt.setInputType(InputType.TYPE_CLASS_PHONE);//弹出电话号码键盘
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.nextBtn) {
			// Both fields must be non-empty; the phone format is not checked on this path.
			if ("".equals(loginTxt.getText().toString())
					|| "".equals(captchasTxt.getText().toString())) {
				Toast.makeText(getActivity(), "请输入手机号或验证码",
						Toast.LENGTH_LONG).show();
			} else {
				// Both values are Uri.encode'd before they go into the query string.
				String url = MessageFormat
						.format(UrlString.DOMAIN + "memberForPhoneAction!validateCaptchaCode.action?phone={0}&captchaCode={1}",
								Uri.encode(loginTxt.getText().toString()), Uri.encode(captchasTxt
										.getText().toString()));
				HttpUtil.post(activity, url, new MsgParser(), validateCaptchaHandler, dialog);
			}
		} else if (v.getId() == R.id.getCaptchas) {
			if ("".equals(loginTxt.getText().toString())||(!RegularUtil.isMobileNO(loginTxt.getText().toString()))) {
				Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_LONG)
						.show();
			}else{
				// The countdown starts before the request is sent, so it runs whatever the
				// response is.
				time.setTextView(getCaptchas);
				time.start();
				
				// The phone goes in without encoding after passing isMobileNO, and no dialog is
				// passed for this request.
				String url = MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!getCaptcha.action?phone={0}&smsType={1}", loginTxt.getText().toString(),"REGISTER");
				HttpUtil.post(activity, url, new MsgParser(), captchaHandler, null);
			}
		}
	}

}
