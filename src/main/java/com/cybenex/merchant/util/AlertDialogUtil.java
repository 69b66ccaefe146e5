/*
 * Shows and hides one dialog built from layout_view_transit, kept in a static field shared by
 * every instance: show skips building while a dialog exists, and hide dismisses it.
 */
package com.cybenex.merchant.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cybenex.merchant.R;

public class AlertDialogUtil {
	private static AlertDialog alertDialog = null;

	private Context context;

	public AlertDialogUtil(Context context) {
		this.context = context;
	}

	/**
	 * 转场动画
	 * 
	 */
	public void show() {
		if (alertDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.layout_view_transit, null);
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
			alertBuilder.setView(view);
			alertDialog = alertBuilder.show();
		}
	}

	public void hide() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			// Clearing the slot lets the next show build a new dialog.
			alertDialog = null;
		}
	}
}
