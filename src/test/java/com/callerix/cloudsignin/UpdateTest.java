/*
 * Checks the version prompt shown at launch, the download of a newer package and the report the
 * main screen sends. After each test the server goes back to version 1.0 with no notes or file,
 * which gives no prompt.
 */
package com.callerix.cloudsignin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.callerix.cloudsignin.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

public class UpdateTest extends AppTestCase {

	@After
	public void sameVersion() {
		portal.data.version = "1.0";
		portal.data.notes = null;
		portal.data.apk = null;
	}

	private static AlertDialog prompt() {
		launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void waitForDialog(int stringId) {
		waitFor(() -> app().getString(stringId).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void newerVersionIsDownloadedAndRefusedWhenNotSignedAsThisApp() throws Exception {
		// Twenty thousand bytes from a fixed seed make a file that is no package signed as this
		// app, so the install step must be refused after the download.
		File apk = File.createTempFile("portal", ".apk");
		byte[] bytes = new byte[20000];
		new Random(1).nextBytes(bytes);
		Files.write(apk.toPath(), bytes);
		portal.data.version = "2.0";
		portal.data.notes = "修复若干问题";
		portal.data.apk = apk.getPath();

		AlertDialog prompt = prompt();
		assertEquals("修复若干问题", shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForDialog(R.string.download_err);
		// The downloaded file, new.apk in the folder MyApplication prepares, holds exactly the
		// served bytes, and no installer is started.
		assertArrayEquals(bytes, Files.readAllBytes(new File(MyApplication.rootFile, "new.apk").toPath()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		portal.data.apk = null;
		// Reset so the next prompt is a new dialog, not the one already shown.
		ShadowAlertDialog.reset();
		prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForDialog(R.string.download_err);
	}

	/** "1" → is_update, "1:notes" → the notes, "0" (same version) → no prompt. */
	@Test
	public void versionReplyRules() {
		// the check runs to its end before the screen is up
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String[][] cases = { { "2.0", null, app().getString(R.string.is_update) }, { "2.0", "说明", "说明" },
				{ "1.0", "说明", null } };
		for (String[] c : cases) {
			portal.data.version = c[0];
			portal.data.notes = c[1];
			ShadowAlertDialog.reset();
			launch();
			// With the inline executor the check has already finished during launch; one idle runs
			// its posted result on the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			// A null expectation means no dialog may have been shown.
			assertEquals(c[2], prompt == null ? null : shadowOf(prompt).getMessage());
		}
	}

	@Test
	public void mainScreenReportsNewVersionSign() {
		loggedIn();
		start(new Intent(app(), MainActivity.class));
		waitFor(() -> !portal.reports.isEmpty());
		// Exactly one report, made from the stored username and the device and app_type values the
		// screen sends.
		assertEquals(Collections.singletonList("zhangsan device 2 app_type 1"), portal.reports);
	}
}
