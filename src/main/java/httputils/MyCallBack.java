/*
 * Gives empty bodies for all four xUtils callback methods, so a subclass overrides only the events
 * it needs.
 */
package httputils;

import org.xutils.common.Callback;

public class MyCallBack<T> implements Callback.CommonCallback<T> {

	@Override
	public void onSuccess(T result) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
