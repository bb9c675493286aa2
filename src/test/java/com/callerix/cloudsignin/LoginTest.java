/*
 * Covers the login screen: the logo hiding while the window shrinks, a successful login and what
 * it stores, staying logged in until logout, and both local and server errors.
 */
package com.callerix.cloudsignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.callerix.cloudsignin.ui.LoginActivity;
import com.callerix.cloudsignin.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

	/**
	 * Fills both fields and taps enter without waiting; callers wait for the result themselves.
	 */
	private static void type(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_name)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.enter).performClick();
	}

	@Test
	public void launchShowsLoginScreenThatHidesLogoForKeyboardAndExitsOnBack() {
		// Started first so the back press on the login screen can be seen to finish it too.
		Activity main = start(new Intent(app(), MainActivity.class));
		Activity login = launch();
		assertTrue(login instanceof LoginActivity);
		assertEquals(app().getString(R.string.input_username), ((EditText) login.findViewById(R.id.et_name)).getHint().toString());
		assertEquals(app().getString(R.string.input_passowrd), ((EditText) login.findViewById(R.id.et_password)).getHint().toString());

		// the keyboard takes the lower half of the window, then goes
		View content = (View) login.findViewById(R.id.main).getParent();
		// Bottom padding on the parent of R.id.main halves the room it has, as a keyboard would;
		// the layout change runs on the looper, hence waitFor.
		content.setPadding(0, 0, 0, content.getHeight() / 2);
		waitFor(() -> login.findViewById(R.id.logo).getVisibility() == View.GONE);
		assertEquals(View.GONE, login.findViewById(R.id.activate_bg_xy1).getVisibility());
		content.setPadding(0, 0, 0, 0);
		waitFor(() -> login.findViewById(R.id.logo).getVisibility() == View.VISIBLE);

		login.onBackPressed();
		assertTrue(login.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void logInOpensMainScreenWithUserName() {
		Activity login = launch();
		type(login, "zhangsan", "123456");
		MainActivity main = next(login);
		assertEquals("张三", text(main, R.id.tv_name));
		SharedPreferences sp = app().getSharedPreferences("config", 0);
		assertEquals("zhangsan", sp.getString("username", null));
		// A login must not leave a password behind in the preferences.
		assertNull(sp.getString("password", null));
		assertEquals("7", sp.getString("userid", null));
		assertEquals("张三", sp.getString("userName", null));
	}

	@Test
	public void staysLoggedInUntilLogOut() {
		// With these values stored, launching skips straight to the main screen and the login
		// screen finishes.
		loggedIn();
		Activity login = launch();
		Activity main = next(login);
		assertTrue(main instanceof MainActivity);
		assertTrue(login.isFinishing());

		main.findViewById(R.id.tv_exit).performClick();
		Activity again = next(main);
		assertTrue(again instanceof LoginActivity);
		assertEquals("zhangsan", text(again, R.id.et_name));
		assertEquals("", text(again, R.id.et_password));
		// After logout a fresh launch stays put: nothing else is started and the screen is not
		// finishing.
		Activity restart = launch();
		assertNull(shadowOf(restart).getNextStartedActivity());
		assertFalse(restart.isFinishing());
	}

	@Test
	public void loginErrors() {
		Activity login = launch();
		type(login, "", "123456");
		// An empty name and an empty password both show the name_not_null message, and enter stays
		// clickable after each.
		assertEquals(app().getString(R.string.name_not_null), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(login.findViewById(R.id.enter).isClickable());
		type(login, "zhangsan", "");
		assertEquals(app().getString(R.string.name_not_null), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(login.findViewById(R.id.enter).isClickable());

		type(login, "zhangsan", "wrong");
		// The server's refusal shows as a toast with this fixed text and opens nothing.
		waitFor(() -> ShadowToast.showedCustomToast("用户名密码错误!", R.id.message));
		assertNull(shadowOf(login).getNextStartedActivity());

		// A reply to the login URL that is not JSON shows getdata_err instead.
		whileAnswering(HttpUrls.LOGIN_URL, "<html>维护中</html>", () -> {
			type(login, "zhangsan", "123456");
			waitForToast(R.string.getdata_err);
		});
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
