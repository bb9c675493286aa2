/*
 * send and download return nothing and never call onStart; in xUtils 2 they return an HttpHandler
 * that can cancel the request, and onStart runs before it begins.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for xUtils 2's HttpUtils, which no registry here serves: the calls the app makes, over
 * HttpURLConnection. send and download work on a thread of their own and call back on the main
 * thread; form fields go url-encoded in the body.
 */
public class HttpUtils {

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		new Thread(() -> {
			try {
				ResponseInfo<String> info = new ResponseInfo<String>(sendSync(method, url, params).readString());
				onMain(() -> callBack.onSuccess(info));
			} catch (Exception e) {
				fail(callBack, e);
			}
		}).start();
	}

	public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method.name());
			if (params != null && method == HttpRequest.HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(params.getBody().getBytes(StandardCharsets.UTF_8));
				}
			}
			return new ResponseStream(open(conn));
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	public void download(String url, String target, RequestCallBack<File> callBack) {
		new Thread(() -> {
			File file = new File(target);
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				long total = conn.getContentLengthLong();
				long current = 0;
				byte[] buffer = new byte[8192];
				try (InputStream in = open(conn); OutputStream out = new FileOutputStream(file)) {
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						current += n;
						long done = current;
						onMain(() -> callBack.onLoading(total, done, false));
					}
				}
				onMain(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
			} catch (Exception e) {
				fail(callBack, e);
			}
		}).start();
	}

	private static InputStream open(HttpURLConnection conn) throws IOException, HttpException {
		int code = conn.getResponseCode();
		if (code >= 300) {
			throw new HttpException(conn.getURL() + " answered " + code);
		}
		return conn.getInputStream();
	}

	private static void fail(RequestCallBack<?> callBack, Exception e) {
		HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
		onMain(() -> callBack.onFailure(error, error.getMessage()));
	}

	private static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
