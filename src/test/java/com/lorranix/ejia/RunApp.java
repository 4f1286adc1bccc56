package com.lorranix.ejia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's run example, left out of the test run (mvn -B test -Dtest=RunApp): Robolectric as
 * the host starts the app from its launcher screen against the stand-in server on 127.0.0.1 and
 * follows each screen it starts until the home tab shows the server's data. It taps where the
 * first start waits for a user (the guide's button, the located city), prints what each screen
 * shows and saves it as target/screens/N-Screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends JobTest {

	@Test
	public void run() throws Exception {
		System.out.println("Stand-in server: " + System.getProperty("ejia.server"));
		Activity screen = start(StartActivity.class);
		while (true) {
			Activity current = screen;
			if (current instanceof GuideActivity) {
				show(current);
				((ViewPager) current.findViewById(R.id.vPager)).setCurrentItem(3);
				System.out.println("tap: 立即体验");
				clickText(current, "立即体验");
			} else if (current instanceof CityActivity) {
				ListView cities = (ListView) current.findViewById(R.id.country_lvcountry);
				waitFor(() -> cities.getAdapter().getCount() > 1 && !text(current, R.id.title).equals("定位中..."));
				show(current);
				System.out.println("tap: " + text(current, R.id.title));
				click(current, R.id.title);
			} else if (current instanceof MainActivity) {
				RecyclerView near = (RecyclerView) current.findViewById(R.id.recyclerView);
				waitFor(() -> near.getAdapter().getItemCount() > 0
						&& ((ViewPager) current.findViewById(R.id.viewPager)).getAdapter() != null);
				Thread.sleep(500);
				idle();
				show(current);
				return;
			}
			waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
			if (current instanceof StartActivity) {
				show(current);
			}
			Intent intent = shadowOf(current).getNextStartedActivity();
			System.out.println("starts: " + intent.getComponent().getShortClassName());
			screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		}
	}

	private int shown = 0;

	/** Prints the visible texts of a screen and saves a picture of it. */
	private void show(Activity activity) throws Exception {
		int n = ++shown;
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		System.out.println("== " + n + " " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
