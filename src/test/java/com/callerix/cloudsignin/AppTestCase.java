/*
 * Starts one Portal server when the class loads and puts its address in a system property before
 * any test method runs. Before each test it empties the server's sign-ins and reports and clears
 * the static state of NetWorkUtil and AppManager. Helpers start screens through Robolectric,
 * follow the intents those screens fire, pump the main looper until a condition holds, and
 * override one server path for a while.
 */
package com.callerix.cloudsignin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callerix.cloudsignin.tools.AppManager;
import com.callerix.cloudsignin.tools.NetWorkUtil;
import com.callerix.cloudsignin.ui.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import portal.Portal;

/**
 * Runs the app in Robolectric against one portal replacement on 127.0.0.1 with the sample data;
 * each test starts as a new process would, with the portal's memory empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Static, so one server serves every subclass in the same JVM.
	 */
	protected static final Portal portal = startPortal();

	private static Portal startPortal() {
		try {
			// Port 0 lets the system choose a free port; the data path is relative to the working
			// directory.
			Portal p = new Portal(0, Paths.get("stubs/portal-data.json"));
			System.setProperty("cloudsignin.http", p.address());
			return p;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void newProcess() throws Exception {
		portal.signIns.clear();
		portal.reports.clear();
		// Setting the private static instance to null means no object kept from an earlier test is
		// reused.
		Field instance = NetWorkUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Emptying the stack keeps an exit in one test from finishing screens left over from
		// another.
		Field stack = AppManager.class.getDeclaredField("activityStack");
		stack.setAccessible(true);
		((Stack<?>) stack.get(null)).clear();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** What the user gets tapping the app's icon. */
	protected static Activity launch() {
		return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	protected static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup drives the activity through create, start, resume and visible, so it is ready
			// for clicks.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Logged in as 张三 (userid 7), with the password that an earlier version kept. */
	protected static void loggedIn() {
		app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("username", "zhangsan")
				.putString("password", "123456").putString("userid", "7").putString("userName", "张三").commit();
	}

	/** The main screen of a logged-in user, after a tap on one of its menus. */
	protected static Activity tapMenu(int menuId) {
		loggedIn();
		Activity main = start(new Intent(app(), MainActivity.class));
		main.findViewById(menuId).performClick();
		return main;
	}

	/** The screen that from has started, once it has. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		// peek leaves the intent queued and getNextStartedActivity then takes it, so each started
		// intent is followed once.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return (T) start(shadowOf(from).getNextStartedActivity());
	}

	/** Runs the main looper until the condition holds (replies arrive from other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// Each pass runs the tasks posted to the main looper, such as HTTP callbacks, then checks;
		// passes are 10 ms apart, and the loop fails an assertion once 10 seconds are up.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	protected static void waitForToast(int stringId) {
		// Matches a custom toast whose TextView with id R.id.message shows the string.
		waitFor(() -> ShadowToast.showedCustomToast(app().getString(stringId), R.id.message));
	}

	/** Runs the steps while the portal answers url with reply instead. */
	protected static void whileAnswering(String url, String reply, Runnable steps) {
		// Only the path counts, so a query string in url is ignored.
		String path = URI.create(url).getPath();
		// The JDK server picks the longest matching context, so this handler wins over the
		// catch-all one for this path and answers 200 with reply to any request.
		portal.server.createContext(path, exchange -> {
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		try {
			steps.run();
		} finally {
			// Removed even when a step fails, so later tests get the normal answers.
			portal.server.removeContext(path);
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
