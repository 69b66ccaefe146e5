/*
 * Starts an asynchronous xUtils form POST, sending each map entry as one body parameter. Results
 * reach the given callback, and the returned handle can cancel the request.
 */
package httputils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * xUtils 异步表单请求
 */
public class XUtil {

	public static <T> Callback.Cancelable Post(String url, Map<String, String> map, Callback.CommonCallback<T> callback) {
		RequestParams params = new RequestParams(url);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		return x.http().post(params, callback);
	}
}
