/*
 * Checks how AppContext keeps the logged-in user: a cached copy, a saved copy behind it, and a
 * login flag.
 */
package com.lorranix.ejia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.ejia.bean.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved user and the login state.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	@Test
	public void theSavedUserOutlivesTheCacheUntilItIsCleared() {
		// With the cache cleared, userInfo() still returns the saved user.
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		UserInfoModel user = new UserInfoModel();
		user.setId("7");
		user.setReal_name("王五");
		app.saveLogin();
		app.saveObjectTo(user, Constant.USERINFO);
		assertTrue(app.getLogin());
		assertEquals("王五", ((UserInfoModel) app.getObject(Constant.USERINFO)).getReal_name());
		// a new start has no cache: the user comes back from the saved copy
		app.setUserInfo(null);
		assertEquals("7", app.userInfo().getId());

		// Forgetting the user takes all three steps: clearing the cache, logging out and saving
		// null; after them the flag, the saved copy and userInfo() all report nothing.
		app.setUserInfo(null);
		app.logoutLogin();
		app.saveObjectTo(null, Constant.USERINFO);
		assertFalse(app.getLogin());
		assertNull(app.getObject(Constant.USERINFO));
		assertNull(app.userInfo());
	}
}
