/*
 * Holds one process-wide xUtils HttpUtils client and offers a connectivity check and a blocking
 * version-check request. getInstance creates the single instance lazily and keeps the Context from
 * its first call; contexts passed on later calls are ignored.
 */
package com.callerix.cloudsignin.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callerix.cloudsignin.HttpUrls;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class NetWorkUtil {

	private static NetWorkUtil instance = null;
	Context context;
	/**
	 * Static, so every caller of getHttp shares this client, including BaseActivity's version
	 * check and APK download.
	 */
	private static HttpUtils httpUtils;

	private NetWorkUtil(Context context) {
		this.context = context;
		httpUtils = new HttpUtils();
	}

	public static NetWorkUtil getInstance(Context context) {
		if (instance == null)
			instance = new NetWorkUtil(context);
		return instance;
	}

	/**
	 * Recreates the client only if the static field is still null, so a client is returned even
	 * when getInstance has not run.
	 */
	public HttpUtils getHttp() {
		if (httpUtils == null)
			httpUtils = new HttpUtils();
		return httpUtils;
	}

	/**
	 * 检测网络是否连接
	 **/
	public boolean isNetworkAvailable() {
		boolean flag = false;
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only checks that some active network is reported; its connected state is not queried.
		NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
		if (networkInfo != null) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 检查app版本
	 */
	public String checkUpdateVersion(String version) {
		// Sends the installed version name and a fixed device code as POST body fields.
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", version);
		params.addBodyParameter("device", "2");
		try {
			// sendSync blocks the calling thread, so this must run off the main thread, as
			// BaseActivity does in doInBackground.
			ResponseStream result = getHttp().sendSync(HttpRequest.HttpMethod.POST,
					HttpUrls.VERSION_CHECK_URL, params);
			if (result.readString() != null) {
				return result.readString();
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached on an HTTP or I/O error, which is only printed, or when the body reads as null.
		return null;

	}

}
