/*
 * Login form that posts a phone number and hashed password, then stores the returned user and
 * hands it back to the hosting UserLoginActivity. Clicks on the button, clear icon and the
 * register and forgot-password links all go through onClick. The same fragment watches both text
 * fields to change the button background. A successful reply saves the login state and user object
 * in the app context, sets result code 1 and finishes the activity. A failed reply only shows a
 * toast.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.ForgetPasswordActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.listener.OnTitleLeftClickListener;
import com.lorranix.ejia.parser.UserInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.MakeMd5;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.utils.ViewUtil;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;

@SuppressLint("NewApi")
public class LoginFragment extends BaseFragment implements TextWatcher {

	private UserLoginActivity activity;
	private EditText loginTxt;
	private EditText passwordTxt;
	private TextView textRegistered, textForget;
	private Button loginBtn;
	private ImageView delete_img;
	private MessageDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_login, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (UserLoginActivity) getActivity();
		initView();
	}

	private void initView() {
		// The dialog is handed to HttpUtil.post with the login request.
		dialog = new MessageDialog(activity);
		textRegistered = (TextView) getView()
				.findViewById(R.id.textRegistered);
		textForget = (TextView) getView().findViewById(R.id.textForget);
		textRegistered.setOnClickListener(this);
		textForget.setOnClickListener(this);
		loginBtn = (Button) getView().findViewById(R.id.loginBtn);
		delete_img = (ImageView) getView().findViewById(R.id.delete_img);
		loginBtn.setOnClickListener(this);
		delete_img.setOnClickListener(this);
		loginTxt = (EditText) getView().findViewById(R.id.login_txt);
		passwordTxt = (EditText) getView().findViewById(R.id.password_txt);
		loginTxt.addTextChangedListener(this);
		passwordTxt.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.loginBtn:
			// Both fields must be non-empty, the same test afterTextChanged uses to restyle the
			// button.
			if (!"".equals(loginTxt.getText().toString())
					&& (!"".equals(passwordTxt.getText().toString()))) {
				// The phone number is URI-encoded so special characters survive the query string,
				// and the password is sent only as MakeMd5.MD5 of the typed text.
				String url = MessageFormat
						.format(UrlString.DOMAIN + "memberForPhoneAction!login.action?phone={0}&password={1}",
								Uri.encode(loginTxt.getText().toString()), MakeMd5.MD5(passwordTxt.getText().toString()));
				HttpUtil.post(activity, url, new UserInfoParser(),
						userInfoHandler, dialog);
			} else {
				Toast.makeText(getActivity(), "请输入用户名或密码", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.delete_img:
			// Clearing the field also fires afterTextChanged, which reverts the button background.
			loginTxt.setText("");
			break;
		case R.id.textRegistered:
			// The register fragment is made once and kept on the activity, so returning to it
			// reuses the same instance.
			if (activity.registerFrg == null)
				activity.registerFrg = new RegisterFragment();
			ViewUtil.switchItem(activity, activity.registerFrg,
					R.id.userFragmentLayout);
			activity.changeTitle(getResources().getString(R.string.register),
					true, new OnTitleLeftClickListener() {

						@Override
						public void onLeftClick() {
							// The back action on the register title swaps the activity's login
							// fragment back in and restores the login title with no left listener.
							ViewUtil.switchItem(activity,
									activity.loginFrg,
									R.id.userFragmentLayout);
							activity.changeTitle(getResources().getString(
									R.string.login), true, null);
						}
					});
			break;
		case R.id.textForget:
			Intent intent = new Intent();
			intent.setClass(getActivity(), ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Receives the parsed UserInfoModel; null means no usable reply, while a false status carries
	 * a server message to show.
	 */
	Handler userInfoHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			UserInfoModel model = (UserInfoModel) msg.obj;
			if (model != null) {
				if (model.getStatus()) {
					activity.appContext.saveLogin();
					activity.appContext
							.setUserInfo(model);
					activity.appContext.saveObjectTo(
							model, "userInfo");
					// The intent carries the object read back from the app context under userInfo,
					// not the model from the reply.
					UserInfoModel userInfo = (UserInfoModel) activity.appContext
							.getObject("userInfo");
					Intent intent = new Intent();
					intent.putExtra("userInfo", userInfo);
					// Result code 1 tells the caller that login succeeded.
					activity.setResult(1, intent);
					activity.finish();
				} else {
					Toast.makeText(getActivity(), model.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), "登录失败，请稍候再试", Toast.LENGTH_LONG).show();
			}

		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit in either field, since both register this watcher; the common
		// button shape shows only when both hold text.
		if (!"".equals(loginTxt.getText().toString())
				&& (!"".equals(passwordTxt.getText().toString())))
			loginBtn.setBackgroundResource(R.drawable.shape_common_button);
		else
			loginBtn.setBackgroundResource(R.drawable.login_ok_btn);
	}

}
