/*
 * Final registration step. It takes a password, requires it to be 6 to 20 characters, hashes it
 * with MakeMd5.MD5 and posts it, together with the phone stored on the hosting UserLoginActivity,
 * to the register-and-login action. userInfoHandler receives the parsed UserInfoModel. On success
 * it records the login, stores the user info and finishes the activity with a result; otherwise it
 * shows the server's message.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorranix.ejia.R;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.parser.UserInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.MakeMd5;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;

@SuppressLint("NewApi")
public class PasswordFragment extends BaseFragment {

	/**
	 * Cast in initView, so the host must be a UserLoginActivity; its phone field is filled by the
	 * previous registration step.
	 */
	private UserLoginActivity activity;

	private EditText passwordTxt;
	private Button passwordSubBtn;

	private MessageDialog dialog;
	Handler userInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A null model is ignored without showing any message.
			UserInfoModel model = (UserInfoModel) msg.obj;

			if (model != null) {
				if (model.getStatus()) {

					// The user info is saved under the key userInfo and read back, and that
					// read-back object goes into the result intent with result code 1.
					activity.appContext.saveLogin();
					activity.appContext.setUserInfo(model);
					activity.appContext.saveObjectTo(model, "userInfo");
					UserInfoModel userInfo = (UserInfoModel) activity.appContext.getObject("userInfo");
					Intent intent = new Intent();
					intent.putExtra("userInfo", userInfo);
					activity.setResult(1, intent);
					activity.finish();

				} else {
					Toast.makeText(getActivity(), model.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_registered_password, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {

		activity = (UserLoginActivity) getActivity();
		dialog = new MessageDialog(activity);

		passwordTxt = (EditText) getView().findViewById(R.id.password_txt);
		passwordSubBtn = (Button) getView().findViewById(R.id.passwordSubBtn);

		// The fragment itself is the click listener, and onClick calls the BaseFragment handler
		// first.
		passwordSubBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.passwordSubBtn) {
			// Empty input gets its own prompt; any other length outside 6 to 20, such as 5 or 21
			// characters, gets the length message.
			if ("".equals(passwordTxt.getText().toString())) {
				Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_LONG).show();
			} else if (passwordTxt.getText().toString().length() >= 6
					&& passwordTxt.getText().toString().length() <= 20) {
				// Only the MD5 digest of the password goes into the URL; the phone is inserted as
				// stored.
				String url = MessageFormat
						.format(UrlString.DOMAIN + "memberForPhoneAction!registerAndLogin.action?phone={0}&password={1}",
								activity.phone, MakeMd5.MD5(passwordTxt.getText().toString()));
				HttpUtil.post(activity, url, new UserInfoParser(),
						userInfoHandler, dialog);
			} else {
				Toast.makeText(getActivity(), "请输入的密码长度在6-20之间!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
