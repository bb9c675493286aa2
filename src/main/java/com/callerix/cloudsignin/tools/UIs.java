/*
 * Static helpers for common UI chores: inflating layouts, alert dialogs titled with
 * R.string.dialog_title, soft keyboard control, screen metrics, dip and pixel conversion, custom
 * toasts built from R.layout.toast, and formatting string resources. None of them keeps state;
 * each reads what it needs from the Context or Activity it is given. The dialog helpers do nothing
 * for a null context or an empty message, while the toast and formatting helpers expect a non-null
 * Activity.
 */
package com.callerix.cloudsignin.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudsignin.R;

public class UIs {

	/**
	 * 加载layout
	 * 
	 * @param layoutId
	 * @return
	 */
	public static View inflate(Context context, int layoutId, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		// With a non-null parent the inflated view is attached to it and the parent is returned;
		// with null the new root view is returned unattached.
		View view = mInflater.inflate(layoutId, parent);
		return view;
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param msgId
	 *            dialog提示信息的字符串句柄
	 */
	public static void callDialogMsgPositiveButton(Context context, int msgId, DialogInterface.OnClickListener dl) {
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String msg = context.getResources().getString(msgId);
			// An empty resource string shows no dialog at all, so the listener never fires.
			if (!"".equals(msg)) {
				AlertDialog dialog = builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dialog_title)
						.setMessage(msg).setPositiveButton(R.string.confirm, dl).create();
				dialog.show();
			}
		}
	}

	public static void showDialog(Context context, int msgId, final EditText mEditText) {
		// On confirm, focus moves back to the given field so the user can correct the input the
		// message refers to.
		UIs.callDialogMsgPositiveButton(context, msgId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mEditText.requestFocus();
			}
		});
	}

	public static void showDialogNull(Context context, int msgId) {
		// A null listener still dismisses the dialog on confirm, but does nothing else.
		UIs.callDialogMsgPositiveButton(context, msgId, null);
	}

	/**************************************************************************************************************************************
	 * 警告对话框[带确定和取消按钮]
	 */
	public static void callDialogMsgPosNeg(Context context, int msgId, int negativeButtonId,
			DialogInterface.OnClickListener OK, DialogInterface.OnClickListener cancel) {
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String msg = context.getResources().getString(msgId);
			// Only the negative label is a parameter; the positive button is always
			// R.string.confirm.
			String negativeButton = context.getResources().getString(negativeButtonId);
			if (!"".equals(msg)) {
				AlertDialog dialog = builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dialog_title)
						.setMessage(msg).setPositiveButton(R.string.confirm, OK).setNegativeButton(negativeButton, cancel)
						.create();
				dialog.show();
			}
		}

	}

	/**
	 * 隐藏键盘
	 * 
	 * @param mContext
	 * @param v
	 */
	public static void hideSoftkeyboard(Context mContext, View v) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies a window token; any view in the same window works.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 弹出键盘
	 * 
	 * @param activity
	 */
	public static void showSoftKeyboard(Activity activity) {
		InputMethodManager inputmethodmanager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null) {
			inputmethodmanager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
		}
		// Runs even when nothing has focus; flag 0 and HIDE_NOT_ALWAYS are passed to
		// toggleSoftInput.
		inputmethodmanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获得屏幕宽度
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		return width;
	}

	/**
	 * 获得屏幕高度
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		return height;
	}

	/**
	 * 获取屏幕对角线长度
	 * 
	 * @param context
	 * @return double
	 */
	@SuppressWarnings("deprecation")
	public static double getScreentSize(Context context) {
		// Returns the diagonal in inches: pixel diagonal over 160 times density. Example:
		// 1080x1920 at density 3 gives sqrt(1166400 + 3686400) ≈ 2202.9 px, and 2202.9 / 480 ≈
		// 4.59.
		int width = getScreenWidth(context);
		int height = getScreenHeight(context);
		double s1 = Math.pow(width, 2);
		double s2 = Math.pow(height, 2);
		double ppi = Math.sqrt(s1 + s2);
		double size = ppi / (160 * context.getResources().getDisplayMetrics().density);
		return size;
	}

	/**
	 * 高分辨率适配
	 * 
	 * @param context
	 * @param px
	 * @return
	 */
	public static int pxToDip(Context context, float px) {
		// Without a context there is no density to divide by, so the pixel value is returned
		// truncated and unscaled.
		if (context == null) {
			return (int) px;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 45 px at density 2 gives 22.5 + 0.5 =
		// 23.
		return (int) (px / scale + 0.5f);
	}

	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 7 dip at density 1.5 gives 10.5 + 0.5 = 11 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/** 获取状态栏高度 **/
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the window's visible frame equals the space the status bar takes above it.
		return frame.top;
	}

	public static void ShowNetWorkErr(Activity ctx) {
		// Passes Toast.LENGTH_SHORT, which is 0, so showToast picks the short duration.
		showToast(ctx, R.string.network_not_available, Toast.LENGTH_SHORT);
	}

	/**** 公用Toast ****/
	public static void showToast(Activity ctx, int message_id, int time) {
		int x = 0;
		// Only 0 means short; any other value means long. Since LENGTH_SHORT is 0 and LENGTH_LONG
		// is 1, the Toast constants can be passed directly.
		if (time == 0) {
			x = Toast.LENGTH_SHORT;
		} else {
			x = Toast.LENGTH_LONG;
		}
		// R.layout.toast must contain a TextView with id R.id.message, or the setText below
		// throws.
		View layout = ctx.getLayoutInflater().inflate(R.layout.toast, null);

		TextView title = (TextView) layout.findViewById(R.id.message);
		title.setText(ctx.getResources().getString(message_id));// 需要显示的内容
		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(x);
		toast.setView(layout);
		toast.show();

	}

	/**** 公用Toast ****/
	public static void showToast(Activity ctx, String message, int time) {
		int x = 0;
		if (time == 0) {
			x = Toast.LENGTH_SHORT;
		} else {
			x = Toast.LENGTH_LONG;
		}
		View layout = ctx.getLayoutInflater().inflate(R.layout.toast, null);

		TextView title = (TextView) layout.findViewById(R.id.message);
		title.setText(message);// 需要显示的内容
		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(x);
		toast.setView(layout);
		toast.show();

	}

	/**** 公用Toast ****/
	public static void showToast_bottom(Activity ctx, int message_id) {
		int x = Toast.LENGTH_SHORT;
		View layout = ctx.getLayoutInflater().inflate(R.layout.toast, null);

		TextView title = (TextView) layout.findViewById(R.id.message);
		title.setText(ctx.getResources().getString(message_id));// 需要显示的内容
		Toast toast = new Toast(ctx);
		// Bottom-centred, raised 50 pixels (not dip) from the bottom edge, and always short,
		// unlike showToast.
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.setDuration(x);
		toast.setView(layout);
		toast.show();

	}

	/**** 公用Toast ****/
	public static void showToast_bottom(Activity ctx, String message) {
		int x = Toast.LENGTH_SHORT;
		View layout = ctx.getLayoutInflater().inflate(R.layout.toast, null);

		TextView title = (TextView) layout.findViewById(R.id.message);
		title.setText(message);// 需要显示的内容
		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.setDuration(x);
		toast.setView(layout);
		toast.show();

	}

	public static String getString(Activity ctx, int id, String s) {
		// The resource must use format placeholders such as %s; extra arguments are ignored and
		// missing ones make format throw.
		return String.format(ctx.getResources().getString(id), s);
	}

	public static String getString(Activity ctx, int id, String s1, String s2) {
		return String.format(ctx.getResources().getString(id), s1, s2);
	}

	public static SpannableStringBuilder getColorString(Activity ctx, int id, String s, int colorId) {
		String str = String.format(ctx.getResources().getString(id), s);
		// indexOf finds the first match, so the coloured range is the first place s occurs in the
		// formatted text. The resource must contain a placeholder, or s may be absent and the -1
		// start is rejected by setSpan.
		int start = str.indexOf(String.valueOf(s));
		int end = start + String.valueOf(s).length();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(colorId)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

}
