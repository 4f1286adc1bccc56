/*
 * Lets a logged-in user book a service by picking a time, a service length and a mechanic type in
 * bottom popups, then posting the order. initData's request fills bookingTime, addressInfo,
 * mechanicInfo and durationList through ManagerHandler, and the pickers do nothing until that data
 * arrives. Each picker click sets type, builds a StringPicker view and opens it. OnListener writes
 * the scrolled choice into the matching field, and the popup's ok button calls closePop, which
 * shows that choice or falls back to the first entry. Submit checks the shown texts, encodes them
 * into a save-order URL, and MyHandler passes a successful reply to PayActivity.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.AddressManageInfo;
import com.lorranix.ejia.bean.BookingTimeListModel;
import com.lorranix.ejia.bean.MechanicSortList;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.parser.BookingTimeParser;
import com.lorranix.ejia.parser.OrderParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.ScrollerNumberPicker;
import com.lorranix.ejia.view.StringPicker;
import com.lorranix.ejia.widght.MessageDialog;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约服务
 */
public class BookingServiceActivity extends BaseActivity implements PopupWindow.OnDismissListener {

	/**
	 * 存储
	 */
	private LocalStorage localStorage;

	/**
	 * 时间布局
	 */
	private RelativeLayout timeLayout;

	/**
	 * 服务时长布局
	 */
	private RelativeLayout serviceLayout;
	/**
	 * 技工布局
	 */
	private RelativeLayout workerLayout;

	/**
	 * 年卡用户布局
	 */
	private LinearLayout yearLayout;
	
	/**
	 * 父布局
	 */
	private LinearLayout layout;

	/**
	 * 弹出框布局
	 */
	private View bookView;

	/**
	 * 时间确定
	 */
	private TextView bookOk;

	/**
	 * 弹出框布局
	 */
	private View serviceView;

	/**
	 * 服务确定
	 */
	private TextView serviceOk;

	/**
	 * 类型 1时间 2服务 3技工
	 */
	private int type = 0;

	/**
	 * 预约时间
	 */
	private String time;

	/**
	 * 服务时长
	 */
	private String duration;

	/**
	 * 技工姓名
	 */
	private String worker;

	/**
	 * 时间
	 */
	private TextView timeTxt;

	/**
	 * 服务时长
	 */
	private TextView longTxt;

	/**
	 * 技工
	 */
	private TextView workerTxt;

	/**
	 * 地址
	 */
	private TextView addressTxt;

	/**
	 * 价格
	 */
	private TextView priceTxt;

	/**
	 * 选择器
	 */
	private com.lorranix.ejia.widght.PopupWindow popW;

	/**
	 * 服务时长列表
	 */
	private ArrayList<String> durationList;

	/**
	 * 提交按钮
	 */
	private Button submitBtn;

	/**
	 * 备注
	 */
	private EditText remarksEdt;

	/**
	 * 预约时间对象
	 */
	private BookingTimeListModel bookingTime;

	/**
	 * 索引
	 */
	private int priceIndex = 0;

	/**
	 * 地址对象
	 */
	private AddressManageInfo addressInfo = null;

	/**
	 * 技工对象
	 */
	private MechanicSortList mechanicInfo;

