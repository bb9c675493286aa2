/*
 * The home screen shows the stored display name and opens the teaching-plan, capture and
 * scan-query screens from three menu images. The exit action clears the login state and returns to
 * LoginActivity. On creation it also posts the account name, device and app type to the
 * new-version URL.
 */
package com.callerix.cloudsignin.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudsignin.HttpUrls;
import com.callerix.cloudsignin.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_exit, tv_title, tv_welcom, tv_name;
	private ImageView iv_menu1, iv_menu2, iv_menu3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findView();
		//是否有新版本
		newVersion();
	}

	public void findView() {
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_welcom = (TextView) findViewById(R.id.tv_welcome);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_menu1 = (ImageView) findViewById(R.id.iv_menu1);
		iv_menu2 = (ImageView) findViewById(R.id.iv_menu2);
		iv_menu3 = (ImageView) findViewById(R.id.iv_menu3);

		iv_menu1.setOnClickListener(this);
		iv_menu2.setOnClickListener(this);
		iv_menu3.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		// Shows "no" when no display name has been saved.
		tv_name.setText(sp.getString("userName", "no"));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_exit:
			// The account name is written back unchanged so the login form can prefill it. The
			// password is removed, and "userName" goes back to the "no" marker so LoginActivity
			// does not forward straight here again.
			String sp_usrename = sp.getString("username", "no");
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("username", sp_usrename);
			edit.remove("password");
			edit.putString("userName", "no");
			edit.commit();
			intent.setClass(this, LoginActivity.class);
			// If LoginActivity is still in the task, the activities above it are cleared instead
			// of a second copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_menu1:
			intent.setClass(this, TeacheringPlanActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_menu2:
			intent.setClass(this, CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_menu3:
			intent.setClass(this, ScanCodeQueryActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * The keys here are plain "username", "device" and "app_type", not the "user."-prefixed keys
	 * the login request uses.
	 */
	private void newVersion() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", sp.getString("username", "no"));
		params.addBodyParameter("device", "2");// 2 = Android
		params.addBodyParameter("app_type", "1");// 1 = 考勤签到客户端
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, HttpUrls.NEW_VERSION_URL, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
		
	}
}
