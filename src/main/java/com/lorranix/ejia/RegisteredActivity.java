/*
 * Displays the registration screen by placing the fragment_registered layout into the base
 * activity's content and setting its title.
 */
package com.lorranix.ejia;

import android.os.Bundle;

/**
 *
 * @description 注册界面
 */
public class RegisteredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_registered);
        initView();
    }
    private void initView() {
        changeTitle("注册",true,null);
    }
}
