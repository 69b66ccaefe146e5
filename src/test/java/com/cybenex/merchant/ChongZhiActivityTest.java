/*
 * Tests the recharge screen with payment classes that always cancel. An empty amount is refused
 * with a toast. An Alipay payment of 50 ends in a cancelled-payment dialog. A WeChat payment opens
 * WXPayEntryActivity, which reports the cancellation. Back asks for confirmation. PayResult is
 * also checked on fixed answer strings.
 */
package com.cybenex.merchant;

import static com.cybenex.merchant.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.PayResult;
import com.cybenex.merchant.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChongZhiActivityTest {

	private static ChongZhiActivity open() throws InterruptedException {
		return Backend.open(Backend.login("shop1", "123456"), R.id.chongzhi, ChongZhiActivity.class);
	}

	/**
	 * Each step is checked for null because no dialog, or one without a title view, may be showing
	 * yet.
	 */
	private static Dialog dialogTitled(String title) throws InterruptedException {
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.title) != null
				&& title.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title)));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void alipayPaysTheAmountAndShowsTheStatusOfThePayment() throws InterruptedException {
		ChongZhiActivity chongzhi = open();
		chongzhi.findViewById(R.id.zhifu).performClick();
		// Paying with no amount entered must first give the wrong-amount toast.
		Backend.waitForToast("请输入正确的充值金额");

		((EditText) chongzhi.findViewById(R.id.inputmoney)).setText("50");
		chongzhi.findViewById(R.id.zhifu).performClick();
		// PayTask here always answers resultStatus 6001, so the dialog carries the
		// cancelled-payment title.
		dialogTitled("支付被取消");
	}

	@Test
	public void payResultReadsStatusAndResult() {
		// Each of five status codes must come back unchanged, and the result part keeps its inner
		// quotes.
		for (String status : new String[] { "9000", "8000", "6001", "6002", "4000" }) {
			PayResult result = new PayResult("resultStatus={" + status + "};memo={};result={out_trade_no=\"7\"}");
			assertEquals(status, result.getResultStatus());
			assertEquals("out_trade_no=\"7\"", result.getResult());
		}
	}

	@Test
	public void weixinOrdersSignsAndShowsTheAnswer() throws InterruptedException {
		ChongZhiActivity chongzhi = open();
		chongzhi.findViewById(R.id.weixin).performClick();
		chongzhi.findViewById(R.id.zhifu).performClick();
		Backend.waitForToast("请输入正确的充值金额");

		((EditText) chongzhi.findViewById(R.id.inputmoney)).setText("50");
		chongzhi.findViewById(R.id.zhifu).performClick();
		Intent[] paid = new Intent[1];
		// The one-element array lets the lambda keep the intent it found; WXAPIFactory's sendReq
		// starts WXPayEntryActivity carrying errCode -2.
		Backend.waitFor(() -> (paid[0] = Backend.next(chongzhi)) != null);
		// APP_ID must equal the appid that MerchantServer's Signature.aspx puts in the signed
		// fields.
		assertEquals("wx-merchant", Consts.APP_ID);
		WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class, paid[0]).setup().get();
		// Code -2 is WeChat's cancel code, and the entry screen shows it as the cancelled-payment
		// title.
		assertEquals("支付被取消", text(answer, R.id.title));
	}

	@Test
	public void backAsksBeforeLeavingUnpaid() throws InterruptedException {
		ChongZhiActivity chongzhi = open();
		chongzhi.findViewById(R.id.back).performClick();
		// Confirming the leave-unpaid question finishes the recharge screen.
		dialogTitled("确定不付款吗？").findViewById(R.id.queding).performClick();
		assertTrue(chongzhi.isFinishing());
	}
}
