/*
 * Lets the merchant change their password. The confirm button validates the three fields, posts
 * the merchant id with the old and new passwords to Consts.Changepass_url, and shows the server's
 * message. On a success result it also stores the new password beside the saved name in
 * PreferencesService and closes the screen.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.merchant.application.ToolApplication;
import com.cybenex.merchant.util.AlertDialogUtil;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.PreferencesService;
import com.cybenex.merchant.util.ToastUtil;

import httputils.MyCallBack;
import httputils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiugaiMimaActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private TextView queren;
	private EditText yuanmima, xinmima, xinmimatwo;
	private AlertDialogUtil alertDialogUtil;
	private PreferencesService preferencesService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xigaimima);
		alertDialogUtil = new AlertDialogUtil(this);
		preferencesService = new PreferencesService(this);
		init();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		queren = (TextView) findViewById(R.id.queren);
		yuanmima = (EditText) findViewById(R.id.yuanmima);
		xinmima = (EditText) findViewById(R.id.xinmima);
		xinmimatwo = (EditText) findViewById(R.id.xinmimatwo);
		back.setOnClickListener(this);
		queren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.queren:
			// Inputs are trimmed, so surrounding spaces never count toward length or equality.
			final String oldpass = yuanmima.getText().toString().trim();

			final String newpass = xinmima.getText().toString().trim();
			String newpasstwo = xinmimatwo.getText().toString().trim();
			// Checks run in a fixed order and only the first failure is reported: the new
			// password's length (6 to 20 after trimming), then all three fields non-empty, then
			// the two new entries matching. For example, a 4-character new password shows the
			// length message even when the old password is blank.
			if (!(newpass.length() < 6 || newpass.length() > 20)) {
				if (!"".equals(oldpass) && !"".equals(newpass)
						&& !"".equals(newpasstwo)) {
					if (newpass.equals(newpasstwo)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("Merchants_id", ToolApplication.getLoginUser()
								.getMerchants_id());
						map.put("oldpassword", oldpass);
						map.put("password", newpass);
						String url = Consts.Changepass_url;
						// The loading dialog is hidden in both callbacks, before the response is
						// parsed.
						alertDialogUtil.show();
						XUtil.Post(url, map, new MyCallBack<String>() {
							@Override
							public void onSuccess(String result) {
								super.onSuccess(result);
								alertDialogUtil.hide();
								JSONObject json;
								try {
									json = new JSONObject(result);
									String msg = json.optString("result");
									String message = json.optString("message");
									if ("success".equals(msg)) {
										ToastUtil.show(
												XiugaiMimaActivity.this,
												message);
										// The saved name is stored again with the new password, so
										// the stored pair carries the changed password.
										String name = preferencesService.getname();
										preferencesService.savename(name, newpass);
										finish();
									} else {
										ToastUtil.show(
												XiugaiMimaActivity.this,
												message);
									}
								} catch (JSONException e) {
									// A body that is not JSON only prints the stack trace; no
									// toast appears and the screen stays open.
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
								super.onError(ex, isOnCallback);
								alertDialogUtil.hide();
								ToastUtil.show(XiugaiMimaActivity.this,
										R.string.http);
							}
						});
					} else {
						ToastUtil.show(XiugaiMimaActivity.this, "两次新密码输入不一致！");
					}

				} else {
					ToastUtil.show(XiugaiMimaActivity.this, "输入项不能为空！");
				}
			} else {
				ToastUtil.show(XiugaiMimaActivity.this, "请输入长度为6至20位的密码！");
			}
			break;
		}
	}

}
