/*
 * Keeps one lazily created manager over a static stack: addActivity pushes each screen, and
 * AppExit finishes every stacked screen that is not already finishing, then empties the stack.
 */
package com.callerix.cloudsignin.tools;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 界面栈管理：记录打开的界面，退出应用时全部关闭。
 */
public class AppManager {
	private static AppManager instance;
	private static Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	/**
	 * 添加界面到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 退出应用：关闭所有界面
	 */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			// Screens already finishing are skipped, so finish is not called on them twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
