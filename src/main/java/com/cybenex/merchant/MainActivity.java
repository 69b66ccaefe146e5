/*
 * Login screen. It prefills the phone and password fields from PreferencesService and posts the
 * trimmed credentials to the login endpoint. On a success reply it stores the parsed User in
 * ToolApplication, saves the credentials and replaces itself with HomeActivity. The back image
 * asks for exit confirmation using the same dialog pattern as the home screen.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.merchant.application.ToolApplication;
import com.cybenex.merchant.entity.User;
import com.cybenex.merchant.util.AlertDialogUtil;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.GsonUtils;
import com.cybenex.merchant.util.PreferencesService;
import com.cybenex.merchant.util.ToastUtil;

import httputils.MyCallBack;
import httputils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private EditText phone, pass;
	private TextView lose, login;
	private AlertDialogUtil alertDialogUtil;
	private PreferencesService preferencesService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		preferencesService = new PreferencesService(MainActivity.this);
		alertDialogUtil = new AlertDialogUtil(MainActivity.this);
		init();
	}

	private void init() {
		phone = (EditText) findViewById(R.id.phone);
		pass = (EditText) findViewById(R.id.pass);
		String name = preferencesService.getname();
		String passw = preferencesService.getpass();
		// Saved values are used only when both are non-empty and non-null; if either is missing,
		// both fields are cleared. Testing "".equals first cannot throw on null, because
		// equals(null) returns false.
		if ("".equals(name) || "".equals(passw) || name == null
				|| passw == null) {
			phone.setText("");
			pass.setText("");
		}else {
			phone.setText(name);
			pass.setText(passw);
		}
		back = (ImageView) findViewById(R.id.back);
		lose = (TextView) findViewById(R.id.lose);
		lose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		login = (TextView) findViewById(R.id.login);
		// Drawable alpha runs from 0 to 255, so 60 leaves the login button background about a
		// quarter opaque.
		login.getBackground().setAlpha(60);

		back.setOnClickListener(this);
		lose.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			final LayoutInflater in = LayoutInflater
					.from(MainActivity.this);
			View layout2 = in.inflate(
					R.layout.dialog_shanchu, null);
			dialog.setView(getLayoutInflater().inflate(R.layout.dialog_shanchu,
					null));
			dialog.show();
			// Content is set after show() so that layout2, whose buttons receive the listeners
			// below, becomes the dialog's window content.
			dialog.getWindow().setContentView(layout2);
			TextView title = (TextView) layout2.findViewById(R.id.title);
			title.setText("确认退出?");
			final TextView queding = (TextView) layout2
					.findViewById(R.id.queding);
			final TextView quxiao = (TextView) layout2
					.findViewById(R.id.quxiao);
			quxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			queding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
					System.exit(0);
				}
			});
			break;
		case R.id.login:
			final String phonestr = phone.getText().toString().trim();
			final String passstr = pass.getText().toString().trim();
			// Blank input after trimming is rejected locally with a toast and no request is made;
			// a phone entry of three spaces, for example, trims to empty.
			if("".equals(phonestr) || "".equals(passstr)){
				ToastUtil.show(MainActivity.this, "请输入正确的用户名和密码！");
			}else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("password", passstr);
				map.put("userName", phonestr);
				String url = Consts.Login_url;
				alertDialogUtil.show();
				XUtil.Post(url, map, new MyCallBack<String>() {

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						alertDialogUtil.hide();
						try {
							JSONObject json = new JSONObject(result);
							String result_res = json.optString("result");
							String message = json.optString("message");
							if ("success".equals(result_res)) {
								User user = GsonUtils.JsonToBean(
										json.optString("info"), User.class);
								ToolApplication.setUser(user);
								// Credentials are saved only after the server accepts them, so the
								// next launch prefills a pair that last worked.
								preferencesService.savename(phonestr, passstr);
								Intent intent = new Intent(MainActivity.this,
										HomeActivity.class);
								startActivity(intent);
								// Finishing removes the login screen from the back stack, so
								// pressing back on the home screen reaches its exit dialog instead
								// of returning here.
								finish();
							} else {
								ToastUtil.show(MainActivity.this, message);
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON is only logged; the dialog was
							// already hidden before parsing.
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						alertDialogUtil.hide();
						ToastUtil.show(MainActivity.this, R.string.http);
					}

				});
			}
			break;

		default:
			break;
		}

	}
}
