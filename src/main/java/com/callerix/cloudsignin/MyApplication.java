/*
 * Captures the screen size once at startup into statics read through getWidth and getHeight, which
 * return 0 until onCreate has run, and makes sure the CloudSignIn folder exists on external
 * storage.
 */
package com.callerix.cloudsignin;

import android.app.Application;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 应用入口：记录屏幕尺寸，准备新版本安装包的下载目录。
 */
public class MyApplication extends Application {
	private static int width;
	private static int height;
	/** 新版本下载目录，不存在时创建 */
	public static File rootFile;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;

		rootFile = new File(Environment.getExternalStorageDirectory(), "CloudSignIn");
		if (!rootFile.exists()) {
			rootFile.mkdirs();
		}
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}
}
