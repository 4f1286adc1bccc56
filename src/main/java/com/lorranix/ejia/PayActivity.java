/*
 * Shows a maintenance order passed in through the intent, lets the user pick WeChat, Alipay or
 * balance payment, and starts that payment. Submitting pays at once when the order already has an
 * order number. Otherwise it first posts the order to the server, and MyHandler pays with the
 * order the server returns. Before any payment starts, pay() writes the order number, id, type and
 * price into static AppContext fields, which PayCompleteActivity later reads. Balance payment
 * first fetches the usable balance and shows a PasswordDialog; onEnter then posts the payment and
 * opens PayCompleteActivity with the result.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.bean.AccountUsableModel;
import com.lorranix.ejia.bean.CouponsModel;
import com.lorranix.ejia.bean.MsgTModel;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.parser.AccountUseableParser;
import com.lorranix.ejia.parser.MsgTParser;
import com.lorranix.ejia.parser.OrderParser;
import com.lorranix.ejia.pay.Alipay;
import com.lorranix.ejia.pay.WxPay;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.InstallThirdAppUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.MakeMd5;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.PasswordDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * 订单确认支付页
 * 
 */
@SuppressLint("NewApi")
public class PayActivity extends BaseActivity implements PasswordDialog.OnEnterListener {

	/**
	 * Payment type codes: selectPay stores one of these in pay_type, and pay() switches on it.
	 */
	private final static int PAY_WEIXIN = 1;// 微信支付
	private final static int PAY_ALIPAY = 2;// 支付宝支付
	private final static int PAY_BALANCE = 3;// 余额支付

	private TextView invoiceTxt;// 发票信息
	private TextView timeTxt;// 预约时间
	private TextView addressTxt;// 服务地址
	private TextView workerNameTxt;
	private ImageView workerImg;
	private TextView workTxt;// 作品
	private TextView priceTxt;// 维保价格
	private TextView totalTxt;// 合计
	private TextView couponTxt;// 优惠卷
	private RelativeLayout invoiceLayout;// 申请发票

	private CheckBox wxRdb;// 选择微信支付
	private CheckBox apRdb;// 选择支付宝支付
	private CheckBox acRdb;// 选择余额支付
	/**
	 * Holds whichever checkbox was chosen last, so choosing another one can uncheck it. It starts
	 * as acRdb so that it matches the default pay_type of PAY_BALANCE.
	 */
	private CheckBox lastRdb;// 上一次选中支付
	/**
	 * Must agree with the initial lastRdb (acRdb); if the two differ, the checked box and the
	 * payment actually used will not match.
	 */
	private int pay_type = PAY_BALANCE;// 默认为余额支付 1:微信支付 2:支付宝支付 3:余额支付
	public Button button;// 提交

	private LocalStorage localStorage;

	private OrderInfoModel orderInfo;
	private CouponsModel couponInfo;