	/**
	 * 时间id
	 */
	private String timeId;
	
	
	/**
	 * initView looks up views inside the layout that addContentView adds just before it, and
	 * initData starts the request that every picker depends on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_booking_service);
		changeTitle(getResources().getString(R.string.booking_service), true,
				null);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		localStorage = LocalStorage.getInstance(this);
		layout = (LinearLayout) findViewById(R.id.parent_layout);
		timeLayout = (RelativeLayout) findViewById(R.id.booking_time_layout);
		serviceLayout = (RelativeLayout) findViewById(R.id.serviceLayout);
		workerLayout = (RelativeLayout) findViewById(R.id.workerLayout);
		yearLayout = (LinearLayout) findViewById(R.id.year_layout);
		timeTxt = (TextView) findViewById(R.id.time_txt);
		longTxt = (TextView) findViewById(R.id.long_txt);
		workerTxt = (TextView) findViewById(R.id.worker_txt);
		addressTxt = (TextView) findViewById(R.id.address_txt);
		priceTxt = (TextView) findViewById(R.id.price_txt);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		// All clickable views here, and the popup ok buttons set up later, route to this
		// activity's onClick, which dispatches on view id.
		submitBtn.setOnClickListener(this);
		remarksEdt = (EditText) findViewById(R.id.remarks_edt);
		timeLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		workerLayout.setOnClickListener(this);
		yearLayout.setOnClickListener(this);
		addressTxt.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The list is created before the request so ManagerHandler can append to it, and onClick
		// treats an empty list as not yet loaded.
		durationList = new ArrayList<String>();
		String url = MessageFormat.format(UrlString.DOMAIN + "appointmentForPhoneAction!getAllMechanicMessage.action?userId={0}",
				appContext.userInfo().getId());
		// BookingTimeParser turns the reply into a BookingTimeListModel, which ManagerHandler
		// receives as msg.obj.
		HttpUtil.post(this, url, new BookingTimeParser(),
				new ManagerHandler(), new MessageDialog(this));
	}

	private class ManagerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// A null reply leaves bookingTime null, which keeps the time and worker pickers from
			// opening.
			bookingTime = (BookingTimeListModel) msg.obj;
			if (bookingTime != null) {
				addressInfo = bookingTime.getAddressmanageInfo();
				mechanicInfo = bookingTime.getMechanicInfo();
				// Only a non-empty address from the server is shown; otherwise the text stays as
				// laid out until the user picks one through UserAddressActivity.
				if (!"".equals(addressInfo.getAddress_name())
						&& addressInfo.getAddress_name() != null) {
					addressTxt.setText(addressInfo.getAddress_name());
				}
				durationList.addAll(bookingTime.getTimeLong());
			}
		}
	}

	/**
	 * 初始化预约时间选择器
	 */
	private void initBook(List<String> data, List<String> tid) {
		// StringPicker is fed through static setters before the popup layout is inflated; data
		// holds date labels and tid the time labels that onClick passes from bookingTime.
		StringPicker.setInfo(bookingTime);
		StringPicker.SetData((ArrayList<String>) data);
		StringPicker.SetData1((ArrayList<String>) tid);
		bookView = LayoutInflater.from(this)
				.inflate(R.layout.pop_booking_time, null);
		bookOk = (TextView) bookView.findViewById(R.id.ok);
		StringPicker spStringPicker = (StringPicker) bookView
				.findViewById(R.id.stringpicker);
		// OnListener(1) writes selections into time and timeId.
		spStringPicker.setOnSelectingListener(new OnListener(1));
		bookOk.setOnClickListener(this);
	}

	/**
	 * 初始化服务时长或技工选择器
	 * 
	 */
	private void initService(List data, int num) {
		StringPicker.SetData((ArrayList<String>) data);
		// Passing null clears the second-column data that an earlier initBook call left in
		// StringPicker's static state.
		StringPicker.SetData1(null);
		serviceView = LayoutInflater.from(this).inflate(
				R.layout.pop_service_time, null);
		serviceOk = (TextView) serviceView.findViewById(R.id.ok);
		StringPicker spStringPicker = (StringPicker) serviceView
				.findViewById(R.id.stringpicker);
		// num is 2 or 3 and decides whether OnListener writes duration or worker and priceIndex.
		spStringPicker.setOnSelectingListener(new OnListener(num));
		serviceOk.setOnClickListener(this);
	}

