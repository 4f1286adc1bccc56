/*
 * Shows the details of one maintenance service and gathers what is needed to book it. Creation
 * reads the "worker" extra and, when it is present, posts a detail request whose reply MyHandler
 * stores in model, spreads over the views and copies into orderInfo. Address, time and coupon are
 * picked in child screens started for request codes 2, 3 and 1. onActivityResult copies each
 * choice into orderInfo, couponInfo and the matching label. The book button then hands orderInfo
 * and couponInfo to the payment screen. Clicks that read model wait for the reply, and the
 * favourite checkbox posts a save or delete request that CollectHandler answers.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.AddressManageInfo;
import com.lorranix.ejia.bean.CouponsModel;
import com.lorranix.ejia.bean.DailyFragmentModel;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.bean.ServiceInfoModel;
import com.lorranix.ejia.bean.WorkerInfoModel;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.parser.ServiceInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.lorranix.ejia.widght.ImageViewPager;
import com.lorranix.ejia.widght.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.MessageFormat;

@SuppressLint("NewApi")
public class ServiceInfoActivity extends BaseActivity {
	private CircleImageView workerImage;
	private RatingBar star;
	private TextView servicePersionNum, serviceName, districtAddInformation;
	private TextView communicateFraction, workerName, concernTimeText,
			customerComment;
	private TextView professionalFraction;
	private TextView punctualFraction;
	private TextView servicePrice, serviceContent;
	private TextView moreTxt;
	private RelativeLayout workerLayout, commentLayout, couponsLayout;
	private CheckBox collectionCb;
	private RelativeLayout serviceLayout;
	private RelativeLayout bookLayout;
	private AddressManageInfo addressInfo;
	private TextView serviceAddressTxt;
	private TextView serviceTimeTxt;
	/**
	 * Service detail from the server, null until MyHandler receives a parsed reply; the guard at
	 * the top of onClick relies on this.
	 */
	private ServiceInfoModel model;
	private TextView serviceNameTxt;
	private TextView couponsTxt;
	private LinearLayout workerLil;
	private Button button;
	/**
	 * Order assembled over several steps: MyHandler sets the service, worker and price fields,
	 * onActivityResult adds the address and time, and the book button passes it on as it is.
	 */
	private OrderInfoModel orderInfo;
	/**
	 * Coupon chosen in the coupon screen; it stays null when none was chosen and is then sent to
	 * the payment screen as null.
	 */
	private CouponsModel couponInfo;
	private DailyFragmentModel dailyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_info);
		// initView must run first because initData writes to workerLil and serviceNameTxt, which
		// initView looks up.
		initView();
		initData();
	}

	private void initView() {
		workerLayout = (RelativeLayout) findViewById(R.id.workerLayout);
		serviceLayout = (RelativeLayout) findViewById(R.id.service_layout);
		bookLayout = (RelativeLayout) findViewById(R.id.book_layout);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		couponsLayout = (RelativeLayout) findViewById(R.id.coupons_layout);
		workerLil = (LinearLayout) findViewById(R.id.worker_lil);
		districtAddInformation = (TextView) findViewById(R.id.districtAddInformation);
		moreTxt = (TextView) findViewById(R.id.more_txt);
		serviceName = (TextView) findViewById(R.id.service_name);
		servicePersionNum = (TextView) findViewById(R.id.service_persion_num);
		servicePrice = (TextView) findViewById(R.id.service_price);
		serviceContent = (TextView) findViewById(R.id.service_content);
		serviceAddressTxt = (TextView) findViewById(R.id.address_txt);
		serviceTimeTxt = (TextView) findViewById(R.id.time_txt);
		serviceNameTxt = (TextView) findViewById(R.id.workerNameTxt);
		TextView backTxt = (TextView) findViewById(R.id.backTxt);
		workerName = (TextView) findViewById(R.id.workerName);
		concernTimeText = (TextView) findViewById(R.id.concernTimeText);
		professionalFraction = (TextView) findViewById(R.id.professionalFraction);
		communicateFraction = (TextView) findViewById(R.id.communicateFraction);
		punctualFraction = (TextView) findViewById(R.id.punctualFraction);
		customerComment = (TextView) findViewById(R.id.customerComment);
		couponsTxt = (TextView) findViewById(R.id.coupons_name_txt);
		workerImage = (CircleImageView) findViewById(R.id.workerImage);
		star = (RatingBar) findViewById(R.id.star);
		collectionCb = (CheckBox) findViewById(R.id.collection_cb);
		button = (Button) findViewById(R.id.button);
		workerLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		backTxt.setOnClickListener(this);
		collectionCb.setOnClickListener(this);
		button.setOnClickListener(this);
		// Draws the getMaintenance_price value with a line through it; the price that goes into
		// the order is the reference price shown after the service name.
		servicePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		workerLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		bookLayout.setOnClickListener(this);
		couponsLayout.setOnClickListener(this);
		moreTxt.setOnClickListener(this);
		// Tag true marks the address text as unlimited; the more_txt branch of onClick flips the
		// tag, so the first tap collapses the text to two lines.
		moreTxt.setTag(true);
	}

	private void initData() {
		// Defaults to -1 when absent; only the value 1 shows the worker section, and the same
		// value is sent again in the request.
		int needMechanic = getIntent().getIntExtra("needMechanic", -1);
		if (needMechanic == 1) {
			workerLil.setVisibility(View.VISIBLE);
		}
		orderInfo = new OrderInfoModel();
		dailyInfo = (DailyFragmentModel) getIntent().getSerializableExtra("worker");
		// Without this extra no request is sent, model stays null and the clicks that need it are
		// ignored.
		if (dailyInfo != null) {
			serviceNameTxt.setText(dailyInfo.getMaintenance_name());
			String url = UrlString.DOMAIN + "maintenanceForPhoneAction!showMaintenanceInfo.action?maintenanceId={0}&memberId={1}&needMechanic={2}";
			MessageDialog dialog = new MessageDialog(this);
			MyHandler handler = new MyHandler();
			// MessageFormat fills {0} to {2} with the service id, the signed-in member id and
			// needMechanic; the parsed ServiceInfoModel arrives in MyHandler as msg.obj.
			HttpUtil.post(this, MessageFormat.format(url, dailyInfo.getMaintenance_id(), appContext.userInfo().getId(), getIntent().getIntExtra("needMechanic", -1)), new ServiceInfoParser(), handler, dialog);
		}
	}

	/**
	 * A null reply shows a generic error toast and a false status shows the server's message; only
	 * a true status fills the views and copies service, worker and price data into orderInfo.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Assigned before any check, so model is non-null after any parsed reply, whatever its
			// status.
			model = (ServiceInfoModel) msg.obj;
			if (model != null) {
				if (model.isStatus()) {
					new ImageViewPager(ServiceInfoActivity.this, R.id.viewPager,
							R.id.viewGroup, model.getImage_list());
					ImageLoader.getInstance().displayImage(UrlString.DOMAIN
							+ model.getMechanic_head_image(),
							workerImage);
					serviceName.setText(model.getMaintenance_name() + "￥"
							+ model.getMaintenance_reference_price());
					serviceContent.setText(model.getMaintenance_introduce());
					servicePrice.setText(model.getMaintenance_price());
					servicePersionNum
							.setText(model.getMaintenance_sale() + "人做过");
					collectionCb.setChecked(model.isCollect_status());
					workerName.setText(model.getMechanic_name());
					concernTimeText.setText("均价：￥" + model.getAverage_price() + "   接单数："
							+ model.getMechanic_form_count());
					professionalFraction.setText(model.getProfessional_score());
					communicateFraction.setText(model.getCommunication_score());
					punctualFraction.setText(model.getOntime_score());
					districtAddInformation.setText(model.getBusiness_circle());
					customerComment.setText("顾客评论("
							+ model.getMechaniccomment_all() + ")");
					orderInfo.setMechanic_name(model.getMechanic_name());
					orderInfo.setMaintenance_name(model.getMaintenance_name());
					// The order price keeps the reference price as a string, while the real price
					// is the same string parsed to a double, e.g. "88.5" gives 88.5.
					orderInfo.setMaintenance_order_price(model
							.getMaintenance_reference_price());
					orderInfo.setMaintenance_order_reality_price(Double
							.parseDouble(model.getMaintenance_reference_price()));
					orderInfo
							.setMaintenance_default_img_url(model.getMaintenance_default_img_url());
					orderInfo.setMaintenance_id(model.getMaintenance_id());
					orderInfo.setMechanic_id(model.getMechanic_id());
					// The rank sets how many stars the bar has, e.g. "4" gives four; a null or
					// empty rank leaves the layout's count as it is.
					if (model.getMechanic_rank() != null && !model
							.getMechanic_rank().equals("")) {
						star.setNumStars(Integer
								.parseInt(model.getMechanic_rank()));
					}
				} else {
					Toast.makeText(ServiceInfoActivity.this, model.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ServiceInfoActivity.this, "数据异常",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Lets the base class handle the click first, then dispatches each registered view by its id.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// These three branches read model directly, so they return early until the detail reply
		// has set it.
		if (model == null && (v.getId() == R.id.workerLayout || v.getId() == R.id.coupons_layout
				|| v.getId() == R.id.comment_layout)) {
			return; // 服务详情还未返回（或请求失败）
		}
		switch (v.getId()) {
		case R.id.button:
			// Booking needs both the address label and the time label filled, and only
			// onActivityResult fills them, for requests 2 and 3.
			if (!"".equals(serviceAddressTxt.getText().toString())
					&& !"".equals(serviceTimeTxt.getText().toString())) {
				Intent payIntent = new Intent(ServiceInfoActivity.this,
						PayActivity.class);
				payIntent.putExtra("object", orderInfo);
				payIntent.putExtra("coupon", couponInfo);
				startActivity(payIntent);
			} else {
				Toast.makeText(ServiceInfoActivity.this, "请输入预约时间或地址",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.workerLayout:
			Intent workerInfoIntent = new Intent(ServiceInfoActivity.this, WorkerInfoActivty.class);
			WorkerModel workerModel = new WorkerModel();
			// The worker screen receives only the mechanic id and name, wrapped in a WorkerModel.
			workerModel.setId(model.getMechanic_id());
			workerModel.setMechanic_name(model.getMechanic_name());
			workerInfoIntent.putExtra("worker", workerModel);
			startActivity(workerInfoIntent);
			break;
		case R.id.backTxt:
			finish();
			break;
		case R.id.collection_cb:
			// The click has already toggled the box, so with no model the toggle is undone and no
			// request is sent.
			if (model == null) {
				if (collectionCb.isChecked()) {
					collectionCb.setChecked(false);
				} else {
					collectionCb.setChecked(true);
				}
				return;
			}
			String url = null;
			MessageDialog dialog = new MessageDialog(this);
			MsgParser msgParser = new MsgParser();
			CollectHandler handler = null;
			// The new checked state picks the action: checked saves the favourite and unchecked
			// deletes it. Both send the member id and then the service id, and the handler records
			// which action it was so it can roll the box back.
			if (collectionCb.isChecked()) {
				url = UrlString.DOMAIN + "maintenanceForPhoneAction!saveMaintenanceCollect.action?memberId={0}&maintenanceId={1}";
				handler = new CollectHandler(true);
				HttpUtil.post(ServiceInfoActivity.this, MessageFormat.format(url, appContext.userInfo().getId(), model.getMaintenance_id()), msgParser, handler, dialog);
			} else {
				url = UrlString.DOMAIN + "maintenanceForPhoneAction!deleteMaintenanceCollect.action?memberId={0}&maintenanceId={1}";
				handler = new CollectHandler(false);
				HttpUtil.post(ServiceInfoActivity.this, MessageFormat.format(url, appContext.userInfo().getId(), model.getMaintenance_id()), msgParser, handler, dialog);
			}
			break;
		case R.id.book_layout:
			Intent serviceTimeIntent = new Intent(ServiceInfoActivity.this,
					ServiceTimeActivity.class);
			// The time screen reads mechanic_sn from this model to load its slots; the chosen slot
			// comes back as request 3.
			serviceTimeIntent.putExtra("object", model);
			startActivityForResult(serviceTimeIntent, 3);
			break;
		case R.id.service_layout:
			Intent intent = new Intent(ServiceInfoActivity.this,
					UserAddressActivity.class);
			// The address screen gets type 2, and its choice comes back as request 2.
			intent.putExtra("type", 2);
			startActivityForResult(intent, 2);
			break;
		case R.id.coupons_layout:
			// An empty or missing coupon list shows a toast instead of opening the picker; the
			// list is cast to Serializable so it can travel as an extra.
			if (model.getCoupon_list() != null && model.getCoupon_list().size() > 0) {
				Intent intentCoupons = new Intent(ServiceInfoActivity.this, SelectCouponsActivity.class);
				intentCoupons.putExtra("object", (Serializable) model.getCoupon_list());
				startActivityForResult(intentCoupons, 1);
			} else {
				Toast.makeText(ServiceInfoActivity.this, "没有可用优惠券", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.more_txt:
			// Tag true collapses the text to two lines and shows the spread_more label; tag false
			// removes the limit and shows the contraction label.
			if ((Boolean) moreTxt.getTag()) {
				moreTxt.setText(getResources().getString(R.string.spread_more));
				districtAddInformation.setMaxLines(2);
				moreTxt.setTag(false);
			} else {
				moreTxt.setText(getResources().getString(R.string.contraction));
				districtAddInformation.setMaxLines(Integer.MAX_VALUE);
				moreTxt.setTag(true);
			}
			districtAddInformation.requestLayout();
			break;
		case R.id.comment_layout:
			Intent intentComment = new Intent(ServiceInfoActivity.this,
					CommentActivity.class);
			// The comment screen gets the worker id and the all, good, centre and bad comment
			// counts copied from model.
			WorkerInfoModel workerInfoModel = new WorkerInfoModel();
			workerInfoModel.setId(model.getMechanic_id());
			workerInfoModel.setMechaniccomment_all(model.getMechaniccomment_all());
			workerInfoModel.setMechaniccomment_bad(model.getMechaniccomment_bad());
			workerInfoModel.setMechaniccomment_centre(model.getMechaniccomment_centre());
			workerInfoModel.setMechaniccomment_good(model.getMechaniccomment_good());
			intentComment.putExtra("object", workerInfoModel);
			startActivity(intentComment);
			break;
		}
	}

	/**
	 * Only the request code and a non-null data are checked, not resultCode, so a child screen
	 * closed without a result (data null) changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && data != null) {
			addressInfo = (AddressManageInfo) data
					.getSerializableExtra("object");
			serviceAddressTxt.setText(addressInfo.getAddress_name());
			orderInfo.setShipArea(addressInfo.getArea_name());
			// Both the area path and the service address take the address name, while the ship
			// area takes the area name.
			orderInfo.setShipAreaPath(addressInfo.getAddress_name());
			orderInfo.setShipAreaId(addressInfo.getId());
			orderInfo.setMaintenance_order_service_address(addressInfo
					.getAddress_name());
		} else if (requestCode == 3 && data != null) {
			serviceTimeTxt.setText(data.getStringExtra("name"));
			// "date" holds the day and slot joined by an encoded space and goes into model and the
			// order time; "name" is the readable label that is shown and stored as the subscribe
			// time.
			model.setSubscribeTime(data.getStringExtra("date"));
			orderInfo.setTime(data.getStringExtra("date"));
			orderInfo.setMaintenance_order_subscribe_time(data.getStringExtra("name"));
		} else if (requestCode == 1 && data != null) {
			couponInfo = (CouponsModel) data.getSerializableExtra("object");
			couponsTxt.setText("优惠金额 :¥ "+couponInfo.getMaintenancecoupon_coupon_price());
		}
	}

	/**
	 * Handles the reply to a favourite save (type true) or delete (type false). Any parsed reply
	 * only shows its message; a null reply counts as failure and puts the checkbox back to its
	 * state before the click.
	 */
	private class CollectHandler extends Handler {
		private boolean type;

		public CollectHandler(boolean type) {
			this.type = type;
		}

		@Override
		public void handleMessage(Message msg) {
			MsgModel msgModel = (MsgModel) msg.obj;
			if (msgModel != null) {
				Toast.makeText(ServiceInfoActivity.this, msgModel.getMsg(),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ServiceInfoActivity.this, "系统异常",
						Toast.LENGTH_LONG).show();
				// For example, a failed save (type true) unchecks the box again.
				if (this.type) {
					collectionCb.setChecked(false);
				} else {
					collectionCb.setChecked(true);
				}
			}
		}
	}
}
