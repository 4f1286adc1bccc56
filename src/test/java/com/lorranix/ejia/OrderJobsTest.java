/*
 * Tests booking, paying and managing orders for the sample member, against the order, coupon,
 * address, payment, invoice and comment data the server keeps. Orders are booked through the
 * service page or the general booking form, then paid on the pay screen by balance with a password
 * and SMS code, by WeChat or by Alipay, whose answers are set in resetWorld and changed per test.
 * The order list is reached with ordersTab(), and its three tab lists are read by reflection from
 * the orders fragment. Results are checked both on the screens reached next and in server.state(),
 * with result intents passed back to the calling screen by hand.
 */
package com.lorranix.ejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.parser.OrderInfoParser;
import com.lorranix.ejia.view.CalendarCard;
import com.lorranix.ejia.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/**
 * Jobs 33-45: booking, paying by balance, WeChat and Alipay, invoices, and the order list.
 */
public class OrderJobsTest extends JobTest {

	/**
	 * The WeChat test sets wechat.installed to false; system properties outlive a test, so it is
	 * cleared after each one.
	 */
	@After
	public void weChatBack() {
		System.clearProperty("wechat.installed");
	}

	/** An order of the sample member as the order list passes it on. */
	@SuppressWarnings("unchecked")
	private OrderInfoModel order(String id) throws Exception {
		// Fetches the member's whole order list from the server over HTTP and parses it with the
		// app's own parser, so the model matches what the order list would pass on.
		List<OrderInfoModel> all = (List<OrderInfoModel>) new OrderInfoParser().getResponse(
				call("maintenanceOrderForPhoneAction!showMaintenanceOrderList.action?memberId=1&queryType=ALL&currentPage=1&pageSize=20"));
		for (OrderInfoModel o : all) {
			if (o.getMaintenance_order_id().equals(id)) {
				return o;
			}
		}
		// No order with that id gives null, which the pay screen would then get as its order.
		return null;
	}

	private PayActivity payScreen(String orderId) throws Exception {
		signIn();
		// The pay screen is opened for an existing order, with the order flag set to true.
		return start(PayActivity.class, new Intent(app(), PayActivity.class).putExtra("object", order(orderId)).putExtra("order", true));
	}

	@Test
	public void confirmAndCreateAnOrderFromTheServicePage() throws Exception {
		signIn();
		// Opens service s3 with needMechanic 0.
		ServiceInfoActivity info = service("s3", 0);
		click(info, R.id.book_layout);
		ServiceTimeActivity time = next(info, ServiceTimeActivity.class);
		// The day buttons are labelled from the server's data, and today2 reads 明天 once they are.
		waitFor(() -> text(time, R.id.today2).equals("明天"));
		// Picks tomorrow and the slot at index 2, which the created order later shows as 14:00.
		chooseSlot(time, R.id.today2, 2);
		// Each picker's result goes back to the service page with its own code: 3 for the time, 2
		// for the address and 1 for the coupon.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 3, shadowOf(time).getResultIntent());
		click(info, R.id.service_layout);
		UserAddressActivity addresses = next(info, UserAddressActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(0);
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 2, shadowOf(addresses).getResultIntent());
		click(info, R.id.coupons_layout);
		SelectCouponsActivity coupons = next(info, SelectCouponsActivity.class);
		shadowOf((ListView) coupons.findViewById(R.id.listView)).performItemClick(0);
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 1, shadowOf(coupons).getResultIntent());

