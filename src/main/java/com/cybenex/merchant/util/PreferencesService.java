/*
 * Keeps one name and password pair in the private "user" preferences file. Each savename call
 * overwrites both values, and the getters return an empty string until something is saved.
 */
package com.cybenex.merchant.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录的用户名和密码
 */
public class PreferencesService {
	private SharedPreferences preferences;

	public PreferencesService(Context context) {
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public void savename(String name, String pass) {
		// commit writes to disk before returning.
		preferences.edit().putString("name", name).putString("pass", pass).commit();
	}

	public String getname() {
		return preferences.getString("name", "");
	}

	public String getpass() {
		return preferences.getString("pass", "");
	}
}
