/*
 * Shows a static about screen by placing the about-us layout into the base content and setting the
 * title text.
 */
package com.lorranix.ejia;

import android.os.Bundle;

/**
 * 关于我们
 * 
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_about_us);
		initView();
	}

	private void initView() {
		changeTitle(getResources().getString(R.string.about_us), true, null);
	}

}
