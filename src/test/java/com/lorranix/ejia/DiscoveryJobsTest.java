/*
 * Drives the home, category, service and mechanic screens under Robolectric against the test
 * server's fixtures. Tests open screens through the JobTest helpers and wait for lists filled by
 * requests. They compare the item names in each sort order and follow clicks into the next
 * activity. Server state is edited through row() or server.state() to set up edge cases; one test
 * restores it with server.reset(). Pickers for the slot, address and coupon are checked by feeding
 * their result intent back to the service screen.
 */
package com.lorranix.ejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorranix.ejia.bean.AddressManageInfo;
import com.lorranix.ejia.bean.DailyFragmentModel;
import com.lorranix.ejia.bean.WorkerModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 18-32: the home banner and nearby mechanics, the hotline, categories, services and
 * mechanics, favourites, reviews, and picking a slot, an address and a coupon for a service.
 */
public class DiscoveryJobsTest extends JobTest {

	@After
	public void locationBack() {
		System.clearProperty("location.latitude");
	}

	/**
	 * Builds the name of each adapter item, using the service name for DailyFragmentModel and the
	 * mechanic name otherwise. Null items are skipped, so a list with 5 rows can yield 4 names.
	 */
	private static List<String> names(AdapterView<?> view) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			if (item == null) {
				continue;
			}
			names.add(item instanceof DailyFragmentModel ? ((DailyFragmentModel) item).getMaintenance_name()
					: ((WorkerModel) item).getMechanic_name());
		}
		return names;
	}

	@Test
	public void theHomeBannerShowsTheServersImages() throws Exception {
		MainActivity main = home();
		ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
		// Two banner pages, matched by two children in the indicator group.
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
	}

	@Test
	public void theMechanicsNearTheLocationShowAndOpenOnTheMap() throws Exception {
		MainActivity main = home();
		RecyclerView near = (RecyclerView) main.findViewById(R.id.recyclerView);
		waitFor(() -> near.getAdapter().getItemCount() == 3);
		assertEquals(View.GONE, main.findViewById(R.id.noWorker_txt).getVisibility());
		// The fixture location the app received, checked to 1e-9.
		assertEquals(31.2304, app().getLocData().latitude, 1e-9);
		// A RecyclerView creates child views only after measure and layout; an 800 × 300 area fits
		// all three cards.
		near.measure(0, 0);
		near.layout(0, 0, 800, 300);
		assertEquals(3, near.getChildCount());
		// a refresh that finds nobody clears the cards
		for (Object w : server.state().getJSONObject("mechanics").values()) {
			((com.alibaba.fastjson.JSONObject) w).put("map_lat", 0);
		}
		click(main, R.id.refresh_img);
		waitForToast("您附近目前没有技工！！！");
		near.measure(0, 0);
		near.layout(0, 0, 800, 300);
		assertEquals(0, near.getChildCount());
		// Restores the fixtures so that the next refresh finds the three mechanics again.
		server.reset();
		click(main, R.id.refresh_img);
		waitFor(() -> near.getAdapter().getItemCount() == 3);
		near.measure(0, 0);
		near.layout(0, 0, 800, 300);
		near.getChildAt(0).performClick();
		MapActivity map = next(main, MapActivity.class);
		assertEquals("王师傅", ((WorkerModel) map.getIntent().getSerializableExtra("worker")).getMechanic_name());
		// the worker's marker shows once its picture is in
		waitFor(() -> ((ViewGroup) ((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(0)).getChildCount() == 1);
	}

	@Test
	public void withoutALocationTheTopRankedMechanicsShow() throws Exception {
		// An empty latitude leaves the app without a location; it then shows the 4 top-ranked
		// mechanics and a toast asking to locate again.
		System.setProperty("location.latitude", "");
		MainActivity main = home();
		RecyclerView near = (RecyclerView) main.findViewById(R.id.recyclerView);
		waitFor(() -> near.getAdapter().getItemCount() == 4);
		assertToast("定位失败，请重新启动软件定位！");
	}

	@Test
	public void callTheHotline() throws Exception {
		MainActivity main = home();
		click(main, R.id.call_img);
		click(popup(), R.id.call);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void browseTheServicesOfAQuickCategorySortedThreeWays() throws Exception {
		MainActivity main = home();
		click(main, R.id.tV_maintain_img);
		DailyWorkerActivity daily = next(main, DailyWorkerActivity.class);
		AdapterView<?> composite = (AdapterView<?>) daily.findViewById(R.id.comprehensive_grv);
		waitFor(() -> composite.getAdapter().getCount() == 2);
		// Composite and sales order agree on these two services; price order reverses them.
		assertEquals("[电视维修, 电视安装]", names(composite).toString());
		click(daily, R.id.volume_txt);
		AdapterView<?> volume = (AdapterView<?>) daily.findViewById(R.id.volume_grv);
		waitFor(() -> volume.getAdapter().getCount() == 2);
		assertEquals("[电视维修, 电视安装]", names(volume).toString());
		click(daily, R.id.price_txt);
		AdapterView<?> price = (AdapterView<?>) daily.findViewById(R.id.price_grv);
		waitFor(() -> price.getAdapter().getCount() == 2);
		assertEquals("[电视安装, 电视维修]", names(price).toString());
		// The footer under the price list reports that everything is loaded.
		assertEquals("已加载全部", text((View) price.getParent(), R.id.listview_foot_more));
		// a service needs a login first
		composite.performItemClick(composite.getChildAt(0), 0, 0);
		next(daily, UserLoginActivity.class);
	}

	@Test
	public void browseAllCategoriesAndOpenOne() throws Exception {
		MainActivity main = home();
		click(main, R.id.all_maintain_img);
		AllServiceActivity all = next(main, AllServiceActivity.class);
		ViewGroup groups = (ViewGroup) all.findViewById(R.id.item_parent_layout);
		waitFor(() -> groups.getChildCount() == 2);
		assertEquals("家电维修", text(groups.getChildAt(0), R.id.title));
		AdapterView<?> children = (AdapterView<?>) groups.getChildAt(0).findViewById(R.id.gridView);
		assertEquals(4, children.getAdapter().getCount());
		// Position 2 in the first group is the category with id c13, passed to the next screen as
		// the "id" extra.
		children.performItemClick(null, 2, 2);
		DailyWorkerActivity daily = next(all, DailyWorkerActivity.class);
		assertEquals("c13", daily.getIntent().getStringExtra("id"));
		AdapterView<?> grid = (AdapterView<?>) daily.findViewById(R.id.comprehensive_grv);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("[空调清洗, 空调加氟]", names(grid).toString());
	}

	@Test
	public void aCategoryListThatFailsLeavesThePageEmpty() throws Exception {
		// With the categories removed, the request fails: a toast appears and no group is added.
		server.state().remove("categories");
		AllServiceActivity all = start(AllServiceActivity.class);
		waitForToast("数据异常");
		assertEquals(0, ((ViewGroup) all.findViewById(R.id.item_parent_layout)).getChildCount());
	}

	/** The mechanic tab of the services screen, reached from home. */
	private DailyWorkerActivity mechanicTab() throws Exception {
		// Signs in and waits for a location before opening the mechanic tab; the tab's lists are
		// read by field name.
		signIn();
		MainActivity main = home();
		waitFor(() -> app().getLocData() != null);
		click(main, R.id.workman_img);
		DailyWorkerActivity daily = next(main, DailyWorkerActivity.class);
		click(daily, R.id.worker_rdb);
		return daily;
	}

	@Test
	public void browseMechanicsByDistanceOrdersAndPrice() throws Exception {
		DailyWorkerActivity daily = mechanicTab();
		com.lorranix.ejia.fragment.WorkerFragment workers = field(daily, "workerFrg");
		ListView byDistance = field(workers, "tab1LV");
		// The list has 5 rows, but names() returns 4, because null items are skipped.
		waitFor(() -> byDistance.getAdapter().getCount() == 5);
		// nearest first: the request carries the location
		assertEquals("[王师傅, 李师傅, 赵师傅, 孙阿姨]", names(byDistance).toString());
		// The second mechanic by distance shows 4 stars.
		assertStars(byDistance.getAdapter().getView(1, null, byDistance).findViewById(R.id.star), 4);
		click(workers.getView(), R.id.volume_txt);
		ListView byOrders = field(workers, "tab2LV");
		waitFor(() -> byOrders.getAdapter().getCount() == 5);
		assertEquals("[孙阿姨, 李师傅, 王师傅, 赵师傅]", names(byOrders).toString());
		click(workers.getView(), R.id.price_txt);
		ListView byPrice = field(workers, "tab3LV");
		waitFor(() -> byPrice.getAdapter().getCount() == 5);
		// Only the first two price positions are checked.
		assertEquals("[李师傅, 王师傅]", names(byPrice).subList(0, 2).toString());
		byPrice.performItemClick(null, 0, 0);
		WorkerInfoActivty info = next(daily, WorkerInfoActivty.class);
		waitFor(() -> text(info, R.id.workerName).equals("李师傅"));
	}

	@Test
	public void viewAMechanicsProfileWithServicesAndPhotos() throws Exception {
		signIn();
		WorkerInfoActivty info = worker("w1");
		assertEquals("王师傅", text(info, R.id.workerName));
		assertEquals("4.9", text(info, R.id.professionalFraction));
		assertEquals("顾客评论(2)", text(info, R.id.customerComment));
		assertStars(info.findViewById(R.id.star), 5);
		AdapterView<?> services = (AdapterView<?>) info.findViewById(R.id.gridView);
		assertEquals("[电视维修, 油烟机清洗]", names(services).toString());
		assertEquals(View.VISIBLE, info.findViewById(R.id.image3).getVisibility());
		click(info, R.id.image1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		services.performItemClick(null, 1, 1);
		ServiceInfoActivity service = next(info, ServiceInfoActivity.class);
		// Opening a service from a mechanic's profile passes needMechanic = 1.
		assertEquals(1, service.getIntent().getIntExtra("needMechanic", 0));
	}

	@Test
	public void aMechanicWithoutARankOpens() throws Exception {
		signIn();
		// An empty rank must not stop the profile from opening.
		row("mechanics", "w3").put("mechanic_rank", "");
		WorkerInfoActivty info = worker("w3");
		assertEquals("赵师傅", text(info, R.id.workerName));
	}

	private WorkerInfoActivty worker(String id) throws Exception {
		// Only the id is set; the profile is filled from the server, so the helper waits until a
		// name is shown.
		WorkerModel worker = new WorkerModel();
		worker.setId(id);
		WorkerInfoActivty info = start(WorkerInfoActivty.class,
				new Intent(app(), WorkerInfoActivty.class).putExtra("worker", worker));
		waitFor(() -> !text(info, R.id.workerName).isEmpty());
		return info;
	}

	@Test
	public void removeAndAddAMechanicAsAFavourite() throws Exception {
		signIn();
		WorkerInfoActivty info = worker("w1");
		CheckBox favourite = (CheckBox) info.findViewById(R.id.collection_cb);
		// w1 starts as a favourite of member "1"; two clicks remove it and then add it back in the
		// server's collectMechanics list.
		assertTrue(favourite.isChecked());
		click(info, R.id.collection_cb);
		waitForToast("已取消收藏");
		assertFalse(server.state().getJSONObject("collectMechanics").getJSONArray("1").contains("w1"));
		click(info, R.id.collection_cb);
		waitForToast("收藏成功");
		assertTrue(server.state().getJSONObject("collectMechanics").getJSONArray("1").contains("w1"));
	}

	@Test
	public void browseAllWorksOfAMechanic() throws Exception {
		signIn();
		WorkerInfoActivty info = worker("w2");
		click(info, R.id.all_work_txt);
		AllWorkActivity works = next(info, AllWorkActivity.class);
		AdapterView<?> grid = (AdapterView<?>) works.findViewById(R.id.comprehensive_grv);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		click(works, R.id.price_txt);
		AdapterView<?> price = (AdapterView<?>) works.findViewById(R.id.price_grv);
		waitFor(() -> price.getAdapter().getCount() == 2);
		assertEquals("[电视安装, 空调清洗]", names(price).toString());
	}

	@Test
	public void readAMechanicsReviewsByKind() throws Exception {
		signIn();
		WorkerInfoActivty info = worker("w1");
		click(info, R.id.comment_layout);
		CommentActivity comments = next(info, CommentActivity.class);
		ViewPager pages = (ViewPager) comments.findViewById(R.id.vPager);
		// The third tab title carries the medium review count from the server.
		assertEquals("中评 1", pages.getAdapter().getPageTitle(2).toString());
		ListView all = field(comments, "listView");
		waitFor(() -> all.getAdapter().getCount() == 3);
		clickText(comments, "中评 1");
		ListView medium = field(comments, "listView2");
		waitFor(() -> medium.getAdapter().getCount() == 2);
		assertEquals("来晚了半小时。", text(medium.getAdapter().getView(0, null, medium), R.id.content));
		// Tapping the tab title moves the pager to page 2.
		assertEquals(2, pages.getCurrentItem());
	}


	@Test
	public void viewAServicesDetailFromItsCategory() throws Exception {
		signIn();
		MainActivity main = home();
		click(main, R.id.yyj_maintain_img);
		DailyWorkerActivity daily = next(main, DailyWorkerActivity.class);
		AdapterView<?> grid = (AdapterView<?>) daily.findViewById(R.id.comprehensive_grv);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		ServiceInfoActivity info = next(daily, ServiceInfoActivity.class);
		waitFor(() -> !text(info, R.id.service_name).isEmpty());
		assertEquals("油烟机清洗￥120", text(info, R.id.service_name));
		assertEquals("50人做过", text(info, R.id.service_persion_num));
		// the service's own picture, not its mechanic's three work photos
		assertEquals(1, ((ViewPager) info.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertStars(info.findViewById(R.id.star), 5);
		// The mechanic row stays hidden when the service is opened from its category.
		assertEquals(View.GONE, info.findViewById(R.id.worker_lil).getVisibility());
		click(info, R.id.button);
		assertToast("请输入预约时间或地址");
	}

	@Test
	public void aServicePageWithoutItsDetailIgnoresTheMechanicCouponAndReviewRows() throws Exception {
		signIn();
		// With no extras the detail never loads, so taps on the mechanic, coupon and review rows
		// start no activity.
		ServiceInfoActivity info = start(ServiceInfoActivity.class);
		click(info, R.id.workerLayout);
		click(info, R.id.coupons_layout);
		click(info, R.id.comment_layout);
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void addAndRemoveAServiceAsAFavourite() throws Exception {
		signIn();
		ServiceInfoActivity info = service("s4", 1);
		// With 1 as the second argument, the mechanic row is visible and the service starts out
		// not a favourite.
		assertEquals(View.VISIBLE, info.findViewById(R.id.worker_lil).getVisibility());
		assertFalse(((CheckBox) info.findViewById(R.id.collection_cb)).isChecked());
		click(info, R.id.collection_cb);
		waitForToast("收藏成功");
		assertTrue(server.state().getJSONObject("collectServices").getJSONArray("1").contains("s4"));
		click(info, R.id.collection_cb);
		waitForToast("已取消收藏");
		assertFalse(server.state().getJSONObject("collectServices").getJSONArray("1").contains("s4"));
	}

	@Test
	public void pickAnAppointmentSlot() throws Exception {
		signIn();
		ServiceInfoActivity info = service("s1", 0);
		click(info, R.id.book_layout);
		ServiceTimeActivity time = next(info, ServiceTimeActivity.class);
		// Waits until the day labels are built; the second label reads 明天.
		waitFor(() -> text(time, R.id.today2).equals("明天"));
		click(time, R.id.enter_txt);
		assertToast("请选择时间");
		chooseSlot(time, R.id.today3, 1);
		AdapterView<?> slots = (AdapterView<?>) time.findViewById(R.id.gridView);
		TextView chosen = (TextView) slots.getChildAt(1).findViewById(R.id.radio);
		// The chosen slot and day are shown in a different colour from the unchosen ones.
		assertNotEquals(chosen.getCurrentTextColor(), ((TextView) slots.getChildAt(2).findViewById(R.id.radio)).getCurrentTextColor());
		assertNotEquals(((TextView) time.findViewById(R.id.today3)).getCurrentTextColor(), ((TextView) time.findViewById(R.id.today1)).getCurrentTextColor());
		Intent result = shadowOf(time).getResultIntent();
		String day = java.time.LocalDate.now().plusDays(2).toString();
		// Slot 1 on the third day gives the ISO date two days from today, a URL-encoded space,
		// then 1100; the service screen shows it as "date 11:00".
		assertEquals(day + "%201100", result.getStringExtra("date"));
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 3, result);
		assertEquals(day + " 11:00", text(info, R.id.time_txt));
	}

	@Test
	public void pickASavedAddressForTheService() throws Exception {
		signIn();
		ServiceInfoActivity info = service("s1", 0);
		click(info, R.id.service_layout);
		UserAddressActivity addresses = next(info, UserAddressActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(1);
		// The address picker returns result code 2 with the second saved address, a2.
		assertEquals(2, shadowOf(addresses).getResultCode());
		Intent result = shadowOf(addresses).getResultIntent();
		assertEquals("a2", ((AddressManageInfo) result.getSerializableExtra("object")).getId());
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 2, result);
		assertEquals("漕溪北路200号", text(info, R.id.address_txt));
	}

	@Test
	public void pickACouponForTheService() throws Exception {
		signIn();
		ServiceInfoActivity info = service("s1", 0);
		click(info, R.id.coupons_layout);
		SelectCouponsActivity coupons = next(info, SelectCouponsActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent result = shadowOf(coupons).getResultIntent();
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 1, result);
		// Result code 1 carries the chosen coupon, shown as a 10 discount.
		assertEquals("优惠金额 :¥ 10", text(info, R.id.coupons_name_txt));

		// Tying the only coupon to an order leaves the member no usable coupon, so the picker does
		// not open and a toast appears.
		row("coupons", "k1").put("_order", "o9");
		ServiceInfoActivity none = service("s1", 0);
		click(none, R.id.coupons_layout);
		assertToast("没有可用优惠券");
	}
}
