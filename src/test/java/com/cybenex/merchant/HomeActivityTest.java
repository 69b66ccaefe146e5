/*
 * Tests the home screen after logging in against MerchantServer. It checks the merchant name,
 * points, invitation code, and the avatar or its placeholder. It also checks that a scanned order
 * is confirmed only once, that the back key brings up an exit dialog, and that the share chooser
 * carries the invitation link.
 */
package com.cybenex.merchant;

import static com.cybenex.merchant.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import zxing.activity.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeShowsTheMerchantAndItsAvatar() throws InterruptedException {
		HomeActivity home = Backend.login("shop1", "123456");
		// The name fills in once the merchant details arrive, so the other fields are read only
		// after it is non-empty.
		Backend.waitFor(() -> text(home, R.id.name).length() > 0);
		assertEquals("我的积分：100.00", text(home, R.id.jifen));
		assertEquals("我的邀请码:JH1001", text(home, R.id.yaoqingma));
		ImageView touxiang = (ImageView) home.findViewById(R.id.touxiang);
		Backend.waitFor(() -> touxiang.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void homeShowsThePlaceholderWithoutAvatar() throws InterruptedException {
		// The test expects shop2 to have no avatar, so the view keeps the placeholder background
		// and no drawable.
		HomeActivity home = Backend.login("shop2", "654321");
		Backend.waitFor(() -> "聚慧宝二号店".equals(text(home, R.id.name)));
		ImageView touxiang = (ImageView) home.findViewById(R.id.touxiang);
		assertNotNull(touxiang.getBackground());
		assertNull(touxiang.getDrawable());
	}

	@Test
	public void scannedOrderIsConfirmedOnce() throws InterruptedException {
		HomeActivity home = Backend.login("shop1", "123456");
		home.findViewById(R.id.erweima).performClick();
		Intent scan = Backend.next(home);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scan result is order id 1; the first confirmation turns its State from 0 to 1 on the
		// server.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1"));
		Backend.waitForToast("订单确认成功");
		// Sending the same id again finds State 1 and gets the failure toast, which is what makes
		// the confirmation happen only once.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1"));
		Backend.waitForToast("订单不存在或已确认");
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws InterruptedException {
		HomeActivity home = Backend.login("shop1", "123456");
		// Down then up makes a full back press, and the screen answers with a dialog instead of
		// closing.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认退出?", text(dialog.getWindow().getDecorView(), R.id.title));
		// Cancelling closes the dialog and leaves the screen running.
		dialog.findViewById(R.id.quxiao).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void shareHandsTheInvitationLinkToTheChooser() throws InterruptedException {
		HomeActivity home = Backend.login("shop1", "123456");
		home.findViewById(R.id.fenxiang).performClick();
		Intent chooser = Backend.next(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// endsWith allows other text ahead of the link in the shared message; shop1 is merchant 1.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.share-host.example/zhuce.aspx?Merchants_id=1"));
	}
}
