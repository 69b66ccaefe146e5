/*
 * Parses JSON into a given class with one shared Gson instance.
 */
package com.cybenex.merchant.util;

import com.google.gson.Gson;

public class GsonUtils {
	private static Gson gson = new Gson();

	public static <T> T JsonToBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
