/*
 * Drives the first minutes of the app under Robolectric: the start screen, the guide pages, the
 * city list, the home tabs, the update check and leaving with the back key. Each test starts from
 * the state that JobTest.resetWorld restores, so a test that needs a chosen city or a login sets
 * it up itself through home() or the login screen. Screens are chained by taking the intent one
 * screen started and building it with next(). Answers that would come back through
 * onActivityResult are fed to the caller by hand with receiveResult.
 */
package com.lorranix.ejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.lorranix.ejia.utils.LocalStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 1-5: start, guide, city, home tabs, update check, exit.
 */
public class LaunchJobsTest extends JobTest {

	@Test
	public void firstStartGoesThroughGuideAndTheLocatedCityToHome() throws Exception {
		// The start screen opens its next screen only after its own work finishes, so the test
		// polls until an intent is queued; peek leaves it queued for next() to take.
		StartActivity startScreen = start(StartActivity.class);
		waitFor(() -> shadowOf(startScreen).peekNextStartedActivity() != null);
		GuideActivity guide = next(startScreen, GuideActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vPager);
		// The guide has four pages and its start button is on the last one, index 3; clickText
		// only finds shown views, so the pager has to be moved there first.
		assertEquals(4, pages.getAdapter().getCount());
		pages.setCurrentItem(3);
		clickText(guide, "立即体验");

		CityActivity city = next(guide, CityActivity.class);
		ListView list = (ListView) city.findViewById(R.id.country_lvcountry);
		// The list is loaded from the server, so it waits until more than the top row is there and
		// the located city has replaced the title text.
		waitFor(() -> list.getAdapter().getCount() > 1 && text(city, R.id.title).equals("上海市"));
		// Tapping the located city on top picks it, and the pick is kept in LocalStorage as cityId
		// 310.
		click(city, R.id.title);
		assertEquals("310", LocalStorage.getInstance(city).getString("cityId"));

		MainActivity main = next(city, MainActivity.class);
		assertEquals("上海", text(main, R.id.city_txt));
		assertEquals(View.VISIBLE, main.findViewById(R.id.city_txt).getVisibility());

		// A second launch with the state the first one left behind goes straight to home, skipping
		// the guide and the city list.
		StartActivity again = start(StartActivity.class);
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		next(again, MainActivity.class);
	}

	@Test
	public void theCityPickedFromTheListByItsLetterShowsOnHome() throws Exception {
		MainActivity main = home();
		click(main, R.id.city_txt);
		CityActivity city = next(main, CityActivity.class);
		ListView list = (ListView) city.findViewById(R.id.country_lvcountry);
		// Six rows here count the located-city header on top together with the city rows.
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals("上海市", text(city, R.id.title));
		// the located city on top is a header, not a city row of the list
		assertFalse(list.getAdapter().isEnabled(0));
		// the letter index scrolls to the first city of that letter; the list has the located city on top
		com.lorranix.ejia.view.SideBar bar = (com.lorranix.ejia.view.SideBar) city.findViewById(R.id.sidrbar);
		// The side bar has no layout in a test, so it gets a 30 by 270 pixel box; a touch at y 75
		// inside it is expected to land on the letter H.
		bar.layout(0, 0, 30, 270);
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 75, 0));
		assertEquals("H", text(city, R.id.dialog));
		assertEquals("杭州", ((com.lorranix.ejia.bean.SortModel) list.getItemAtPosition(list.getSelectedItemPosition())).getName());
		// Position 1 is the first city row under the header; tapping it ends the city page with
		// result code 1 and the city in the result intent.
		shadowOf(list).performItemClick(1);
		assertEquals(1, shadowOf(city).getResultCode());
		Intent result = shadowOf(city).getResultIntent();
		assertEquals("北京", result.getStringExtra("city"));
		// Hands the city page's result back to home as onActivityResult would, using the request
		// that home started for a result.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, result);
		assertEquals("北京", text(main, R.id.city_txt));
		assertEquals("110", LocalStorage.getInstance(main).getString("cityId"));
	}

	@Test
	public void leavingTheCityPageBeforeTheFixStopsLocating() throws Exception {
		// Created only, never started or resumed, and torn down at once, so no location fix has
		// arrived yet.
		org.robolectric.android.controller.ActivityController<CityActivity> city = org.robolectric.Robolectric
				.buildActivity(CityActivity.class).create();
		city.pause().stop().destroy();
		waitForProgress();
		// The title still reads the locating text, showing that nothing from a late fix was
		// applied after destroy.
		assertEquals("定位中...", text(city.get(), R.id.title));
	}

	@Test
	public void theUpdateCheckOffersANewerVersionAndSaysWhenThereIsNone() throws Exception {
		MainActivity main = home();
		// Changing the version entry in the server state makes the check find a newer version than
		// the app's.
		server.state().getJSONObject("version").put("appUpdateNum", "2");
		click(main, R.id.more_rdb);
		click(main, R.id.updateVersion);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否立即下载最新版本!", shadowOf(dialog).getMessage());
		// The positive button opens the download address as a view intent on home.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://www.app-site.example/download/app.apk", shadowOf(main).getNextStartedActivity().getDataString());
		// A second look finds no intent, so the download was started only once.
		assertNull("the download starts once", shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theOrdersTabAsksForALoginAndShowsTheOrdersAfterIt() throws Exception {
		MainActivity main = home();
		assertEquals("首页", text(main, R.id.title_txt));
		click(main, R.id.order_rdb);
		// Without a login the orders tab opens the login screen instead of the orders.
		UserLoginActivity login = next(main, UserLoginActivity.class);
		type(login, R.id.login_txt, PHONE);
		type(login, R.id.password_txt, PASSWORD);
		click(login, R.id.loginBtn);
		waitFor(login::isFinishing);
		// The login result is passed back to home, which then switches to the orders tab and loads
		// the orders.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, shadowOf(login).getResultIntent());
		assertEquals("订单", text(main, R.id.title_txt));
		waitFor(() -> withText(main.getWindow().getDecorView(), "作品：油烟机清洗") != null);
		click(main, R.id.my_rdb);
		waitFor(() -> text(main, R.id.nickNametext).equals("昵称：张三"));
		click(main, R.id.more_rdb);
		assertEquals("更多", text(main, R.id.title_txt));
		assertTrue(main.findViewById(R.id.ejiaNews).isShown());
		click(main, R.id.main_rdb);
		assertTrue(main.findViewById(R.id.call_img).isShown());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = home();
		// The first back press only shows the toast and keeps the screen; the second comes well
		// within two seconds and finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertToast("再按一次退出程序");
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
