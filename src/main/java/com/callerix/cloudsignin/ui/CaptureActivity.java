/*
 * Opens the camera once the preview surface exists and decodes every preview frame as a QR code. A
 * code whose text starts with the sign-in URL detaches the frame callback, so no frame is decoded
 * while the POST is in flight. A reply with status 1 shows a toast and closes the screen; anything
 * else shows an error and reattaches the callback so scanning goes on. onPause detaches the
 * callback and releases the camera.
 */
package com.callerix.cloudsignin.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.callerix.cloudsignin.HttpUrls;
import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码签到：相机预览的每一帧用 ZXing 识别二维码，签到地址的二维码提交签到，其他二维码提示扫描正确的二维码。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private SurfaceView surfaceview;
	private Camera camera;
	/**
	 * One reader serves every frame; it is reset after each decode attempt in the finally block.
	 */
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		surfaceview = (SurfaceView) findViewById(R.id.surfaceview);

		tv_title.setText(R.string.scan_code_sgin_in);
		iv_back.setOnClickListener(this);
		surfaceview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Any failure here is only printed and leaves camera null, which onPause and onFailure
			// both check for.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole frame (offset 0,0, full preview width and height, not mirrored); only the
		// first width*height bytes, the luminance plane, are read, e.g. 307200 bytes of a 640x480
		// frame.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		String text;
		try {
			text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (Exception e) {
			// 这一帧没有二维码，继续扫描
			return;
		} finally {
			reader.reset();
		}
		// The scanned text itself becomes the request URL, query string included.
		if (text.startsWith(HttpUrls.SCAN_CODE_URL)) {
			// 提交签到期间暂停识别
			camera.setPreviewCallback(null);
			signIn(text);
		} else {
			UIs.showToast(ctx, R.string.correct_code, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 提交签到，二维码的内容就是签到地址
	 */
	private void signIn(String url) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", sp.getString("userid", "no"));
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				int status = 0;
				try {
					// A reply that is not JSON leaves status at 0 and so takes the failure path
					// below.
					status = new JSONObject(responseInfo.result).optInt("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (status == 1) {
					UIs.showToast(ctx, R.string.sign_in_ok, Toast.LENGTH_SHORT);
					finish();
				} else {
					// onFailure ignores its arguments, so null is passed for both.
					onFailure(null, null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				UIs.showToast(ctx, R.string.sign_in_err, Toast.LENGTH_SHORT);
				// 签到失败，继续扫描
				if (camera != null) {
					camera.setPreviewCallback(CaptureActivity.this);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The field is set to null at the end so onFailure no longer reattaches the callback to a
		// released camera.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
