/*
 * Tests the change-password screen in order: empty field, too-short password, mismatched repeat,
 * wrong old password, then success. Success finishes the screen, saves the new password and lets
 * shop3 log in with it.
 */
package com.cybenex.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cybenex.merchant.util.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiugaiMimaActivityTest {

	/**
	 * Fills the three fields, submits, and waits for the expected toast; every call reuses the
	 * same screen.
	 */
	private static void submit(XiugaiMimaActivity screen, String old, String pass, String again, String toast)
			throws InterruptedException {
		((EditText) screen.findViewById(R.id.yuanmima)).setText(old);
		((EditText) screen.findViewById(R.id.xinmima)).setText(pass);
		((EditText) screen.findViewById(R.id.xinmimatwo)).setText(again);
		screen.findViewById(R.id.queren).performClick();
		Backend.waitForToast(toast);
	}

	@Test
	public void passwordIsCheckedThenChanged() throws InterruptedException {
		XiugaiMimaActivity screen = Backend.open(Backend.login("shop3", "111111"), R.id.xiugai, XiugaiMimaActivity.class);
		submit(screen, "", "222222", "222222", "输入项不能为空！");
		// Five characters is below the six-character minimum.
		submit(screen, "111111", "22222", "22222", "请输入长度为6至20位的密码！");
		submit(screen, "111111", "222222", "333333", "两次新密码输入不一致！");
		submit(screen, "000000", "222222", "222222", "原密码错误");
		submit(screen, "111111", "222222", "222222", "修改成功");
		assertTrue(screen.isFinishing());
		assertEquals("222222", new PreferencesService(screen).getpass());
		// Logging in again proves the server kept the new password, since login waits for
		// MainActivity to finish.
		Backend.login("shop3", "222222");
	}
}
