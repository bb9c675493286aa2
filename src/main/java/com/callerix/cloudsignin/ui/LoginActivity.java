/*
 * Shows the sign-in form and sends the entered name and password as a POST to the login URL. A
 * successful reply saves the user's account name, user id and display name in the inherited
 * preferences `sp`, then opens MainActivity. At startup the fields are filled from saved values,
 * and the screen goes straight to MainActivity when a display name is stored under "userName". A
 * ResizeLayout listener posts messages to `mHandler`, which hides the background and logo when the
 * layout gets noticeably shorter and shows them again when it grows back.
 */
package com.callerix.cloudsignin.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudsignin.HttpUrls;
import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.bean.Login;
import com.callerix.cloudsignin.tools.AppManager;
import com.callerix.cloudsignin.tools.FileUtil;
import com.callerix.cloudsignin.tools.UIs;
import com.callerix.cloudsignin.view.ResizeLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_name, et_password;
	private ImageView enter;
	private String username, password, user_id, user_name;
	private ProgressDialog m_Dialog;
	/**
	 * Built in a field initializer, so it is created with the activity; resize events reach
	 * `handleMessage` through it instead of changing views inside the listener.
	 */
	private InputHandler mHandler = new InputHandler();
	// resize
	private static final int BIGGER = 1;
	/**
	 * Values carried in `arg1` of a MSG_RESIZE message, telling the handler which way the layout
	 * changed.
	 */
	private static final int SMALLER = 2;
	private static final int MSG_RESIZE = 3;
	private ResizeLayout layout;
	
	class InputHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESIZE:
				// Only BIGGER restores the two views; any other `arg1` hides them.
				if (msg.arg1 == BIGGER) {
					findViewById(R.id.activate_bg_xy1).setVisibility(View.VISIBLE);
					findViewById(R.id.logo).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.activate_bg_xy1).setVisibility(View.GONE);
					findViewById(R.id.logo).setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		findView();
		
		// These values are only a start: checkLogin overwrites both fields from the text boxes
		// before getLogin reads them.
		username = sp.getString("username", "no");
		password = sp.getString("password", "no");
		layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				int change = BIGGER;
				// Integer math: with `oldh` 1000 the limit is 900, so `h` 850 yields SMALLER and
				// `h` 950 stays BIGGER. A drop of a tenth or less is treated as growth.
				if (h < oldh*9/10) {
					change = SMALLER;
				}
				Message msg = new Message();
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}
		});
		String sp_usrename = sp.getString("username", "no");
		String sp_password = sp.getString("password", "no");
		// "no" is the absent-value marker used across these screens, so a field is filled only
		// when a real value was stored.
		if (!sp_usrename.equals("no")) {
			et_name.setText(sp_usrename);
		}
		if (!sp_password.equals("no")) {
			et_password.setText(sp_password);
		}
		// "userName" (capital N) holds the server's display name, which is separate from
		// "username", the typed account name. MainActivity's exit sets it back to "no", which
		// keeps this form on screen instead of forwarding.
		if (!sp.getString("userName", "no").equals("no")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void findView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_password = (EditText) findViewById(R.id.et_password);

		enter = (ImageView) findViewById(R.id.enter);
		layout = (ResizeLayout) findViewById(R.id.main);

		enter.setOnClickListener(this);
	}

	/**
	 * Expects checkLogin to have set `username` and `password` and shown `m_Dialog`. Every
	 * callback branch dismisses that dialog and makes the button clickable again.
	 */
	public void getLogin() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user.login_name", username);
		params.addBodyParameter("user.password", password);
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, HttpUrls.LOGIN_URL, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String json = responseInfo.result;
				// An empty or non-JSON body falls to the generic data-error toast below.
				if (!TextUtils.isEmpty(json) && FileUtil.isJson(json)) {
					Gson gson = new Gson();
					Login login = gson.fromJson(json, Login.class);
					// Only status 1 counts as success; any other status shows the
					// wrong-credentials toast.
					if (login.getStatus() == 1) {
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("username", username);
						// The password is dropped, so on the next launch only the account name is
						// filled in.
						edit.remove("password");
						edit.putString("userid", login.getUserId());
						edit.putString("userName", login.getUserName());
						// `commit` writes synchronously, so MainActivity, which reads "userName"
						// in its setup, sees the new values.
						edit.commit();
						m_Dialog.dismiss();
						enter.setClickable(true);
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						m_Dialog.dismiss();
						enter.setClickable(true);
						UIs.showToast(LoginActivity.this, "用户名密码错误!", Toast.LENGTH_SHORT);
					}
				} else {
					m_Dialog.dismiss();
					enter.setClickable(true);
					UIs.showToast(LoginActivity.this, R.string.getdata_err, Toast.LENGTH_SHORT);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				m_Dialog.dismiss();
				enter.setClickable(true);
				UIs.showToast(LoginActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT);

			}
		});
	}

	/**
	 * Validates both fields in order, showing a dialog that refocuses the empty field on confirm.
	 * When both are filled and the network is available, it starts the request.
	 */
	private void checkLogin() {
		username = et_name.getText().toString();
		password = et_password.getText().toString();

		if (TextUtils.isEmpty(username)) {
			UIs.callDialogMsgPositiveButton(LoginActivity.this, R.string.name_not_null, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					et_name.requestFocus();
				}
			});
		} else if (TextUtils.isEmpty(password)) {
			UIs.callDialogMsgPositiveButton(LoginActivity.this, R.string.name_not_null, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					et_password.requestFocus();
				}
			});
		} else {
			if (netWorkUtil.isNetworkAvailable()) {
				// Stays unclickable while a request is in flight, which blocks duplicate logins;
				// each getLogin callback turns it back on.
				enter.setClickable(false);
				// The last two arguments make the dialog indeterminate and cancelable.
				m_Dialog = ProgressDialog.show(LoginActivity.this, "请等待...", "正在登录...", true, true);

				getLogin();
			} else {
				UIs.showToast(this, R.string.network_not_available, Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppManager.getAppManager().AppExit(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			checkLogin();
			break;

		default:
			break;
		}
	}

}
