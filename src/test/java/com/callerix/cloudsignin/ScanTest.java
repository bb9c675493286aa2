/*
 * Opens the scanner from the main screen's second menu, fires the surface callbacks by hand and
 * feeds synthetic NV21 frames through the shadow camera, to check sign-in, other codes, blank
 * frames and the camera's release on pause.
 */
package com.callerix.cloudsignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.callerix.cloudsignin.ui.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ScanTest extends AppTestCase {
	private ActivityController<CaptureActivity> controller;
	private CaptureActivity capture;

	private void openScanner() {
		Activity main = tapMenu(R.id.iv_menu2);
		// A controller is kept so the test can pause the screen later.
		controller = Robolectric.buildActivity(CaptureActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		capture = controller.get();
		assertEquals(app().getString(R.string.scan_code_sgin_in), text(capture, R.id.tv_title));
		// the host creates the preview surface
		SurfaceView surface = capture.findViewById(R.id.surfaceview);
		SurfaceHolder holder = surface.getHolder();
		// Calling surfaceCreated on every registered callback is what makes the screen open the
		// camera and start the preview.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertTrue(camera().isPreviewing());
	}

	private ShadowCamera camera() {
		try {
			// Read by reflection from the private field; after onPause that field is null, so
			// callers take the shadow before pausing.
			Field field = CaptureActivity.class.getDeclaredField("camera");
			field.setAccessible(true);
			return shadowOf((Camera) field.get(capture));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An NV21 preview frame at the camera's 640x480 showing text as a QR code, or nothing. */
	private static byte[] frame(String text) throws Exception {
		// A 640x480 NV21 frame is 307200 luminance bytes plus 153600 chroma bytes; 0xFF everywhere
		// makes it plain white.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 0xFF);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
			for (int y = 0; y < 400; y++) {
				for (int x = 0; x < 400; x++) {
					if (code.get(x, y)) {
						// The 400x400 code sits centred, 120 columns in and 40 rows down, with
						// dark modules as luminance 0; module (0,0) lands at 40*640+120 = 25720.
						nv21[(y + 40) * 640 + x + 120] = 0;
					}
				}
			}
		}
		return nv21;
	}

	@Test
	public void scanningCourseCodeSignsIn() throws Exception {
		openScanner();
		camera().invokePreviewCallback(frame(HttpUrls.SCAN_CODE_URL + "?courseId=201"));
		waitForToast(R.string.sign_in_ok);
		assertTrue(portal.signIns.get("7").containsKey(201));
	}

	@Test
	public void otherCodesAndBlankFrames() throws Exception {
		openScanner();
		// A white frame holds no code, so the decode fails silently and no toast appears.
		camera().invokePreviewCallback(frame(null));
		assertEquals(0, ShadowToast.shownToastCount());

		camera().invokePreviewCallback(frame("https://www.example.com/"));
		waitForToast(R.string.correct_code);
		assertTrue(portal.signIns.isEmpty());

		// The server refuses course 999, so the error toast shows and nothing is stored.
		camera().invokePreviewCallback(frame(HttpUrls.SCAN_CODE_URL + "?courseId=999"));
		waitForToast(R.string.sign_in_err);
		assertTrue(portal.signIns.isEmpty());

		ShadowCamera camera = camera();
		capture.findViewById(R.id.iv_back).performClick();
		assertTrue(capture.isFinishing());
		controller.pause();
		assertTrue(camera.isReleased());
		assertFalse(camera.isPreviewing());
	}
}