	/**
	 * 打开选择器
	 */
	private void openPop(View view) {
		// A new popup is built on each open, anchored to the parent layout; onDismiss works on
		// whichever popW was created last.
		popW = new com.lorranix.ejia.widght.PopupWindow(this, layout, view, R.style.AnimationPreview);
		popW.setOnDismissListener(this);
		popW.showPopupWindow(Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Runs when a popup's ok button is pressed; type, set in onClick, picks which choice to
	 * commit. A null field means the user never scrolled, so the first entry is used, for example
	 * the first date plus the first of today's times.
	 */
	private void closePop() {
		popW.closePopupWindow();
		switch (type) {
		case 1:
			// If the default can't be built, for example from an empty list, the time text is
			// cleared, and submit then asks for a time.
			try {
				if (time == null) {
					time = bookingTime.getDate_list().get(0).getName() + " "
							+ bookingTime.getToday_time_list().get(0).getName();
					timeId = bookingTime.getDate_list().get(0).getId() + " "
							+ bookingTime.getToday_time_list().get(0).getId();
				}
				timeTxt.setText(time);
			} catch (Exception e) {
				timeTxt.setText("");
			}
			break;
		case 2:
			// onClick reset duration to null, so pressing ok without scrolling takes
			// durationList.get(0).
			duration = duration == null ? durationList.get(0) : duration;
			longTxt.setText(duration);
			getPrice();
			break;
		case 3:
			// priceIndex was reset to 0 in onClick, so the default worker name and the price both
			// come from entry 0 of the list.
			worker = worker == null ? mechanicInfo.getList().get(0)
					.getMechanicsorttypeenum_name() : worker;
			workerTxt.setText(worker);
			getPrice();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取价格
	 */
	private void getPrice() {
		// The price shows only once a worker is chosen and is read at priceIndex, so it depends on
		// the mechanic choice alone, even when it is called after a duration pick.
		if (this.worker != null)
			priceTxt.setText(mechanicInfo.getList().get(priceIndex)
					.getMechanicsorttypeenum_price()
					+ "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches the address screen started in onClick; its "object" extra
		// replaces the address loaded from the server.
		if (requestCode == 2 && data != null) {
			addressInfo = (AddressManageInfo) data.getSerializableExtra("object");
			addressTxt.setText(addressInfo.getAddress_name());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.booking_time_layout:
			// The time picker needs bookingTime, because its labels and ids come from it.
			if (bookingTime != null) {
				type = 1;
				initBook(bookingTime.getDate(), bookingTime.getToday_time());
				openPop(bookView);
			}
			break;
		case R.id.serviceLayout:
			if (durationList != null && durationList.size() != 0) {
				type = 2;
				// Clearing the choice lets closePop apply its first-entry default if the user
				// presses ok without scrolling.
				duration = null;
				initService(durationList, type);
				openPop(serviceView);
			}
			break;
		case R.id.workerLayout:
			if (bookingTime != null) {
				type = 3;
				worker = null;
				priceIndex = 0;
				// getName() supplies the labels, while the priceIndex taken from this picker later
				// indexes getList(), so the two are read position by position.
				initService(mechanicInfo.getName(), type);
				openPop(serviceView);
			}

			break;
		case R.id.address_txt:
			Intent intent = new Intent(this, UserAddressActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 2);
			break;
		// Both popup layouts use R.id.ok, and closePop tells them apart by type.
		case R.id.ok:
			closePop();
			break;
		case R.id.year_layout:
			startActivity(new Intent(this, YearCardActivity.class));
			break;
		case R.id.submit_btn:
			// Time and worker are checked by their displayed text, so an empty time set by
			// closePop or OnListener blocks the order.
			if (addressInfo == null || addressInfo.getAddress_name() == null) {
				Toast.makeText(this, "请选择地址!", Toast.LENGTH_LONG).show();
			} else if (timeTxt.getText().toString() == null
					|| timeTxt.getText().toString().equals("")) {
				Toast.makeText(this, "请选择预约时间!", Toast.LENGTH_LONG).show();
			} else if (workerTxt.getText().toString() == null
					|| workerTxt.getText().toString().equals("")) {
				Toast.makeText(this, "请选技工!", Toast.LENGTH_LONG).show();
			} else {
				String userName = appContext.userInfo().getReal_name();
				String shipArea = addressInfo.getArea_name();
				String shipAreaPath = addressInfo.getAddress_name();
				String memo = remarksEdt.getText().toString() == null ? ""
						: remarksEdt.getText().toString();
				String mechanic_name = mechanicInfo.getList().get(priceIndex)
						.getMechanic_name();

				// Each value is URL-encoded as UTF-8 before it goes into the query; if encoding
				// throws, the values that follow stay raw. userName fills both shipName and
				// memberName.
				try {
					userName = URLEncoder.encode(userName, "UTF-8");
					shipArea = URLEncoder.encode(shipArea, "UTF-8");
					shipAreaPath = URLEncoder.encode(shipAreaPath, "UTF-8");
					memo = URLEncoder.encode(memo, "UTF-8");
					mechanic_name = URLEncoder.encode(mechanic_name, "UTF-8");
					timeId = URLEncoder.encode(timeId, "UTF-8");
				} catch (Exception e) {

				}
				String url = "";
				// With location data the map coordinates are sent; without it mapLat and mapLng
				// are 0. shipMobile and couponId are sent empty, and serviceTime is the duration
				// text without its 小时 suffix, so "2小时" becomes "2".
				if (appContext.getLocData() != null) {
					url = MessageFormat.format(UrlString.DOMAIN + "maintenanceOrderForPhoneAction!saveMaintenanceOrderInfo.action?maintenanceId={0}&shipName={1}&shipArea={2}&shipAreaPath={3}&shipMobile={4}&shipPhone={5}&shipProvinceId={6}&shipCityId={7}&shipAreaId={8}&memberId={9}&memberName={10}&memo={11}&subscribeTime={12}&mechanicId={13}&mechanicName={14}&serviceTime={15}&couponId={16}&mapLat={17}&mapLng={18}",
							mechanicInfo.getList().get(priceIndex).getMechanicsorttypeenum_key(),
							userName, shipArea, shipAreaPath, "", appContext
									.userInfo().getPhone(), localStorage
									.getString("cityParentId", ""), localStorage
									.getString("cityId", ""), addressInfo
									.getId(), appContext.userInfo().getId(),
							userName, memo, timeId,
							mechanicInfo.getList().get(priceIndex)
									.getMechanic_id() == null ? "" : mechanicInfo.getList().get(priceIndex)
									.getMechanic_id(), mechanic_name == null ? "" : mechanic_name, longTxt.getText().toString().replace("小时", ""), "",
							String.valueOf(appContext.getLocData().latitude), String.valueOf(appContext.getLocData().longitude));
				} else {
					url = MessageFormat.format(UrlString.DOMAIN + "maintenanceOrderForPhoneAction!saveMaintenanceOrderInfo.action?maintenanceId={0}&shipName={1}&shipArea={2}&shipAreaPath={3}&shipMobile={4}&shipPhone={5}&shipProvinceId={6}&shipCityId={7}&shipAreaId={8}&memberId={9}&memberName={10}&memo={11}&subscribeTime={12}&mechanicId={13}&mechanicName={14}&serviceTime={15}&couponId={16}&mapLat={17}&mapLng={18}",
							mechanicInfo.getList().get(priceIndex).getMechanicsorttypeenum_key(),
							userName, shipArea, shipAreaPath, "", appContext
									.userInfo().getPhone(), localStorage
									.getString("cityParentId", ""), localStorage
									.getString("cityId", ""), addressInfo
									.getId(), appContext.userInfo().getId(),
							userName, memo, timeId,
							mechanicInfo.getList().get(priceIndex)
									.getMechanic_id() == null ? "" : mechanicInfo.getList().get(priceIndex)
									.getMechanic_id(), mechanic_name == null ? "" : mechanic_name, longTxt.getText().toString().replace("小时", ""), "",
							0, 0);
				}
				// OrderParser turns the reply into an OrderInfoModel, which MyHandler receives.
				HttpUtil.post(this, url, new OrderParser(),
						new MyHandler(), new MessageDialog(this));
				break;
			}
		default:
			break;
		}
	}

	/**
	 * On success it copies the current address area and name into the order before opening
	 * PayActivity; on failure it shows the server's message; a null reply does nothing.
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			OrderInfoModel info = (OrderInfoModel) msg.obj;
			if (info != null) {
				if (info.isSuccess()) {
					info.setShipArea(addressInfo.getArea_name());
					info.setShipAreaPath(addressInfo.getAddress_name());
					Intent intent = new Intent(BookingServiceActivity.this,
							PayActivity.class);
					intent.putExtra("object", info);
					startActivity(intent);
				} else {
					Toast.makeText(BookingServiceActivity.this, info.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	@Override
	public void onDismiss() {
		// Brings the dimmed background back to full opacity once the popup closes.
		popW.backgroundAlpha(1.0F);
	}

	/**
	 * Each picker gets its own listener with its kind fixed when built, separate from the
	 * activity's type field.
	 */
	private class OnListener implements StringPicker.OnSelectingListener {
		private int type;

		public OnListener(int type) {
			this.type = type;
		}

		@Override
		public void selected(boolean selected, StringPicker stringPicker) {
			switch (type) {
			case 1:
				// The ids of the selected items are used below as positions in getDate_list and
				// getToday_time_list.
				ScrollerNumberPicker.ItemObject dateItem = stringPicker.getSelectItem();
				ScrollerNumberPicker.ItemObject timeItem = stringPicker.getSelectItem1();
				time = stringPicker.getSelectstring() + " "
						+ stringPicker.getSelectstring1();
				// With no time selected in the second column, time becomes empty rather than null,
				// so closePop shows "" and submit asks for a time.
				if (stringPicker.getSelectstring1() == null
						|| stringPicker.getSelectstring1().equals("")) {
					time = "";
				}
				try {
					// For example, date item id 2 and time item id 0 give the id of date entry 2,
					// a space, then the id of time entry 0; an out-of-range id or a missing item
					// leaves timeId empty.
					timeId = bookingTime.getDate_list().get(dateItem.id).getId() + " "
							+ bookingTime.getToday_time_list().get(timeItem.id)
									.getId();
				} catch (Exception e) {
					timeId = "";
				}
				break;
			case 2:
				duration = stringPicker.getSelectstring();
				break;
			case 3:
				worker = stringPicker.getSelectstring();
				// priceIndex keeps the chosen row's id, which getPrice and submit use to index
				// mechanicInfo.getList().
				priceIndex = stringPicker.getSelectItem().id;
				break;
			default:
				break;
			}
		}
	}
}
