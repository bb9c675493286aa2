/*
 * Base screen for the app's activities: onCreate fills shared public fields (preferences, stored
 * user id and name, a NetWorkUtil, a reusable loading dialog) and registers the activity with
 * AppManager. Each onStart launches a VersionUpdate task. That task builds a download dialog on
 * the UI thread, asks the server in the background whether a newer version exists, then shows the
 * dialog. Confirming it downloads the APK with a progress dialog, and the file is installed only
 * when its package name and signatures match the running app.
 */
package com.callerix.cloudsignin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.callerix.cloudsignin.HttpUrls;
import com.callerix.cloudsignin.MyApplication;
import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.tools.AppManager;
import com.callerix.cloudsignin.tools.NetWorkUtil;
import com.callerix.cloudsignin.tools.UIs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

public class BaseActivity extends Activity {
	public int mWidth;
	public int mHeight;
	public Context context;
	public Activity ctx;
	public SharedPreferences sp;
	public String user_id;
	public String user_name;
	public AppManager appManager;
	public NetWorkUtil netWorkUtil;
	public InputMethodManager imm;
	public Dialog dialog_loading;
	public MyApplication app;
	public LayoutInflater mInflater;
	public Context appContext;

	/**
	 * Subclasses must call super.onCreate before touching these fields; CourseInfoActivity relies
	 * on netWorkUtil, sp and dialog_loading right after.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		ctx = this;
		appContext = getApplicationContext();
		// 方便随时关闭所有窗体
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);

		app = (MyApplication) this.getApplication();

		mWidth = MyApplication.getWidth();
		mHeight = MyApplication.getHeight();
		mInflater = this.getLayoutInflater();

		sp = getSharedPreferences("config", Context.MODE_PRIVATE);

		netWorkUtil = NetWorkUtil.getInstance(context);

		imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

		// "no" is the stored-value default, meaning no user has been saved yet.
		user_id = sp.getString("userid", "no");
		user_name = sp.getString("username", "no");

		// 通用加载提示框控制
		dialog_loading = new Dialog(context, R.style.mydialog);
		dialog_loading.setContentView(R.layout.dialog_loading);
		dialog_loading.setCancelable(true);
		dialog_loading.setCanceledOnTouchOutside(false);
		if (dialog_loading.isShowing())
			dialog_loading.dismiss();

		dialog_loading.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialog_loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another screen, so each subclass screen
		// repeats the version check.
		new VersionUpdate().execute();
	}

	/** 获取版本号 **/
	private String getVersion() {
		// If the package lookup fails, this placeholder text is sent to the server as the version.
		String version = "版本号未知";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/*******************************************************************
	 * 版本更新检查
	 ********************************************************************/
	class VersionUpdate extends AsyncTask<String, Integer, Integer> {
		/**
		 * Raw server reply; null when the request failed.
		 */
		private String version;
		private ProgressDialog update_progress;
		private AlertDialog.Builder update_dialog;

		public VersionUpdate() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both dialogs are created here on the UI thread before doInBackground runs, so the
			// builder already has its confirm button when the result arrives.
			update_progress = new ProgressDialog(ctx);
			update_progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			update_progress.setMessage("正在下载...");
			update_progress.setCancelable(true);
			update_progress.setCanceledOnTouchOutside(false);

			update_dialog = new AlertDialog.Builder(ctx);
			downApk(update_dialog, update_progress);
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Result codes for onPostExecute: 0 shows nothing, 1 shows the default update text, 2
			// shows the server's own message.
			int prompt = 0;
			try {
				version = netWorkUtil.checkUpdateVersion(getVersion());
			} catch (Exception e) {
				return prompt;
			}

			// "1" 表示有新版本，"1:说明" 附带更新说明
			if (version != null) {

				if (version.equals("1") || version.startsWith("1:")) {
					// Examples: "1" has length 1 and gives prompt 1; "1:" has length 2 and also
					// gives 1; "1:Bug fixes" sets the message "Bug fixes" and gives 2. split keeps
					// only the text up to the next colon, so "1:a:b" shows "a".
					if (version.length() > 2) {
						update_dialog.setMessage(version.split(":")[1]);
						prompt = 2;
					} else {
						prompt = 1;
					}

				}
			}

			return prompt;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Code 0, from no update or a failed check, falls through with no dialog.
			switch (result.intValue()) {
			case 2:
				update_dialog.create().show();
				break;
			case 1:
				update_dialog.setMessage(getResources().getString(R.string.is_update)).create().show();
				break;
			}

		}

	}

	/**
	 * 下载询问对话框
	 * 
	 * @param update_dialog
	 * @param update_progress
	 */
	public void downApk(AlertDialog.Builder update_dialog, final ProgressDialog update_progress) {
		// 下载
		update_dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				update_progress.show();
				downloadApk(update_progress);
			}
		});
	}

	/**
	 * 加载apk
	 * 
	 * @param update_progress
	 */
	public void downloadApk(final ProgressDialog update_progress) {
		HttpUtils http = netWorkUtil.getHttp();
		// Saves to a fixed name under MyApplication.rootFile, so each download replaces the
		// previous file at that path.
		http.download(HttpUrls.UPDATE_URL, MyApplication.rootFile + "/new.apk",
				new RequestCallBack<File>() {

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// The total is cast to int, so sizes are handled as byte counts within int
						// range; setMax runs only when the total changes.
						if (update_progress.getMax() != total) {
							update_progress.setMax((int) total);
						}
						update_progress.setProgress((int) current);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// 关闭dialog
						if (update_progress != null && update_progress.isShowing()) {
							update_progress.dismiss();
						}
						// 下载安装apk
						File apk = new File(MyApplication.rootFile + "/new.apk");
						// Installation is handed to the system only after the signature check;
						// otherwise the same download error dialog as onFailure is shown.
						if (isSignedAsThisApp(apk)) {
							installApk(apk);
						} else {
							UIs.callDialogMsgPositiveButton(ctx, R.string.download_err, null);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						UIs.callDialogMsgPositiveButton(ctx, R.string.download_err, null);
						// 关闭dialog
						if (update_progress != null && update_progress.isShowing()) {
							update_progress.dismiss();
						}
					}
				});
	}

	/**
	 * 校验apk的包名和签名与当前应用一致
	 */
	private boolean isSignedAsThisApp(File file) {
		// Returns false when the archive cannot be parsed, has no signatures, names a different
		// package, or any lookup throws.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Arrays.equals compares the two signature arrays element by element and in order, so
			// both must hold the same signatures in the same sequence.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安装apk
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
