/*
 * Shows short centred toasts through one reused Toast built lazily from AppContext.getContext(),
 * so a new message replaces the text of the current one. Messages containing the login-expired
 * text are dropped, and errors while showing are swallowed.
 */
package com.norlabex.huopin.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 没有使用日志打印，提供只显示一个的toast显示
 */
public class ToastUtil {
	private static Toast toast = null;

	private static View view ;

	private ToastUtil() {

	}

	private static void getToast(Context ctx){
		if (toast == null) {
			toast = new Toast(ctx);
		}
		if (view == null) {
			// The view comes from makeText, so it holds the standard message TextView that
			// Toast.setText writes into.
			view = Toast.makeText(ctx, "", Toast.LENGTH_SHORT).getView();
		}
		toast.setView(view);
	}
	/**
	 * 外调用显示toast
	 */
	public static void showToast(CharSequence text) {
		if(text.toString().contains("当前用户登录状态已过期")){
			return;
		}
		Context ctx = AppContext.getContext();
		try {
			getToast(ctx);
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {

		}

	}



	/**
	 * 外调用显示toast
	 */
	public static void showToast(int text) {
		Context ctx = AppContext.getContext();
		// Zero is never a valid resource id, so it is treated as no message.
		if (text == 0) {
			return;
		}
		try {
			getToast(ctx);
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
		}

	}

	/**
	 * 取消toast
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}


}