	// 微信支付接口
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Sent as the couponId query parameter when the order is saved; it stays empty unless a coupon
	 * was passed in the "coupon" extra.
	 */
	private String couponId = "";// 优惠卷id，默认为空

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_pay);
		changeTitle("订单确认", true, null);
		// initView must run first, because initData writes into the views that initView looks up.
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		localStorage = LocalStorage.getInstance(this);
		invoiceLayout = (RelativeLayout) findViewById(R.id.invoice_layout);
		invoiceTxt = (TextView) findViewById(R.id.invoice_txt);
		timeTxt = (TextView) findViewById(R.id.time_txt);
		addressTxt = (TextView) findViewById(R.id.address_txt);
		workerNameTxt = (TextView) findViewById(R.id.worker_name_txt);
		workerImg = (ImageView) findViewById(R.id.worker_img);
		workTxt = (TextView) findViewById(R.id.work_txt);
		priceTxt = (TextView) findViewById(R.id.price_txt);
		totalTxt = (TextView) findViewById(R.id.total_txt);
		couponTxt = (TextView) findViewById(R.id.coupon_txt);

		wxRdb = (CheckBox) findViewById(R.id.wx_rdb);
		apRdb = (CheckBox) findViewById(R.id.ap_rdb);
		acRdb = (CheckBox) findViewById(R.id.ac_rdb);
		lastRdb = acRdb;// 默认是余额支付
		button = (Button) findViewById(R.id.button);

		// Every clickable view is routed to this activity's onClick, which dispatches on the view
		// id.
		invoiceLayout.setOnClickListener(this);
		button.setOnClickListener(this);
		wxRdb.setOnClickListener(this);
		apRdb.setOnClickListener(this);
		acRdb.setOnClickListener(this);
	}

	/**
	 * 初始化数据信息
	 */
	private void initData() {
		// The "object" extra is dereferenced straight away below, so the caller must always supply
		// an OrderInfoModel.
		orderInfo = (OrderInfoModel) getIntent().getSerializableExtra("object");
		couponInfo = (CouponsModel) getIntent()
				.getSerializableExtra("coupon");
		ImageLoader.getInstance().displayImage(
				UrlString.DOMAIN
						+ orderInfo.getMaintenance_default_img_url(), workerImg);
		timeTxt.setText("预约时间：" + orderInfo.getMaintenance_order_subscribe_time());
		addressTxt.setText(orderInfo.getMaintenance_order_service_address());
		workerNameTxt.setText("技工：" + orderInfo.getMechanic_name());
		workTxt.setText("作品：" + orderInfo.getMaintenance_name());
		priceTxt.setText("价格：¥" + orderInfo.getMaintenance_order_price());
		if (orderInfo.getMechanic_name() == null
				|| orderInfo.getMechanic_name().equals("")) {
			workerNameTxt.setVisibility(View.GONE);
		}
		// A passed-in coupon is subtracted from the real price held in orderInfo. For example,
		// 100.0 minus coupon "20" becomes 80.0, and that figure is shown as the total and used for
		// payment. A coupon price that is not numeric makes parseDouble throw.
		if (couponInfo != null) {
			couponTxt.setText("优惠金额 :¥" + couponInfo.getMaintenancecoupon_coupon_price());
			couponId = couponInfo.getId();
			double price1 = orderInfo.getMaintenance_order_reality_price();
			double price2 = Double.parseDouble(couponInfo.getMaintenancecoupon_coupon_price());
			orderInfo.setMaintenance_order_reality_price(price1-price2);
		}
		
		// An order-level coupon price replaces the coupon text only; it does not change the total
		// computed above.
		if(orderInfo.getCoupon_coupon_price()!=null&&!orderInfo.getCoupon_coupon_price().equals("")){
			couponTxt.setText("优惠金额 :¥ " + orderInfo.getCoupon_coupon_price());
		}
		
		totalTxt.setText("¥"
				+ orderInfo.getMaintenance_order_reality_price());
	}

	/**
	 * 真实支付拉起
	 * 
	 * @param price
	 */
	private void pay(String subject, String body, String price, String order) {
		// Disabling the button stops a second tap from starting another payment. It is enabled
		// again in onResume, or below when WeChat is unusable.
		button.setFocusable(false);
		button.setClickable(false);
		// These static fields carry the order number, id, type and price to PayCompleteActivity,
		// which has no other access to this order.
		AppContext.pay = order;
		AppContext.payId = orderInfo.getMaintenance_order_id();
		AppContext.payType = "order";
		AppContext.price = orderInfo
				.getMaintenance_order_reality_price();
		// WeChat receives the price argument, which the callers build as the real price times 100,
		// rounded (80.0 becomes "8000"). Alipay instead receives the real price itself as a string
		// ("80.0").
		switch (pay_type) {
		case PAY_WEIXIN:
			// 微信支付
			if (InstallThirdAppUtil.isWXAppInstalledAndSupported(this, msgApi)) {
				new WxPay(PayActivity.this, msgApi, body, price,
						order);
			} else {
				button.setFocusable(true);
				button.setClickable(true);
			}
			break;
		case PAY_ALIPAY:
			// 支付宝支付
			Alipay pay = new Alipay(PayActivity.this, subject, body,
					orderInfo.getMaintenance_order_reality_price() + "", order);
			pay.pay();
			break;
		case PAY_BALANCE:
			// 余额支付
			getAccount();
			break;
		default:
			break;
		}
	}

	/**
	 * 支付方式选择
	 * 
	 * @param v
	 */
	private void selectPay(View v, int pay) {
		// A CheckBox toggles itself before this listener runs. Tapping a different box clears the
		// old one, while tapping the already-checked box checks it again, so one box always stays
		// selected.
		if (v != lastRdb) {
			lastRdb.setChecked(false);
		} else {
			// 否则显示选中
			lastRdb.setChecked(true);
		}
		// 把CheckBox类型的v赋值给lastRdb类
		lastRdb = (CheckBox) v;
		pay_type = pay;
	}
	
	private void getAccount(){
		// Asks the server for the logged-in member's usable balance; AccountUseableParser turns
		// the reply into an AccountUsableModel.
		String url = MessageFormat.format(UrlString.DOMAIN + "chargeOrderForPhoneAction!getUsableMoney.action?memberId={0}",
				appContext.userInfo().getId());
		HttpUtil.post(this, url, new AccountUseableParser(), new Handler() {
			public void handleMessage(Message msg) {
				AccountUsableModel model = (AccountUsableModel) msg.obj;
				// A null result shows nothing and opens no dialog.
				if (model != null) {
					if (model.isSuccess()) {
						// The dialog is given the amount to pay and the usable balance. When the
						// user confirms, it calls back into onEnter through the listener.
						PasswordDialog dialog = new PasswordDialog(
								orderInfo.getMaintenance_order_reality_price(), model
										.getUsable_money()).addListener(PayActivity.this);
						dialog.show(getFragmentManager(), null);
					} else {
						Toast.makeText(PayActivity.this, model.getMsg(),
								Toast.LENGTH_LONG).show();
					}
				}
			};
		}, new MessageDialog(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the submit button on returning here, for example after a third-party payment
		// app or a dialog closes.
		button.setFocusable(true);
		button.setClickable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the invoice request in onClick; any non-null result data is
		// treated as a successful application.
		if (requestCode == 1 && data != null) {
			invoiceTxt.setText(getResources().getString(R.string.apply_ok));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button:
			// 提交订单
			if (orderInfo.getMaintenance_order_sn() != null) {
				if (!orderInfo.getMaintenance_order_sn().equals("")) {
					pay(orderInfo.getMaintenance_name(),
							orderInfo.getMaintenance_order_depict(),
							Math.round(orderInfo.getMaintenance_order_reality_price() * 100) + "",
							orderInfo.getMaintenance_order_sn());
					break;
				}
			}
			String newName = appContext.userInfo().getReal_name();
			String shipArea = orderInfo.getShipArea();
			String shipAreaPath = orderInfo.getShipAreaPath();
			String mechanicName = orderInfo.getMechanic_name();
			try {
				// Chinese names and area text are URL-encoded for the query string. If encoding
				// throws, the raw values are used as they are.
				newName = URLEncoder.encode(newName, "UTF-8");
				shipArea = URLEncoder.encode(shipArea, "UTF-8");
				shipAreaPath = URLEncoder.encode(shipAreaPath, "UTF-8");
				mechanicName = URLEncoder.encode(mechanicName, "UTF-8");
			} catch (Exception e) {
			}
			String url;
			// The two URLs differ only in mapLat and mapLng: the device location when one is
			// known, otherwise 0 and 0. The coordinates are passed through String.valueOf because
			// MessageFormat would format a double with NumberFormat, rounding it to three decimals
			// and adding grouping separators.
			if (appContext
					.getLocData() != null) {
				url = MessageFormat
						.format(UrlString.DOMAIN + "maintenanceOrderForPhoneAction!saveMaintenanceOrderInfo.action?maintenanceId={0}&shipName={1}&shipArea={2}&shipAreaPath={3}&shipMobile={4}&shipPhone={5}&shipProvinceId={6}&shipCityId={7}&shipAreaId={8}&memberId={9}&memberName={10}&memo={11}&subscribeTime={12}&mechanicId={13}&mechanicName={14}&serviceTime={15}&couponId={16}&mapLat={17}&mapLng={18}",
								orderInfo.getMaintenance_id(), newName,
								shipArea,
								shipAreaPath,
								"",
								appContext.userInfo().getPhone(),
								localStorage.getString("cityParentId", ""),
								localStorage.getString("cityId", ""),
								orderInfo.getShipAreaId(),
								appContext.userInfo().getId(),
								newName,
								"",
								orderInfo.getTime(),
								orderInfo.getMechanic_id() == null ? ""
										: orderInfo.getMechanic_id(),
								mechanicName == null ? "" : mechanicName,
								"",
								couponId,String.valueOf(appContext
																		.getLocData().latitude),
																String.valueOf(appContext
																		.getLocData().longitude));
			} else {
				url = MessageFormat
						.format(UrlString.DOMAIN + "maintenanceOrderForPhoneAction!saveMaintenanceOrderInfo.action?maintenanceId={0}&shipName={1}&shipArea={2}&shipAreaPath={3}&shipMobile={4}&shipPhone={5}&shipProvinceId={6}&shipCityId={7}&shipAreaId={8}&memberId={9}&memberName={10}&memo={11}&subscribeTime={12}&mechanicId={13}&mechanicName={14}&serviceTime={15}&couponId={16}&mapLat={17}&mapLng={18}",
								orderInfo.getMaintenance_id(), newName,
								shipArea,
								shipAreaPath,
								"",
								appContext.userInfo().getPhone(),
								localStorage.getString("cityParentId", ""),
								localStorage.getString("cityId", ""),
								orderInfo.getShipAreaId(),
								appContext.userInfo().getId(),
								newName,
								"",
								orderInfo.getTime(),
								orderInfo.getMechanic_id() == null ? ""
										: orderInfo.getMechanic_id(),
								mechanicName == null ? "" : mechanicName,
								"",
								couponId,
								0, 0);
			}
			// The server returns the saved order, and MyHandler starts the payment with it.
			HttpUtil.post(this, url, new OrderParser(), new MyHandler(),
					new MessageDialog(this));
			break;
		case R.id.invoice_layout:
			// 申请发票
			Intent intent = new Intent(this, ApplyInvoiceActivity.class);
			// The invoice screen receives the order id; its result comes back to onActivityResult
			// with request code 1.
			intent.putExtra("id", orderInfo.getMaintenance_order_id());
			startActivityForResult(intent, 1);
			break;
		case R.id.ac_rdb:
			selectPay(v, PAY_BALANCE);
			break;
		case R.id.wx_rdb:
			selectPay(v, PAY_WEIXIN);
			break;
		case R.id.ap_rdb:
			selectPay(v, PAY_ALIPAY);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the reply to saving an order. On success, the returned model replaces orderInfo, so
	 * pay(), the AppContext fields and onEnter all use the server's order id and number.
	 */
	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			OrderInfoModel model = (OrderInfoModel) msg.obj;
			if (model != null) {
				if (model.isSuccess()) {
					orderInfo = model;
					pay(model.getMaintenance_name(),
							orderInfo.getMaintenance_order_depict(),
							Math.round(model.getMaintenance_order_reality_price() * 100)
									+ "", model.getMaintenance_order_sn());
				} else {
					Toast.makeText(PayActivity.this, model.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	@Override
	public void onEnter(String pwd, String captchaCode) {
		// Charges the balance: the password is hashed with MakeMd5 and sent together with the
		// order id, phone and the captcha from the dialog.
		String url = MessageFormat.format(UrlString.DOMAIN + "chargeOrderForPhoneAction!fxPayment.action?memberId={0}&orderId={1}&password={2}&phone={3}&captchaCode={4}",
				appContext.userInfo().getId(),
				orderInfo.getMaintenance_order_id(), MakeMd5.MD5(pwd),
				appContext.userInfo().getPhone(), captchaCode);
		HttpUtil.post(this, url, new MsgTParser(), new Handler() {
			public void handleMessage(Message msg) {
				MsgTModel model = (MsgTModel) msg.obj;
				if (model != null) {
					Intent intent = new Intent(PayActivity.this,
							PayCompleteActivity.class);
					// On success, PayActivity is finished and no "reason" is attached, which
					// PayCompleteActivity reads as success. On failure, the server message goes in
					// as "reason", which makes it show the failure screen.
					if (model.isSuccess()) {
						appManager.finishActivity(PayActivity.class);
					} else {
						intent.putExtra("reason", model.getMsg());
					}
					startActivity(intent);
				}
			};
		}, new MessageDialog(this));
	}

}
