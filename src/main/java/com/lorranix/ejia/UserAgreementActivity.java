/*
 * Shows the user agreement layout under a title that has the back option enabled.
 */
package com.lorranix.ejia;

import android.os.Bundle;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_user_agreement);
		initView();
	}

	private void initView() {
		changeTitle(this.getResources().getString(R.string.user_agreement),
				true, null);
	}
}