		click(info, R.id.button);
		PayActivity pay = next(info, PayActivity.class);
		// The total shown is the price after the chosen coupon, 110.0.
		assertEquals("¥110.0", text(pay, R.id.total_txt));
		click(pay, R.id.button);
		// The order is created before the password dialog appears; the dialog is told apart from
		// others by its balance field ac_txt.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ac_txt) != null);
		Dialog password = ShadowDialog.getLatestDialog();
		assertEquals("账户余额：¥ 500.0", text(password.findViewById(R.id.ac_txt).getRootView(), R.id.ac_txt));
		assertEquals("支付金额：¥ 110.0", text(password.findViewById(R.id.ac_txt).getRootView(), R.id.price_txt));
		// The new order is the one for service s3 that is not the sample order o1.
		JSONObject created = server.state().getJSONObject("orders").values().stream().map(o -> (JSONObject) o)
				.filter(o -> o.getString("_service").equals("s3") && !o.getString("maintenance_order_id").equals("o1")).findFirst().get();
		assertEquals(110.0, created.getDoubleValue("maintenance_order_reality_price"), 0);
		// Tomorrow's date plus 14:00 from the slot chosen above.
		assertEquals(LocalDate.now().plusDays(1) + " 14:00", created.getString("maintenance_order_subscribe_time"));
		// The chosen coupon k1 is now bound to the new order.
		assertEquals(created.getString("maintenance_order_id"), row("coupons", "k1").getString("_order"));
		// AppContext.pay holds the number of the order being paid, the new order's sn.
		assertEquals(created.getString("maintenance_order_sn"), com.lorranix.ejia.app.AppContext.pay);
	}

	@Test
	public void bookAHomeServiceThroughTheGeneralForm() throws Exception {
		signIn();
		MainActivity main = home();
		click(main, R.id.maintain_img);
		BookingServiceActivity booking = next(main, BookingServiceActivity.class);
		// The form loads the member's saved address before it can be submitted.
		waitFor(() -> text(booking, R.id.address_txt).equals("南京东路100号"));
		click(booking, R.id.submit_btn);
		assertToast("请选择预约时间!");
		click(booking, R.id.booking_time_layout);
		// Dragging the first wheel of the time popup two rows moves to two days from today, at
		// 09:00.
		drag(popup().findViewById(R.id.province), 2);
		click(popup(), R.id.ok);
		LocalDate day = LocalDate.now().plusDays(2);
		assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日 09:00", text(booking, R.id.time_txt));
		click(booking, R.id.serviceLayout);
		// One row down the duration wheel reads 3小时.
		drag(popup().findViewById(R.id.province), 1);
		click(popup(), R.id.ok);
		assertEquals("3小时", text(booking, R.id.long_txt));
		click(booking, R.id.workerLayout);
		// One row down the service wheel picks 电视安装 with 李师傅, whose price 60.0 fills the price
		// field.
		drag(popup().findViewById(R.id.province), 1);
		click(popup(), R.id.ok);
		assertEquals("电视安装（李师傅）", text(booking, R.id.worker_txt));
		assertEquals("60.0", text(booking, R.id.price_txt));
		type(booking, R.id.remarks_edt, "请带鞋套");
		click(booking, R.id.submit_btn);
		waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
		PayActivity pay = next(booking, PayActivity.class);
		assertEquals("¥60.0", text(pay, R.id.total_txt));
		// The new order is found by its remark.
		JSONObject created = server.state().getJSONObject("orders").values().stream().map(o -> (JSONObject) o)
				.filter(o -> o.getString("memo").equals("请带鞋套")).findFirst().get();
		assertEquals("s2", created.getString("_service"));
		assertEquals(day + " 09:00", created.getString("maintenance_order_subscribe_time"));
		// The duration goes to the server as the number 3.
		assertEquals("3", created.getString("serviceTime"));
	}

	@Test
	public void bookWithoutASavedAddressAndTapADayBeforeTheSlotsArrive() throws Exception {
		signIn();
		// With the member's addresses gone, the form has no address to fill in.
		server.state().getJSONObject("addresses").clear();
		BookingServiceActivity booking = start(BookingServiceActivity.class);
		waitForProgress();
		click(booking, R.id.booking_time_layout);
		// The time popup still opens without an address.
		assertTrue(popup().findViewById(R.id.province).isShown());
		click(booking, R.id.submit_btn);
		assertToast("请选择地址!");
		// A slot screen started without extras and tapped before any slots arrive shows an empty
		// grid.
		ServiceTimeActivity time = start(ServiceTimeActivity.class);
		click(time, R.id.today2);
		assertEquals(0, ((android.widget.GridView) time.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void lookAtTheAnnualCardOptions() throws Exception {
		signIn();
		YearCardActivity card = start(YearCardActivity.class);
		click(card, R.id.service_long_txt);
		drag(popup().findViewById(R.id.province), 1);
		click(popup(), R.id.ok);
		// One row down the start-time wheel reads 07:30.
		assertEquals("07:30", text(card, R.id.service_long_txt));
		click(card, R.id.date_img);
		ViewPager months = (ViewPager) popup().findViewById(R.id.vp_calendar);
		// The first page of the calendar pager is the current month, laid out as 700 by 600 pixels
		// so each of the seven columns is 100 pixels wide.
		CalendarCard month = (CalendarCard) months.getChildAt(0);
		month.layout(0, 0, 700, 600);
		java.util.Calendar first = java.util.Calendar.getInstance();
		first.set(java.util.Calendar.DAY_OF_MONTH, 1);
		// The column of the 1st counts from Sunday as 0; if the month begins on a Wednesday,
		// DAY_OF_WEEK is 4, the column is 3 and the touch lands at x 350, y 50, in the first row.
		int column = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
		month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, column * 100 + 50, 50, 0));
		click(popup(), R.id.select_date_img);
		LocalDate today = LocalDate.now();
		// The chosen day shows as year, month and 1.
		assertEquals(today.getYear() + "年" + today.getMonthValue() + "月1日", text(card, R.id.date_txt));
		// swiping back from the opened month shows the month before it
		click(card, R.id.date_img);
		((ViewPager) popup().findViewById(R.id.vp_calendar)).setCurrentItem(497);
		LocalDate before = today.minusMonths(1);
		assertEquals(before.getYear() + "年" + before.getMonthValue() + "月", text(popup(), R.id.tvCurrentMonth));
	}

	@Test
	public void payAnUnpaidOrderFromTheListWithTheBalance() throws Exception {
		MainActivity main = ordersTab();
		ListView all = field(field(main, "orderFrg"), "listView1");
		// Five rows are four orders plus the footer; row 3 is the unpaid order o1.
		waitFor(() -> all.getAdapter().getCount() == 5);
		View row = all.getAdapter().getView(3, null, all);
		assertEquals("去支付", text(row, R.id.pay));
		click(row, R.id.pay);
		PayActivity pay = next(main, PayActivity.class);
		assertEquals("¥120.0", text(pay, R.id.total_txt));
		click(pay, R.id.button);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt) != null);
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt).getRootView();
		assertEquals("账户余额：¥ 500.0", text(dialog, R.id.ac_txt));
		// No view shows the balance label without the amount.
		assertNull(withText(dialog, "账户余额：¥"));
		// the back key closes the dialog as 取消 does, and the order can be paid again
		Dialog first = ShadowDialog.getLatestDialog();
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		// The pay button is a field of the screen and is clickable again after the dialog is
		// closed.
		assertTrue(pay.button.isClickable());
		click(pay, R.id.button);
		waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt) != null);
		dialog = ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt).getRootView();
		click(dialog, R.id.enter_txt);
		// Submitting with both fields empty only shows the toast.
		assertToast("请输入验证码或密码!!!");
		// pwd_edt takes the payment password, here a wrong one, and phoneNumber takes the SMS
		// code.
		type(dialog, R.id.pwd_edt, "000000");
		type(dialog, R.id.phoneNumber, "123456");
		click(dialog, R.id.enter_txt);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		PayCompleteActivity failed = next(pay, PayCompleteActivity.class);
		assertEquals("支付失败", text(failed, R.id.type));
		assertEquals("支付密码错误", text(failed, R.id.reason_txt));
		// The failed payment leaves the balance at 500.0.
		assertEquals(500.0, row("members", "1").getDoubleValue("member_usable_money"), 0);

		// The old dialog is kept so the wait below only accepts a new one.
		Dialog wrong = ShadowDialog.getLatestDialog();
		click(pay, R.id.button);
		waitFor(() -> ShadowDialog.getLatestDialog() != wrong && ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt) != null);
		dialog = ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt).getRootView();
		// getCaptchas makes the server send a code to the member's phone, which lastSms reads
		// back.
		click(dialog, R.id.getCaptchas);
		waitFor(() -> server.lastSms(PHONE) != null);
		type(dialog, R.id.pwd_edt, PASSWORD);
		type(dialog, R.id.phoneNumber, server.lastSms(PHONE));
		click(dialog, R.id.enter_txt);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		PayCompleteActivity done = next(pay, PayCompleteActivity.class);
		assertEquals("支付成功", text(done, R.id.type));
		assertEquals("E202601010001", text(done, R.id.order_txt));
		assertEquals("120.0元", text(done, R.id.price_txt));
		// 500.0 minus the 120.0 paid leaves 380.0, and o1's status code becomes 1.
		assertEquals(380.0, row("members", "1").getDoubleValue("member_usable_money"), 0);
		assertEquals(1, row("orders", "o1").getIntValue("maintenance_order_status_code"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void payByWeChatCancelledThenPaid() throws Exception {
		PayActivity pay = payScreen("o1");
		click(pay, R.id.wx_rdb);
		// Choosing WeChat unchecks the balance option.
		assertTrue(!((CheckBox) pay.findViewById(R.id.ac_rdb)).isChecked());
		click(pay, R.id.button);
		// resetWorld makes WeChat answer -2, which ends on the cancelled page and records no
		// payment.
		WXPayEntryActivity cancelled = next(pay, WXPayEntryActivity.class);
		assertEquals("支付已取消", text(cancelled, R.id.type));
		assertEquals(0, server.state().getJSONArray("payments").size());

		// With WeChat answering 0 the same button ends on the success page.
		WXApiStandIn.answerPayWith(0);
		click(pay, R.id.button);
		WXPayEntryActivity paid = next(pay, WXPayEntryActivity.class);
		assertEquals("支付成功", text(paid, R.id.type));
		assertEquals("E202601010001", text(paid, R.id.order_txt));
		// The server records the payment after the page shows, so the status is polled.
		waitFor(() -> row("orders", "o1").getIntValue("maintenance_order_status_code") == 1);
		assertEquals("WEIXIN_PAY", server.state().getJSONArray("payments").getJSONObject(0).getString("paymentMode"));

		// With wechat.installed false the app finds no WeChat, shows the toast and keeps the pay
		// button clickable.
		System.setProperty("wechat.installed", "false");
		click(pay, R.id.button);
		assertToast("您尚未安装微信!请用其它方式支付。");
		assertTrue(pay.button.isClickable());
	}

	@Test
	public void payByAlipayCancelledThenPaid() throws Exception {
		PayActivity pay = payScreen("o1");
		click(pay, R.id.ap_rdb);
		// resetWorld makes Alipay answer 6001, which ends on the cancelled page.
		click(pay, R.id.button);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		PayCompleteActivity cancelled = next(pay, PayCompleteActivity.class);
		assertEquals("支付已取消", text(cancelled, R.id.type));

		// With Alipay answering 9000 the next attempt succeeds and the server records an ALIPAY
		// payment.
		com.alipay.sdk.app.PayTask.answerWith("9000");
		click(pay, R.id.button);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		PayCompleteActivity paid = next(pay, PayCompleteActivity.class);
		assertEquals("支付成功", text(paid, R.id.type));
		waitFor(() -> row("orders", "o1").getIntValue("maintenance_order_status_code") == 1);
		assertEquals("ALIPAY", server.state().getJSONArray("payments").getJSONObject(0).getString("paymentMode"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void applyForAnInvoiceForTheOrder() throws Exception {
		PayActivity pay = payScreen("o1");
		click(pay, R.id.invoice_layout);
		ApplyInvoiceActivity invoice = next(pay, ApplyInvoiceActivity.class);
		// An empty form stops at the invoice title.
		click(invoice, R.id.submitBtn);
		assertToast("请输入发票抬头");
		type(invoice, R.id.title, "上海某公司");
		type(invoice, R.id.content, "维修费");
		type(invoice, R.id.consignee, "张三");
		type(invoice, R.id.phone, PHONE);
		type(invoice, R.id.address, "南京东路100号");
		// The company choice is saved on the server as the type 单位.
		click(invoice, R.id.company_rdb);
		click(invoice, R.id.submitBtn);
		// The invoice screen finishes only after the server accepts the request.
		waitFor(invoice::isFinishing);
		assertToast("发票申请已提交");
		// Result code 1 goes back to the pay screen, which then shows the invoice as 已申请.
		shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 1, shadowOf(invoice).getResultIntent());
		assertEquals("已申请", text(pay, R.id.invoice_txt));
		JSONObject saved = server.state().getJSONObject("invoices").values().stream().map(o -> (JSONObject) o)
				.filter(i -> i.getString("mechanic_receipt_order_id").equals("o1")).findFirst().get();
		assertEquals("单位", saved.getString("mechanic_receipt_type_name"));
		assertEquals("上海某公司", saved.getString("mechanic_receipt_receipt_title"));
	}

	private MainActivity ordersTab() throws Exception {
		signIn();
		MainActivity main = home();
		// Logged in, the orders tab opens the list itself rather than the login screen.
		click(main, R.id.order_rdb);
		return main;
	}

	@Test
	public void listMyOrdersByState() throws Exception {
		MainActivity main = ordersTab();
		Object orders = field(main, "orderFrg");
		// Each tab of the orders fragment has its own list field: listView1 for all, listView2 for
		// unpaid and listView3 for to be reviewed.
		ListView all = field(orders, "listView1");
		waitFor(() -> all.getAdapter().getCount() == 5);
		assertEquals("E202604010004", ((OrderInfoModel) all.getAdapter().getItem(0)).getMaintenance_order_sn());
		click(main, R.id.tab2);
		ListView toPay = field(orders, "listView2");
		// Two unpaid rows, the first being o1.
		waitFor(() -> toPay.getAdapter().getCount() == 2);
		assertEquals("o1", ((OrderInfoModel) toPay.getAdapter().getItem(0)).getMaintenance_order_id());
		click(main, R.id.tab3);
		ListView toReview = field(orders, "listView3");
		waitFor(() -> toReview.getAdapter().getCount() == 2);
		// On the review tab the same button id reads 去评价.
		assertEquals("去评价", text(toReview.getAdapter().getView(0, null, toReview), R.id.pay));
	}

	@Test
	public void cancelAnUnpaidOrder() throws Exception {
		MainActivity main = ordersTab();
		ListView all = field(field(main, "orderFrg"), "listView1");
		waitFor(() -> all.getAdapter().getCount() == 5);
		View row = all.getAdapter().getView(3, null, all);
		// The unpaid order's row shows its cancel button.
		assertEquals(View.VISIBLE, row.findViewById(R.id.cancle).getVisibility());
		click(row, R.id.cancle);
		// The confirmation dialog is shown by the click itself, so it is read without waiting.
		View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt).getRootView();
		assertEquals("确定删除订单吗？", text(confirm, R.id.content_txt));
		click(confirm, R.id.enter_txt);
		// After the server deletes o1 the list reloads with one row fewer.
		waitFor(() -> all.getAdapter().getCount() == 4);
		// the count that the next page waits for follows the list (three orders and the footer)
		assertEquals(3, (int) (Integer) field(field(main, "orderFrg"), "count1"));
		// The order is gone from the server and coupon k1 is released, its order field set to an
		// empty string.
		assertNull(row("orders", "o1"));
		assertEquals("", row("coupons", "k1").getString("_order"));
	}

	@Test
	public void viewAnOrdersDetail() throws Exception {
		MainActivity main = ordersTab();
		ListView all = field(field(main, "orderFrg"), "listView1");
		waitFor(() -> all.getAdapter().getCount() == 5);
		// Tapping row 2's layout opens the detail of the order with sn E202602010002.
		click(all.getAdapter().getView(2, null, all), R.id.layout);
		OrderInfoActivity detail = next(main, OrderInfoActivity.class);
		assertEquals("订单号：E202602010002", text(detail, R.id.order_num_txt));
		// The detail shows a 20 coupon and a total of 70.0.
		assertEquals("优惠金额 :¥ 20", text(detail, R.id.coupon_txt));
		assertEquals("¥70.0", text(detail, R.id.total_txt));
	}

	@Test
	public void reviewAFinishedOrder() throws Exception {
		MainActivity main = ordersTab();
		click(main, R.id.tab3);
		ListView toReview = field(field(main, "orderFrg"), "listView3");
		waitFor(() -> toReview.getAdapter().getCount() == 2);
		// Row 0's button on the review tab opens the comment screen for order o3.
		click(toReview.getAdapter().getView(0, null, toReview), R.id.pay);
		SubmitCommentActivity review = next(main, SubmitCommentActivity.class);
		click(review, R.id.button);
		assertToast("请添加评价描述");
		// An empty description stops the submit; the middle rating is then picked and a
		// description typed.
		click(review, R.id.center_rdb);
		type(review, R.id.editText, "修好了，但来得有点晚");
		click(review, R.id.button);
		waitFor(review::isFinishing);
		// The submitted review moves o3 to status 4 and saves a comment of type 2 with the typed
		// text.
		assertEquals(4, row("orders", "o3").getIntValue("maintenance_order_status_code"));
		JSONObject comment = server.state().getJSONObject("comments").values().stream().map(o -> (JSONObject) o)
				.filter(c -> "o3".equals(c.getString("_order"))).findFirst().get();
		assertEquals("2", comment.getString("mechanic_comment_comment_type"));
		assertEquals("修好了，但来得有点晚", comment.getString("mechanic_comment__comment"));
	}
}
