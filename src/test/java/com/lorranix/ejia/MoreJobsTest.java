/*
 * Covers the pages reached from the More tab and home: news articles, company web pages, the
 * mechanic application, feedback, the static pages, the mechanic map and the store pages. Each
 * test builds its screens from home() or directly with start(), and checks what the server
 * recorded through server.state() as well as what the screens show. Web pages are checked by the
 * address last handed to the web view rather than by page content. The map helpers read the map
 * view's marker layer and the screen's private list of found mechanics to pick and tap a marker.
 */
package com.lorranix.ejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.utils.LocalStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Jobs 61-67: news and web pages, recruitment, feedback, static pages, the map and the stores.
 */
public class MoreJobsTest extends JobTest {

	/**
	 * Robolectric does not render web pages, so the page is identified by the address last loaded
	 * into its web view shadow.
	 */
	private static void assertPage(NewsDetailedActivity page, String url) {
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void readTheNewsAndOpenAnArticle() throws Exception {
		MainActivity main = home();
		click(main, R.id.more_rdb);
		click(main, R.id.ejiaNews);
		NewsInformationActivity news = next(main, NewsInformationActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listViewNew);
		// Three rows are the two articles plus the footer that loads more.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("冬季空调保养小贴士", text(list.getAdapter().getView(0, null, list), R.id.title));
		// the "more" footer is no row to tap
		assertFalse(list.getAdapter().isEnabled(2));
		shadowOf(list).performItemClick(1);
		// Row 1 is the second article, whose page address ends in news/2.html.
		assertPage(next(news, NewsDetailedActivity.class), "http://www.app-site.example/news/2.html");
	}

	@Test
	public void openTheCompanyPagesFromHomeAndAllServices() throws Exception {
		MainActivity main = home();
		click(main, R.id.storefromt_txt);
		assertPage(next(main, NewsDetailedActivity.class), "http://www.shop.example/3g/");
		AllServiceActivity all = start(AllServiceActivity.class);
		click(all, R.id.web_img);
		assertPage(next(all, NewsDetailedActivity.class), "http://www.homeservice.example/phoneAction!goHtml.action");
	}

	@Test
	public void applyToWorkAsAMechanic() throws Exception {
		MainActivity main = home();
		click(main, R.id.more_rdb);
		click(main, R.id.recruitmentWork);
		// Not yet logged in, the button opens the login screen; the test then logs in through
		// signIn() and taps the button again.
		next(main, UserLoginActivity.class);
		signIn();
		click(main, R.id.recruitmentWork);
		RecruitmentWorkerActivity apply = next(main, RecruitmentWorkerActivity.class);
		type(apply, R.id.workerName, "陈师傅");
		type(apply, R.id.workerPhone, "13600136000");
		type(apply, R.id.workerAge, "8");
		click(apply, R.id.subBtn);
		// Name, phone and age are filled, so the submit stops at the empty city.
		assertToast("所在城市不能为空");
		click(apply, R.id.workerCity);
		// The city picker is a popup window; OK takes its first entries, which are 上海 and 黄浦区.
		waitFor(() -> popup() != null);
		click(popup(), R.id.ok);
		assertEquals("上海 黄浦区", text(apply, R.id.workerCity));
		click(apply, R.id.no_rdb);
		click(apply, R.id.second_rdb);
		click(apply, R.id.subBtn);
		waitForToast("申请已提交，我们会尽快与您联系");
		// The server keeps the application with the member, the district picked in the popup and
		// the reasons string made from the two radio choices.
		JSONObject saved = server.state().getJSONArray("applications").getJSONObject(0);
		assertEquals("1", saved.getString("memberId"));
		assertEquals("3101", saved.getString("areaId"));
		assertEquals("陈师傅", saved.getString("mechanicName"));
		assertEquals("010", saved.getString("reasons"));
		// A second submit from the same member is turned down by the server with a different
		// toast.
		click(apply, R.id.subBtn);
		waitForToast("您已提交过申请，请等待审核");
	}

	@Test
	public void sendFeedback() throws Exception {
		signIn();
		MainActivity main = home();
		click(main, R.id.more_rdb);
		click(main, R.id.userVote);
		FeedbackActivity feedback = next(main, FeedbackActivity.class);
		click(feedback, R.id.submit_txt);
		assertToast("请填写评论内容");
		// The ampersand checks that the text reaches the server intact instead of splitting the
		// request's parameters.
		type(feedback, R.id.eidt, "师傅很专业 & 准时");
		click(feedback, R.id.submit_txt);
		waitForToast("感谢您的反馈");
		assertEquals("师傅很专业 & 准时", server.state().getJSONArray("feedback").getJSONObject(0).getString("content"));
	}

	@Test
	public void readTheServiceRangeAndAboutUsPages() throws Exception {
		MainActivity main = home();
		click(main, R.id.more_rdb);
		click(main, R.id.serviceRange);
		assertEquals("服务范围", text(next(main, ServiceRangeActivity.class), R.id.title_txt));
		click(main, R.id.aboutUs);
		assertEquals("关于我们", text(next(main, AboutUsActivity.class), R.id.title_txt));
	}

	/**
	 * The markers are the children of the map view's first child, one view per marker.
	 */
	private static ViewGroup markers(MapActivity map) {
		return (ViewGroup) ((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(0);
	}

	/** Searches a place and taps the marker of the nearest mechanic found, at that mechanic's position. */
	private WorkerInfoActivty searchAndTapTheNearest(MapActivity map, String place, int found) throws Exception {
		// Each search replaces the screen's list and markers with the mechanics found near the
		// typed place.
		type(map, R.id.subscribeAddress, place);
		click(map, R.id.appointmentImage);
		// Reads the screen's private list of found mechanics by reflection; list entry 0 is taken
		// as the nearest.
		List<WorkerModel> list = field(map, "list");
		waitFor(() -> markers(map).getChildCount() == found && list.size() == found);
		WorkerModel nearest = list.get(0);
		for (int i = 0; i < found; i++) {
			// Each marker carries "lat,lng" as its content description, so the nearest mechanic's
			// marker is found by its position and tapped.
			if (markers(map).getChildAt(i).getContentDescription().equals(nearest.getMap_lat() + "," + nearest.getMap_lng())) {
				markers(map).getChildAt(i).performClick();
			}
		}
		WorkerInfoActivty info = next(map, WorkerInfoActivty.class);
		waitFor(() -> text(info, R.id.workerName).equals(nearest.getMechanic_name()));
		return info;
	}

	@Test
	public void findMechanicsOnTheMapByAddress() throws Exception {
		signIn();
		WorkerModel worker = new WorkerModel();
		worker.setId("w1");
		worker.setMap_lat(31.231);
		worker.setMap_lng(121.474);
		worker.setMechanic_head_image("images/worker1.png");
		LocalStorage.getInstance(app()).putString("city", "上海");
		MapActivity map = start(MapActivity.class, new Intent(app(), MapActivity.class).putExtra("worker", worker));
		// The mechanic passed in the intent shows as the only marker before any search.
		waitFor(() -> markers(map).getChildCount() == 1);
		click(map, R.id.appointmentImage);
		assertToast("请输入地址!");
		// A search near 徐家汇 finds four mechanics, the nearest being 李师傅.
		assertEquals("李师傅", text(searchAndTapTheNearest(map, "徐家汇", 4), R.id.workerName));
		// The gold-mechanic filter changes what the next search finds: two near 张江高科, the nearest
		// being 赵师傅.
		click(map, R.id.goldWorkRadioBtn);
		assertEquals("赵师傅", text(searchAndTapTheNearest(map, "张江高科", 2), R.id.workerName));

		type(map, R.id.subscribeAddress, "天安门");
		click(map, R.id.appointmentImage);
		// A place the search cannot find ends in the no-result toast.
		waitForToast("抱歉，未能找到结果");
	}

	@Test
	public void browseTheStoresOfTheCityAndOneStore() throws Exception {
		// The store list is asked for by the city ids in LocalStorage, so they are set before the
		// screen starts.
		LocalStorage.getInstance(app()).putString("cityId", "310");
		LocalStorage.getInstance(app()).putString("cityParentId", "31");
		StorefrontActivity stores = start(StorefrontActivity.class);
		AdapterView<?> grid = (AdapterView<?>) stores.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("徐汇服务站", text(grid.getAdapter().getView(1, null, grid), R.id.name));
		// Calls the grid's item listener directly; the listener does not get a row view here.
		grid.performItemClick(null, 0, 0);
		StorefrontInfoActivity store = next(stores, StorefrontInfoActivity.class);
		waitFor(() -> text(store, R.id.address_txt).equals("上海市黄浦区福州路300号"));
		assertEquals("上海市黄浦区福州路300号", text(store, R.id.title_txt));
		assertEquals("周经理", text(store, R.id.charge_txt));
		RecyclerView images = (RecyclerView) store.findViewById(R.id.recyclerView);
		assertEquals(2, images.getAdapter().getItemCount());
		// A RecyclerView creates its rows only after measure and layout, so both run before a row
		// is tapped.
		images.measure(0, 0);
		images.layout(0, 0, 800, 300);
		images.getChildAt(0).findViewById(R.id.image).performClick();
		idle();
		// Tapping a store image shows it in a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The web link on the store list opens the company store site in the news page.
		click(stores, R.id.web_layout);
		assertPage(next(stores, NewsDetailedActivity.class), "http://www.app-site.example/3g/");
	}
}
