/*
 * Shows a static service range page inside the base layout and gives it the service_range string
 * as its title.
 */
package com.lorranix.ejia;

import android.os.Bundle;

public class ServiceRangeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_service_range);
		initView();
	}

	private void initView() {
		changeTitle(getResources().getString(R.string.service_range), true, null);
	}

}
