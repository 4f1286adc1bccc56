package com.lorranix.ejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.parser.UserInfoParser;
import com.lorranix.ejia.utils.MakeMd5;

import backend.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens under Robolectric against the stand-in server, which the build starts on
 * the port of the system property ejia.port (the app reaches it through ejia.server). Each test
 * starts from the data file, logged out, with the app's static state cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "123456";
	protected static StandInServer server;

	@Before
	public void resetWorld() throws Exception {
		if (server == null) {
			server = StandInServer.start(new File("stubs/backend"), Integer.getInteger("ejia.port"));
		}
		server.reset();
		clear("com.lorranix.ejia.utils.LocalStorage", "localStorage", null);
		clear("com.lorranix.ejia.utils.ViewUtil", "lastFragment", null);
		clear("com.lorranix.ejia.utils.ViewUtil", "lastItem", null);
		clear("com.lorranix.ejia.app.AppManager", "instance", null);
		clear("com.lorranix.ejia.view.CalendarCard", "month", null);
		clear("com.lorranix.ejia.fragment.MyFragment", "isRefresh", false);
		com.tencent.mm.sdk.openapi.WXApiStandIn.answerPayWith(-2);
		com.alipay.sdk.app.PayTask.answerWith("6001");
	}

	private static void clear(String cls, String field, Object value) throws Exception {
		Field f = Class.forName(cls).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	protected AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** Logs the sample member in as LoginFragment does, with the server's answer. */
	protected UserInfoModel signIn() throws Exception {
		UserInfoModel user = new UserInfoParser().getResponse(
				call("memberForPhoneAction!login.action?phone=" + PHONE + "&password=" + MakeMd5.MD5(PASSWORD)));
		app().saveLogin();
		app().setUserInfo(user);
		app().saveObjectTo(user, "userInfo");
		return user;
	}

	/** A request to the stand-in server outside the app, as the tests' own setup. */
	protected static String call(String action) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("ejia.server") + action).openConnection();
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Builds the screen that an activity (or one of its fragments) started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
		}
		return start(expected, intent);
	}

	/** Runs the main looper until the condition holds, while requests finish on their threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until a toast with this text has shown in this test. */
	protected static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	protected static void assertToast(String text) {
		assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
	}

	/** Waits until the progress dialog of the request made last is dismissed. */
	protected static void waitForProgress() throws InterruptedException {
		waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** The shown view whose text is the given one, searched from a root view. */
	protected static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void clickText(Activity a, String text) {
		View view = withText(a.getWindow().getDecorView(), text);
		assertNotNull("nothing shows " + text, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The content of the popup shown last, or null. */
	protected static View popup() {
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup == null ? null : popup.getContentView();
	}

	/** A home screen, with the city already chosen. */
	protected MainActivity home() throws InterruptedException {
		com.lorranix.ejia.utils.LocalStorage storage = com.lorranix.ejia.utils.LocalStorage.getInstance(app());
		storage.putBoolean("guide", true);
		storage.putString("city", "上海");
		storage.putString("cityId", "310");
		storage.putString("cityParentId", "31");
		MainActivity main = start(MainActivity.class);
		waitForToast("当前已是最新版本!");
		return main;
	}

	/** The My tab, logged in, once its refresh is done. */
	protected MainActivity myTab() throws Exception {
		signIn();
		MainActivity main = home();
		click(main, R.id.my_rdb);
		waitFor(() -> text(main, R.id.nickNametext).equals("昵称：张三"));
		waitForProgress();
		return main;
	}

	/** A service page, opened from a list as the app does. */
	protected ServiceInfoActivity service(String id, int needMechanic) throws Exception {
		com.lorranix.ejia.bean.DailyFragmentModel item = new com.lorranix.ejia.bean.DailyFragmentModel();
		item.setMaintenance_id(id);
		ServiceInfoActivity info = start(ServiceInfoActivity.class, new Intent(app(), ServiceInfoActivity.class)
				.putExtra("worker", item).putExtra("needMechanic", needMechanic));
		waitFor(() -> !text(info, R.id.service_name).isEmpty());
		return info;
	}

	/** Picks a day button and the slot at an index on the slot screen, and confirms. */
	protected static void chooseSlot(ServiceTimeActivity time, int day, int slot) {
		click(time, day);
		android.widget.AdapterView<?> slots = (android.widget.AdapterView<?>) time.findViewById(R.id.gridView);
		int width = time.getResources().getDisplayMetrics().widthPixels;
		slots.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
		slots.layout(0, 0, width, 800);
		slots.getChildAt(slot).findViewById(R.id.radio).performClick();
		click(time, R.id.enter_txt);
	}

	/** Drags a wheel picker by a number of rows. */
	protected static void drag(View picker, int rows) {
		float row = 40 * picker.getResources().getDisplayMetrics().density;
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
		idle();
	}

	/** A rank's stars: that many, all filled, and the bar no wider than they are. */
	protected static void assertStars(View bar, int rank) {
		android.widget.RatingBar stars = (android.widget.RatingBar) bar;
		assertEquals(rank, stars.getNumStars());
		assertEquals(rank, stars.getRating(), 0);
		assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, stars.getLayoutParams().width);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A private view field of a screen, for the pages of its view pager. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	protected static com.alibaba.fastjson.JSONObject row(String table, String id) {
		return server.state().getJSONObject(table).getJSONObject(id);
	}
}
