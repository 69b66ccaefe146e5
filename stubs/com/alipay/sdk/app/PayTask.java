// Alipay billing stand-in (stubs/): no payment is made; every pay() answers unpaid (6001, cancelled) in Alipay's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Both arguments are ignored here, unlike Alipay's PayTask, which pays with payInfo.
	 */
	public String pay(String payInfo, boolean showLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
