/*
 * Tests the login screen. Empty fields give a toast, back asks before leaving, and wrong
 * credentials keep the screen open. After a successful login by phone number, the stored user and
 * the prefilled name and password are checked, along with the app's backup flag.
 */
package com.cybenex.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.merchant.application.ToolApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void loginScreenChecksFieldsAndAsksBeforeLeaving() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.login).performClick();
		// Both fields are empty at this point.
		Backend.waitForToast("请输入正确的用户名和密码！");

		main.findViewById(R.id.back).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认退出?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.quxiao).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void loginKeepsTheUserAndFillsInTheSavedCredentials() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((EditText) main.findViewById(R.id.phone)).setText("13800000001");
		((EditText) main.findViewById(R.id.pass)).setText("wrong");
		main.findViewById(R.id.login).performClick();
		Backend.waitForToast("用户名或密码错误");
		assertFalse(main.isFinishing());

		// The phone number works as the user name because the server also matches Merchants_Tel.
		Backend.login("13800000001", "123456");
		assertEquals("聚慧宝一号店", ToolApplication.getLoginUser().getMerchants_Name());
		// A fresh login screen must show the credentials of the successful login, not the wrong
		// password typed before it.
		main = Robolectric.setupActivity(MainActivity.class);
		assertEquals("13800000001", ((EditText) main.findViewById(R.id.phone)).getText().toString());
		assertEquals("123456", ((EditText) main.findViewById(R.id.pass)).getText().toString());
		// FLAG_ALLOW_BACKUP must be off, which keeps the saved password out of Android backups.
		assertEquals(0, main.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
	}
}
