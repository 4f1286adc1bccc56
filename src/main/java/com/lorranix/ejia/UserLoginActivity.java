/*
 * Hosts the login, registration and password fragments in one container, starting with login. The
 * back key steps back through them by checking the class name of ViewUtil.lastItem: registration
 * returns to login, the password step returns to registration (its title back action then leads to
 * login), and anything else closes the screen.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lorranix.ejia.fragment.LoginFragment;
import com.lorranix.ejia.fragment.PasswordFragment;
import com.lorranix.ejia.fragment.RegisterFragment;
import com.lorranix.ejia.listener.OnTitleLeftClickListener;
import com.lorranix.ejia.utils.ViewUtil;

/**
 * 用户登录注册
 */
public class UserLoginActivity extends BaseActivity {

	public LoginFragment loginFrg = new LoginFragment();
	/**
	 * registerFrg is passed to switchItem when backing out of the password step, so it must be
	 * assigned before that step is reached.
	 */
	public RegisterFragment registerFrg = null;
	public PasswordFragment passwordFrg = null;
	public String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_user_login);
		changeTitle(this.getResources().getString(R.string.login), true, null);
		initView();
	}

	private void initView() {
		ViewUtil.switchItem(this, loginFrg, R.id.userFragmentLayout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ViewUtil.lastItem.getClass().getName()
					.equals("com.lorranix.ejia.fragment.RegisterFragment")) {
				ViewUtil.switchItem(this, loginFrg, R.id.userFragmentLayout);
				changeTitle(this.getResources().getString(R.string.login),
						true, null);
			} else if (ViewUtil.lastItem.getClass().getName()
					.equals("com.lorranix.ejia.fragment.PasswordFragment")) {
				ViewUtil.switchItem(this, registerFrg, R.id.userFragmentLayout);
				changeTitle(this.getResources().getString(R.string.register),
						true, new OnTitleLeftClickListener() {

							@Override
							public void onLeftClick() {
								ViewUtil.switchItem(UserLoginActivity.this,
										loginFrg, R.id.userFragmentLayout);
								changeTitle(UserLoginActivity.this
										.getResources().getString(
												R.string.login), true, null);
							}
						});
			} else {
				finish();
			}
		}
		// Returns false for every key and never calls super, so the base class's key handling
		// never runs, including for back.
		return false;
	}
}
