/*
 * Sends form fields as a blocking xUtils POST and returns the response body as a string.
 */
package com.cybenex.merchant.util;

import org.apache.http.NameValuePair;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;

/**
 * 同步表单请求，连不上服务器时返回"-5"
 */
public class WebUtitle {

	public static String doPost(List<NameValuePair> list, String url) {
		RequestParams params = new RequestParams(url);
		for (NameValuePair pair : list) {
			params.addBodyParameter(pair.getName(), pair.getValue());
		}
		try {
			// Blocks the calling thread until the reply arrives. Any Throwable, not only a failed
			// connection, turns into "-5".
			return x.http().postSync(params, String.class);
		} catch (Throwable e) {
			return "-5";
		}
	}
}
