/*
 * Splash screen that waits 1.5 seconds on a Timer, then opens the next screen chosen from
 * LocalStorage. It opens the guide when the "guide" flag is unset, city selection when the guide
 * was seen but no city is saved, and otherwise the main screen.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;

import com.lorranix.ejia.utils.LocalStorage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 *
 */
public class StartActivity extends BaseActivity {

	private LocalStorage localStorage;
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		localStorage = LocalStorage.getInstance(this);
		
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent();
				if(localStorage.getBoolean("guide")){
					if(!"".equals(localStorage.getString("city", ""))){
						intent.setClass(StartActivity.this, MainActivity.class);
					}else{
						intent.setClass(StartActivity.this, CityActivity.class);
						intent.putExtra("first", true);
					}
				}else{
					intent.setClass(StartActivity.this, GuideActivity.class);
					intent.putExtra("first", true);
				}
				
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back never returns to it.
				finish();
			}
		}, 1500);
	}

	/** 用户在跳转前离开时不再打开下一页 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
