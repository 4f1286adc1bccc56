/*
 * Lets the user pick a day and a time slot for a service and returns the choice to the caller.
 * initData posts a request for the worker's slots, keyed by the mechanic_sn of the passed
 * ServiceInfoModel. MyHandler keeps the reply as timelist, labels the seven day buttons and shows
 * the first day's slots. Each day button copies that day's slots into list, the list the adapter
 * displays, and records the day id. Confirming reads the selected slot from the adapter and
 * finishes with both a request-ready date string and a readable one.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.adapter.ServiceTimeAdapter;
import com.lorranix.ejia.bean.ServiceInfoModel;
import com.lorranix.ejia.bean.TimeModel;
import com.lorranix.ejia.parser.TimeParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.utils.WindowManager;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceTimeActivity extends BaseActivity {
	private RadioButton day1, day2, day3, day4, day5, day6, day7;
	private ServiceTimeAdapter adapter;
	private GridView gridView;
	/**
	 * timelist holds one entry per day from the server; list is the adapter's own backing list, so
	 * it is only cleared and refilled, never replaced.
	 */
	private List<TimeModel> timelist, list;
	/**
	 * Id of the day whose slots are shown; MyHandler sets it to the first day and each day button
	 * sets it to its own day.
	 */
	private String day;
	private TextView backTxt, enterTxt;
	private RadioGroup radioGroup;
	private WindowManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_time);
		initView();
		initData();
	}

	private void initView() {
		manager = WindowManager.getInstance(this);
		radioGroup = (RadioGroup) findViewById(R.id.day_radioGroup);
		int height = manager.getScreen_width();
		int padding = radioGroup.getPaddingTop() + radioGroup.getPaddingBottom();
		// The day bar gets a seventh of the screen width plus four times its vertical padding,
		// e.g. width 1080 and padding 10+10 give (1080+80)/7 = 165 px after integer division.
		height = (height + 4 * padding) / 7;
		radioGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		gridView = (GridView) findViewById(R.id.gridView);
		backTxt = (TextView) findViewById(R.id.back_txt);
		enterTxt = (TextView) findViewById(R.id.enter_txt);
		day1 = (RadioButton) findViewById(R.id.today1);
		day2 = (RadioButton) findViewById(R.id.today2);
		day3 = (RadioButton) findViewById(R.id.today3);
		day4 = (RadioButton) findViewById(R.id.today4);
		day5 = (RadioButton) findViewById(R.id.today5);
		day6 = (RadioButton) findViewById(R.id.today6);
		day7 = (RadioButton) findViewById(R.id.today7);
		backTxt.setOnClickListener(this);
		enterTxt.setOnClickListener(this);
		day1.setOnClickListener(this);
		day2.setOnClickListener(this);
		day3.setOnClickListener(this);
		day4.setOnClickListener(this);
		day5.setOnClickListener(this);
		day6.setOnClickListener(this);
		day7.setOnClickListener(this);
	}

	private void initData() {
		list = new ArrayList<TimeModel>();
		adapter = new ServiceTimeAdapter(this, list);
		gridView.setAdapter(adapter);
		ServiceInfoModel serviceModel = (ServiceInfoModel) getIntent()
				.getSerializableExtra("object");
		// Without this extra no request is sent, timelist stays null and the day buttons do
		// nothing.
		if (serviceModel != null) {
			String url = UrlString.DOMAIN + "appointmentForPhoneAction!getMechanicTimeList.action?mechanicId={0}";
			MyHandler handler = new MyHandler();
			HttpUtil.post(ServiceTimeActivity.this, MessageFormat.format(url, serviceModel.getMechanic_sn()), new TimeParser(), handler, new MessageDialog(ServiceTimeActivity.this));
		}
	}

	@Override
	public void onClick(View v) {
		// The day buttons index into timelist, so they are ignored until the reply has set it.
		if (timelist == null && v instanceof RadioButton) {
			return; // 时间还未返回（或请求失败）时日期按钮无数据可显示
		}
		switch (v.getId()) {
		case R.id.back_txt:
			finish();
			break;
		case R.id.enter_txt:
			String time = adapter.getTime();
			// The adapter reports an empty string when no slot is selected.
			if ("".equals(time)) {
				Toast.makeText(ServiceTimeActivity.this, "请选择时间",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				// %20 is a URL-encoded space, so "date" can be used in a request URL, while "name"
				// uses a plain space for display; e.g. day "d" and slot "t" give "d%20t" and "d
				// t".
				intent.putExtra("date", day+"%20"+adapter.getTime());
				intent.putExtra("name", day+" "+adapter.getTimeName());
				// The caller checks only the request code and the data, not this result code 3.
				setResult(3, intent);
				finish();
			}
			break;
		case R.id.today1:
			// Indexes 0 to 6 match the buttons today1 to today7; a day whose slot list is null
			// keeps the current grid and day.
			if (timelist.get(0).getDate_list() != null) {
				list.clear();
				list.addAll(timelist.get(0).getDate_list());
				adapter.notifyDataSetChanged();
				day = timelist.get(0).getId();
			}
			break;
		case R.id.today2:
			if (timelist.get(1).getDate_list() != null) {
				list.clear();
				list.addAll(timelist.get(1).getDate_list());
				adapter.notifyDataSetChanged();
				day = timelist.get(1).getId();
			}
			break;
		case R.id.today3:
			if (timelist.get(2).getDate_list() != null) {
				list.clear();
				list.addAll(timelist.get(2).getDate_list());
				adapter.notifyDataSetChanged();
				day = timelist.get(2).getId();
			}
			break;
		case R.id.today4:
			if (timelist.get(3).getDate_list() != null) {
				list.clear();
				list.addAll(timelist.get(3).getDate_list());
				adapter.notifyDataSetChanged();
				day = timelist.get(3).getId();
			}
			break;
		case R.id.today5:
			if (timelist.get(4).getDate_list() != null) {
				list.clear();
				list.addAll(timelist.get(4).getDate_list());
				adapter.notifyDataSetChanged();
				day = timelist.get(4).getId();
			}
			break;
		case R.id.today6:
			if (timelist.get(5).getDate_list() != null) {
				list.clear();
				list.addAll(timelist.get(5).getDate_list());
				adapter.notifyDataSetChanged();
				day = timelist.get(5).getId();
			}
			break;
		case R.id.today7:
			if (timelist.get(6).getDate_list() != null) {
				list.clear();
				list.addAll(timelist.get(6).getDate_list());
				adapter.notifyDataSetChanged();
				day = timelist.get(6).getId();
			}
			break;
		default:
			break;
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Unchecked cast of the parser's result; a null or empty list leaves the buttons and
			// the grid untouched.
			timelist = (List<TimeModel>) msg.obj;
			if (timelist != null && timelist.size() > 0) {
				// The seven labels read indexes 0 to 6, and the grid starts on the first day,
				// which also becomes the default day.
				day = timelist.get(0).getId();
				day1.setText(timelist.get(0).getName());
				day2.setText(timelist.get(1).getName());
				day3.setText(timelist.get(2).getName());
				day4.setText(timelist.get(3).getName());
				day5.setText(timelist.get(4).getName());
				day6.setText(timelist.get(5).getName());
				day7.setText(timelist.get(6).getName());
				list.addAll(timelist.get(0).getDate_list());
				adapter.notifyDataSetChanged();
			}
		}
	}
}
