/*
 * Exercises the wallet and social screens reached from the app's "my" tab, under Robolectric
 * against a local server whose stored state the tests read back. Each test opens a screen from
 * myTab(), reaches each started activity with next(...), and uses waitFor before asserting,
 * because lists and fields fill only after the server answers. The asserts check both what the
 * views show and what the server then holds, through row(...) and server.state(). Coin figures
 * follow one another: the member holds 30 gold coins before a share or an exchange, so a share
 * gives 35 and exchanging 10 leaves 20.
 */
package com.lorranix.ejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lorranix.ejia.bean.DailyFragmentModel;
import com.lorranix.ejia.bean.MyFriendChildModel;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.myfriend.MyFriendInfoActivity;
import com.lorranix.ejia.myfriend.MyFriendListActivity;
import com.lorranix.ejia.myfriend.MyShareActivity;
import com.lorranix.ejia.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 46-60: addresses, coupons, favourites, my mechanics, invoices, top-up, sharing, friends,
 * points and coins.
 */
public class WalletJobsTest extends JobTest {


	/**
	 * Shared entry for the three address tests: it waits until exactly the two saved addresses a1
	 * and a2 are listed, so each test starts from the same rows, with a1 first and marked as the
	 * default.
	 */
	private UserAddressActivity addresses() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.commonAddress);
		UserAddressActivity addresses = next(main, UserAddressActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		return addresses;
	}

	@Test
	public void addANewAddressWithTheDistrictPicker() throws Exception {
		// An empty form is rejected with a toast first; then the district picker's province wheel,
		// loaded with three entries, is dragged to index 2, which fills the field with 上海 浦东新区.
		UserAddressActivity addresses = addresses();
		click(addresses, R.id.addBtn);
		NewAddressActivity add = next(addresses, NewAddressActivity.class);
		click(add, R.id.newAddBtn);
		assertToast("请输入区或详细地址");
		click(add, R.id.edit_edt1);
		waitFor(() -> popup() != null && ((com.lorranix.ejia.view.ScrollerNumberPicker) popup().findViewById(R.id.province)).getListSize() == 3);
		drag(popup().findViewById(R.id.province), 2);
		click(popup(), R.id.ok);
		assertEquals("上海 浦东新区", text(add, R.id.edit_edt1));
		type(add, R.id.edit_edt2, "世纪大道1号");
		click(add, R.id.newAddBtn);
		// The screen finishes only once the save has gone through, so the server state can be read
		// right after.
		waitFor(add::isFinishing);
		// The new record is found by its street, since the test does not know the id the server
		// gave it; the stored area name carries the 上海市 prefix and the record is not the default.
		JSONObject saved = server.state().getJSONObject("addresses").values().stream().map(o -> (JSONObject) o)
				.filter(a -> a.getString("address_name").equals("世纪大道1号")).findFirst().get();
		assertEquals("上海市 上海 浦东新区", saved.getString("area_name"));
		assertEquals("0", saved.getString("default_add"));
		// The list reloads only when it gets a result, so the result of the activity it started is
		// fed back with code 1, and the list then grows to three rows.
		shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, 1, null);
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void deleteASavedAddress() throws Exception {
		UserAddressActivity addresses = addresses();
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		// Tapping a row opens a dialog sheet; getRootView lets click search the whole dialog for
		// the button.
		shadowOf(list).performItemClick(0);
		idle();
		View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.delete_txt).getRootView();
		click(sheet, R.id.delete_txt);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Deleting a1, which was the default, leaves a2 as the only address, and the server marks
		// it as the default.
		assertEquals(null, row("addresses", "a1"));
		assertEquals("1", row("addresses", "a2").getString("default_add"));
		// leaving with the back key tells the caller to refresh
		addresses.onBackPressed();
		assertEquals(1, shadowOf(addresses).getResultCode());
	}

	@Test
	public void setTheDefaultAddress() throws Exception {
		UserAddressActivity addresses = addresses();
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		// getView with no recycled view builds a fresh row from the adapter's current data;
		// collection_img marks the default address, visible on row 0 and invisible on row 1.
		View first = list.getAdapter().getView(0, null, list);
		assertTrue(text(first, R.id.type_repair).contains("南京东路100号"));
		assertEquals(View.VISIBLE, first.findViewById(R.id.collection_img).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.collection_img).getVisibility());
		shadowOf(list).performItemClick(1);
		idle();
		click(ShadowDialog.getLatestDialog().findViewById(R.id.default_txt).getRootView(), R.id.default_txt);
		// The adapter changes only after the server answers, so the test waits on a newly built
		// row rather than on a row it already holds.
		waitFor(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.collection_img).getVisibility() == View.VISIBLE);
		assertEquals("1", row("addresses", "a2").getString("default_add"));
		assertEquals("0", row("addresses", "a1").getString("default_add"));
	}

	@Test
	public void viewMyCoupons() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.coupons_layout);
		CouponsActivity coupons = next(main, CouponsActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		// Four coupons load: row 0 is unused and usable from 50, and row 1 is already used.
		waitFor(() -> list.getAdapter().getCount() == 4);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("满50可用", text(first, R.id.condition_price_txt));
		assertEquals("未使用", text(first, R.id.cannot_txt));
		assertEquals("已使用", text(list.getAdapter().getView(1, null, list), R.id.cannot_txt));
	}

	@Test
	public void viewMyFavouriteServices() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.myCollection);
		CollectionCenterActivity favourites = next(main, CollectionCenterActivity.class);
		AdapterView<?> grid = (AdapterView<?>) favourites.findViewById(R.id.gridView);
		// One favourite loads, so the footer reports that everything is loaded; clicking it with
		// no view opens the service's detail screen.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("电视维修", ((DailyFragmentModel) grid.getAdapter().getItem(0)).getMaintenance_name());
		assertEquals("已加载全部", text(favourites, R.id.listview_foot_more));
		grid.performItemClick(null, 0, 0);
		next(favourites, ServiceInfoActivity.class);
	}

	@Test
	public void viewMyMechanics() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.myMechanic);
		MyMechanicActivity mine = next(main, MyMechanicActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.listView);
		// Row 0 is 王师傅, and tapping row 1 opens the detail screen, which then shows 李师傅.
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("王师傅", ((WorkerModel) list.getAdapter().getItem(0)).getMechanic_name());
		shadowOf(list).performItemClick(1);
		WorkerInfoActivty info = next(mine, WorkerInfoActivty.class);
		waitFor(() -> text(info, R.id.workerName).equals("李师傅"));
	}

	@Test
	public void viewMyInvoicesAndOneInDetail() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.myInvoice);
		MyInvoiceActivity invoices = next(main, MyInvoiceActivity.class);
		ListView list = (ListView) invoices.findViewById(R.id.listView);
		// Two invoices load; the first opens a detail screen showing its order number, item and
		// personal title.
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(0);
		MyInvoiceInfoActivity detail = next(invoices, MyInvoiceInfoActivity.class);
		waitFor(() -> text(detail, R.id.order_id_txt).equals("E202604010004"));
		assertEquals("家政服务费", text(detail, R.id.detail_txt));
		assertEquals("个人", text(detail, R.id.content_txt));
	}

	@Test
	public void topUpTheBalanceByWeChatAndAlipay() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.userRecharge);
		AccountRechargeActivity recharge = next(main, AccountRechargeActivity.class);
		assertEquals("充值账户:" + PHONE, text(recharge, R.id.user_phone));
		AdapterView<?> grid = (AdapterView<?>) recharge.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("售价¥98", text(grid.getAdapter().getView(0, null, grid), R.id.reality_price_txt));
		// The pay answer is set before the tap; with it, the WeChat flow ends on its result screen
		// showing success, and the balance reaches 600.
		WXApiStandIn.answerPayWith(0);
		grid.performItemClick(null, 0, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wx_rdb) != null);
		// Only the confirm button is clicked, with no payment choice made, and the flow still goes
		// to the WeChat result screen.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt).getRootView(), R.id.enter_txt);
		WXPayEntryActivity paid = next(recharge, WXPayEntryActivity.class);
		assertEquals("支付成功", text(paid, R.id.type));
		waitFor(() -> row("members", "1").getDoubleValue("member_usable_money") == 600.0);

		grid.performItemClick(null, 1, 1);
		// isShowing keeps the wait from passing on the earlier WeChat dialog, which also holds the
		// option buttons.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ap_rdb) != null);
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.ap_rdb).getRootView();
		click(dialog, R.id.ap_rdb);
		click(dialog, R.id.enter_txt);
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		// The Alipay flow ends as cancelled on the completion screen, and the balance stays at
		// 600.
		PayCompleteActivity cancelled = next(recharge, PayCompleteActivity.class);
		assertEquals("支付已取消", text(cancelled, R.id.type));
		assertEquals(600.0, row("members", "1").getDoubleValue("member_usable_money"), 0);
	}

	@Test
	public void inviteFriendsBySharingAndCopyTheLink() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.invitation_polite);
		ShareActivity share = next(main, ShareActivity.class);
		// The share link carries the member number 10001.
		assertEquals("http://www.app-site.example/app.jsp?memberIdNumOfA=10001", text(share, R.id.web));
		click(share, R.id.wx);
		waitForToast("分享成功,获得5金币!!!");
		// The WeChat share adds 5 coins, 30 to 35, both on the server and in the cached user info;
		// a second share the same day earns nothing more.
		assertEquals(35, row("members", "1").getIntValue("member_gold_coins"));
		assertEquals("35", ((UserInfoModel) app().getObject("userInfo")).getMember_gold_coins());
		click(share, R.id.qq);
		waitForToast("分享成功，今天的奖励已领取");
		// an SMS share earns nothing and asks the server nothing
		click(share, R.id.dx);
		assertEquals(35, row("members", "1").getIntValue("member_gold_coins"));

		// A long press on the link copies it to the clipboard and confirms with a toast.
		share.findViewById(R.id.web).performLongClick();
		assertToast("复制成功");
		ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://www.app-site.example/app.jsp?memberIdNumOfA=10001", clipboard.getText().toString());
	}

	@Test
	public void shareFromTheMyTabsIconThroughTheShareBoard() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.otherImage);
		// The share icon opens an alert dialog of targets; choosing item 1 earns the same 5 coins,
		// and the tab's coin count shows 35.
		android.app.AlertDialog board = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(board).clickOnItem(1);
		idle();
		waitFor(() -> text(main, R.id.goldNumber).equals("35"));
		assertToast("分享成功,获得5金币!!!");
		assertEquals(35, row("members", "1").getIntValue("member_gold_coins"));
	}

	@Test
	public void viewMyFriendsAndAFriendsPoints() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.myFrends);
		// The friends panel opens inside the main screen, not as a new activity; its list then
		// opens a friend's detail.
		assertEquals("我的小伙伴", text(main, R.id.title_txt));
		click(main, R.id.myFriendsLayout);
		MyFriendListActivity friends = next(main, MyFriendListActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("李四", ((MyFriendChildModel) list.getAdapter().getItem(0)).getBuddy_name());
		shadowOf(list).performItemClick(0);
		MyFriendInfoActivity friend = next(friends, MyFriendInfoActivity.class);
		assertEquals("小伙伴ID：10002", text(friend, R.id.memberIdText));
		ListView points = (ListView) friend.findViewById(R.id.listViewTab1);
		waitFor(() -> points.getAdapter().getCount() == 2);
		// The friend's points list has two entries, the first showing +20.
		assertEquals("+20", text(points.getAdapter().getView(0, null, points), R.id.points_txt));
	}

	@Test
	public void viewMyOwnShareAndPointsRecord() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.myFrends);
		click(main, R.id.managerShareLayout);
		MyShareActivity mine = next(main, MyShareActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The member's own record lists two entries, the first being a coin-to-points exchange.
		assertEquals("金币兑换积分", text(list.getAdapter().getView(0, null, list), R.id.description_txt));
	}

	@Test
	public void exchangeGoldCoinsForPoints() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.myFrends);
		click(main, R.id.exchangeLayout);
		assertEquals("申请兑换积分", text(main, R.id.title_txt));
		// 31 is refused because the member holds only 30 coins; 10 is accepted, leaving 20 coins
		// and raising points to 90.
		type(main, R.id.exchange_edt, "31");
		click(main, R.id.exchange_txt);
		assertToast("请输入有效金币数");
		type(main, R.id.exchange_edt, "10");
		click(main, R.id.exchange_txt);
		waitFor(() -> text(main, R.id.goldText).equals("20"));
		assertEquals("90", text(main, R.id.integralText));
		assertEquals(20, row("members", "1").getIntValue("member_gold_coins"));
		// The exchange is also stored as the first points record, +10, and the cached user info
		// drops to 20 coins.
		assertEquals("+10", server.state().getJSONArray("points").getJSONObject(0).getString("points_pattern"));
		assertEquals("20", app().userInfo().getMember_gold_coins());
		assertFalse(main.findViewById(R.id.allLayout).isShown());
	}
}
