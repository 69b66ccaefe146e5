/*
 * Shared helpers for the Robolectric tests. A static block starts MerchantServer on a free port
 * once, unless merchant.url is already set. The helpers then drive screens by clicks and poll the
 * main looper until a condition holds. login and open chain screens by building each new activity
 * from the intent the previous one started.
 */
package com.cybenex.merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import merchantserver.MerchantServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Starts the replacement back end once and points Consts.url at it; waits on the main looper. */
class Backend {
	static {
		try {
			if (System.getProperty("merchant.url") == null) {
				// Port 0 lets the server take any free port; when merchant.url is already given,
				// that address is kept and no server starts.
				System.setProperty("merchant.url", new MerchantServer(0).url());
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = done.getAsBoolean();
		// Up to 500 rounds of about 20 ms each, roughly ten seconds plus idle time, before the
		// assertion fails.
		for (int i = 0; i < 500 && !ok; i++) {
			// Idling the main looper runs callbacks posted to it from other threads, such as the
			// update() calls AbTaskQueue posts after each get().
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Clicks a button of one screen and opens the screen it starts. */
	static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		// Building from the started intent passes along its extras, as a real launch would.
		return Robolectric.buildActivity(screen, next(from)).setup().get();
	}

	/** Logs in through MainActivity and opens the HomeActivity it starts. */
	static HomeActivity login(String name, String pass) throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((EditText) main.findViewById(R.id.phone)).setText(name);
		((EditText) main.findViewById(R.id.pass)).setText(pass);
		main.findViewById(R.id.login).performClick();
		// The login reply arrives asynchronously; the wait ends once MainActivity is finishing,
		// and the assertion fails if it never does.
		waitFor(main::isFinishing);
		return Robolectric.buildActivity(HomeActivity.class, next(main)).setup().get();
	}
}
