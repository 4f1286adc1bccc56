/*
 * Hosts two fragments in one container and switches between them with two radio buttons. The daily
 * fragment is built at start from the intent's "id" and "categoryCode" extras. The worker fragment
 * is created only on first selection and then reused. The back text closes the screen.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorranix.ejia.fragment.DailyFragment;
import com.lorranix.ejia.fragment.WorkerFragment;
import com.lorranix.ejia.utils.ViewUtil;

@SuppressLint("NewApi") 
public class DailyWorkerActivity extends  BaseActivity{
 
	private TextView workerBackTxt;
	private RadioButton dailyRdb;
	private RadioButton workerRdb;
    
	//-------工人日志Fragment-------
	private DailyFragment dailyFrg = null;
	private WorkerFragment workerFrg = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_daily_worker);
		hideTitle(true);
		this.initView();
		this.initData();
	}


	/**
	 * <p>功能：实例化控件</p>
	 */
	private void initView() {
		workerBackTxt = (TextView) findViewById(R.id.worker_back_txt);
		dailyRdb = (RadioButton) findViewById(R.id.daily_rdb);
		workerRdb = (RadioButton) findViewById(R.id.worker_rdb);
		dailyRdb.setOnClickListener(this);
		workerRdb.setOnClickListener(this);
		workerBackTxt.setOnClickListener(this);
	}

	/**
	 * <p>功能：显示工人日志Fragment</p>
	 */
	private void initData() {
		dailyFrg = new DailyFragment();
		Bundle bundle = new Bundle();
		// Extras are copied into the fragment's arguments as they are; an absent extra is stored
		// as null.
		bundle.putString("id", getIntent().getStringExtra("id"));
		bundle.putString("categoryCode", getIntent().getStringExtra("categoryCode"));
		dailyFrg.setArguments(bundle);
		
		ViewUtil.switchItem(DailyWorkerActivity.this, dailyFrg, R.id.fragment_layout);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the cases below run.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.worker_back_txt:
			this.finish();
			break;
		case R.id.daily_rdb:
			ViewUtil.switchItem(DailyWorkerActivity.this, dailyFrg, R.id.fragment_layout);
			break;
		case R.id.worker_rdb:
			// Created once and kept, so later taps switch back to the same instance.
			if (workerFrg==null) {
				workerFrg = new WorkerFragment();
			}
			ViewUtil.switchItem(DailyWorkerActivity.this, workerFrg, R.id.fragment_layout);
			
			break;

		default:
			break;
		}
	}
}
