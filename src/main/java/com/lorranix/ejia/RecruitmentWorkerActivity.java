/*
 * Collects a mechanic's application (name, phone, years of work, expected salary, area, pay timing
 * and three welfare options) and posts it to the server as query parameters. The city field cannot
 * be typed into. Tapping it fetches the areas under the stored city, caches them in model, and
 * opens a bottom picker. The picker's selection goes into area, and confirming it fills the field.
 * Submitting needs that field filled. Two check boxes act as a single-choice pay-type toggle
 * tracked through lastRdb, and server replies arrive on Handlers and are shown as toasts.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.AreaListModel;
import com.lorranix.ejia.bean.AreaModel;
import com.lorranix.ejia.bean.RecruitmentWorkerModel;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.parser.AreaParser;
import com.lorranix.ejia.parser.RecruitmentWorkerParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.ScrollerNumberPicker;
import com.lorranix.ejia.view.StringPicker;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.PopupWindow;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 招聘技工界面
 */

public class RecruitmentWorkerActivity extends BaseActivity implements
		StringPicker.OnSelectingListener {
	// 现结
	private static final int PAY_NOW = 1;
	// 算账
	private static final int PAY_LATER = 0;
	private RelativeLayout parentLayout;
	private PopupWindow popW;
	// 姓名
	private EditText workerName;
	// 手机号
	private EditText workerPhone;
	// 工作年龄
	private EditText workerAge;
	// 期望工资
	private EditText workerSalay;
	// 所在城市
	private EditText workerCity;
	// 工资结算方式
	private CheckBox yesRdb, noRdb;
	// 工资结算方式//1现结0算账
	private int pay_type = PAY_NOW;// 默认现结
	// 福利待遇
	private CheckBox first_rdb;
	/**
	 * Welfare flags are sent as 1 or 0. submit recomputes each one from its check box just before
	 * building the request, so their values between submits are never read.
	 */
	private int firstWelfare = 0;
	private CheckBox second_rdb;
	private int secondWelfare = 0;
	private CheckBox third_rdb;
	private int thirdWelfare = 0;
	// 提交
	private Button subBtn;
	// 确定
	private TextView ok;

	private CheckBox lastRdb;
	// 选择区域
	private View view;

	private MessageDialog dialog;
	private UserInfoModel userInfo;
	/**
	 * area is the entry picked from list. list holds the area entries of the cached response, and
	 * the picker's item ids are used as indexes into it.
	 */
	private AreaModel area;
	private AreaListModel model;
	private List<AreaModel> list;
	private LocalStorage localStorage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_recruitment_worker);
		initView();
	}

	private void initView() {
		userInfo = appContext.userInfo();
		localStorage = LocalStorage.getInstance(this);
		changeTitle("招聘技工", true, null);
		parentLayout = (RelativeLayout) findViewById(R.id.work_parent_layout);
		workerName = (EditText) findViewById(R.id.workerName);
		workerPhone = (EditText) findViewById(R.id.workerPhone);
		workerAge = (EditText) findViewById(R.id.workerAge);
		workerSalay = (EditText) findViewById(R.id.workerSalay);
		workerCity = (EditText) findViewById(R.id.workerCity);
		yesRdb = (CheckBox) findViewById(R.id.yes_rdb);
		noRdb = (CheckBox) findViewById(R.id.no_rdb);
		// Tracks the checked pay-type box; it starts on yesRdb to match the default pay_type of
		// PAY_NOW.
		lastRdb = yesRdb;

		// Dropping the key listener stops keyboard editing, so the city text only ever comes from
		// the picker's confirm button.
		workerCity.setKeyListener(null);
		workerCity.setOnClickListener(this);
		yesRdb.setOnClickListener(this);
		noRdb.setOnClickListener(this);
		first_rdb = (CheckBox) findViewById(R.id.first_rdb);
		second_rdb = (CheckBox) findViewById(R.id.second_rdb);
		third_rdb = (CheckBox) findViewById(R.id.third_rdb);
		subBtn = (Button) findViewById(R.id.subBtn);
		subBtn.setOnClickListener(this);
	}

	private void submit() {
		if (first_rdb.isChecked()) {
			firstWelfare = 1;
		} else {
			firstWelfare = 0;
		}
		if (second_rdb.isChecked()) {
			secondWelfare = 1;
		} else {
			secondWelfare = 0;
		}
		if (third_rdb.isChecked()) {
			thirdWelfare = 1;
		} else {
			thirdWelfare = 0;
		}
		// The city text is only filled on confirm, which also sets area, so passing this check
		// means area.getId() below has an entry to read.
		if ("".equals(workerCity.getText().toString())) {
			Toast.makeText(this, "所在城市不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String age = workerAge.getText().toString();
			String salary = workerSalay.getText().toString();
			String name = workerName.getText().toString();
			String phone = workerPhone.getText().toString();
			// The four free-text fields are URL-encoded so spaces, & or non-ASCII characters do
			// not break the query string; the remaining arguments are stored ids and ints.
			try {
				age = URLEncoder.encode(age, "UTF-8");// 返回适用于 application/x-www-form-urlencoded
														// MIME 类型的 String
														// 字符串。
				salary = URLEncoder.encode(salary, "UTF-8");
				name = URLEncoder.encode(name, "UTF-8");
				phone = URLEncoder.encode(phone, "UTF-8");
			} catch (Exception e) {
			}
			String url = UrlString.DOMAIN + "applyMechanicForPhoneAction!saveApplyMechanic.action?provinceId={0}&cityId={1}&areaId={2}&telephone={3}&memberId={4}&workAge={5}&salary={6}&shopExp={7}&mechanicName={8}&applyMechanicReasonOne={9}&applyMechanicReasonTwo={10}&applyMechanicReasonThree={11}";
			// Arguments fill {0} to {11} in order: the stored cityParentId as provinceId, the
			// stored cityId, the picked area, phone, member id, age, salary, pay_type as shopExp,
			// name and the three welfare flags. For example, cash pay with only the first box
			// checked ends in shopExp=1, ReasonOne=1, ReasonTwo=0, ReasonThree=0.
			url = MessageFormat.format(url,
					localStorage.getString("cityParentId", ""),
					localStorage.getString("cityId", ""), area.getId(),
					phone,
					userInfo.getId(), age, salary, pay_type,
					name, firstWelfare, secondWelfare, thirdWelfare);
			HttpUtil.post(this, url, new RecruitmentWorkerParser(),
					recruitmentWorkerHandler, dialog);
		}
	}

	/**
	 * Sets the picker's static data, inflates a fresh popup whose confirm button routes to
	 * onClick, and shows it at the bottom of parentLayout; each call builds a new popW.
	 */
	private void initPop(List list) {
		StringPicker.SetData((ArrayList) list);
		StringPicker.SetData1(null);
		view = LayoutInflater.from(this).inflate(R.layout.pop_service_time,
				null);
		ok = (TextView) view.findViewById(R.id.ok);
		StringPicker stringPicker = (StringPicker) view
				.findViewById(R.id.stringpicker);
		stringPicker.setOnSelectingListener(this);
		ok.setOnClickListener(this);
		popW = new PopupWindow(this, parentLayout, view,
				R.style.AnimationPreview);
		popW.showPopupWindow(Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.subBtn:// 提交
			submit();
			break;
		case R.id.workerCity:// 所在城市
			// The first tap, or any tap after a fetch that returned null, requests the areas under
			// the stored cityId; later taps reopen the picker from the cached model.
			if (model == null) {
				String url = UrlString.DOMAIN + "areaForPhoneAction!getAreaAllList.action?parentId={0}";
				url = MessageFormat.format(url, localStorage.getString(
						"cityId", ""));
				HttpUtil.post(this, url, new AreaParser(), new AreaHandler(),
						new MessageDialog(this));
			} else {
				initPop(model.getList());
			}
			break;
		case R.id.yes_rdb:// 现结
			CheckBox yes = (CheckBox) v;
			// A CheckBox flips its own state before this runs. Tapping the other box unchecks the
			// previous one, and tapping the already checked box re-checks it, so the pair behaves
			// like radio buttons. For example, with yes checked, tapping no clears yes and sets
			// pay_type to PAY_LATER.
			if (yes != lastRdb) {
				lastRdb.setChecked(false);
			} else {
				lastRdb.setChecked(true);
			}
			lastRdb = yes;
			pay_type = PAY_NOW;

			break;
		case R.id.no_rdb:// 算账
			// Same toggle as above, mirrored for the pay-later box.
			CheckBox no = (CheckBox) v;
			if (no != lastRdb) {
				lastRdb.setChecked(false);
			} else {
				lastRdb.setChecked(true);
			}
			lastRdb = no;
			pay_type = PAY_LATER;
			break;
		case R.id.ok:
			popW.closePopupWindow();
			// If the picker was never scrolled, selected has not fired and area is null, so the
			// first entry of list becomes the default. Either way the field shows the stored city
			// name, a space, and the area name.
			if (area == null) {
				area = list.get(0);
				workerCity.setText(localStorage.getString("city", "") + " "
						+ area.getAreaName());
			} else {
				workerCity.setText(localStorage.getString("city", "") + " "
						+ area.getAreaName());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void selected(boolean isScrolling, StringPicker view) {
		// Fires as the wheel moves. The item's id indexes list directly, so picker items are taken
		// to keep the same order as the area entries.
		ScrollerNumberPicker.ItemObject selectItem = view.getSelectItem();
		area = list.get(selectItem.id);
	}

	/**
	 * Receives the parsed area response. A null result leaves model null, so the next tap on the
	 * city field repeats the request.
	 */
	private class AreaHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			model = (AreaListModel) msg.obj;
			if (model != null) {
				list = model.getAreaList();
				initPop(model.getList());
			} else {
				Toast.makeText(RecruitmentWorkerActivity.this, "数据异常",
						Toast.LENGTH_LONG).show();
			}
		};
	}

	/**
	 * Shows the server's message for a parsed reply whether its status is true or false; a null
	 * reply produces no toast.
	 */
	Handler recruitmentWorkerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RecruitmentWorkerModel model = (RecruitmentWorkerModel) msg.obj;
			if (model != null) {
				if (model.isStatus()) {
					Toast.makeText(RecruitmentWorkerActivity.this,
							model.getMsg(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(RecruitmentWorkerActivity.this,
							model.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}
	};

}
