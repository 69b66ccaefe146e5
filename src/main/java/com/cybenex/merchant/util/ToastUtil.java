/*
 * Shows short toasts from any thread by posting them to the main looper. The toast therefore
 * appears after the caller returns, not during the call.
 */
package com.cybenex.merchant.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示，工作线程里调用也在主线程显示
 */
public class ToastUtil {

	public static void show(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void show(Context context, int resId) {
		// The string is resolved on the calling thread before posting.
		show(context, context.getString(resId));
	}
}
