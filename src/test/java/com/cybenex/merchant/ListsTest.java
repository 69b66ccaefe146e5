/*
 * Tests the list screens against MerchantServer. It covers orders by tab with paging, pull to
 * refresh and row formats, and point records along with the empty offline case. It also covers
 * followers and consumers, including a reply with no info, and invitations, with the QR code
 * decoded back to text. Lists load asynchronously, so each check polls through Backend.waitFor.
 * Two tests swap a Consts address for one load and then restore it.
 */
package com.cybenex.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.cybenex.merchant.Backend.open;
import static com.cybenex.merchant.Backend.text;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.cybenex.merchant.entity.OrderEntity;
import com.cybenex.merchant.util.Consts;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * True only when the adapter has rows and every row is an OrderEntity in the given state; an
	 * empty list gives false, so a tab still loading can't pass.
	 */
	private static boolean allInState(ListView list, String state) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!state.equals(((OrderEntity) adapter.getItem(i)).getState())) {
				return false;
			}
		}
		return adapter.getCount() > 0;
	}

	/** A row that showed an avatar, bound again to a row without one: what its touxiang still shows. */
	private static Drawable recycledAvatar(ListView list) {
		// Binds row 0 into a fresh view, forces a drawable into its avatar, then rebinds the same
		// view to row 1, which the test expects to have no avatar; a null result shows the adapter
		// clears the old image.
		View row = list.getAdapter().getView(0, null, list);
		((ImageView) row.findViewById(R.id.touxiang)).setImageResource(R.drawable.moren1);
		list.getAdapter().getView(1, row, list);
		return ((ImageView) row.findViewById(R.id.touxiang)).getDrawable();
	}

	private static void touch(View view, int action, float y) {
		// A synthetic event at x 100; AbPullListView compares only the y of the up event with the
		// y of the down event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	@Test
	public void ordersShowRowsByTabAndPage() throws InterruptedException {
		OrderActivity orders = open(Backend.login("shop1", "123456"), R.id.order, OrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.car_list);
		// The first page holds 10 rows, the server's page size.
		Backend.waitFor(() -> list.getCount() == 10);
		// Row 1 is a cash order with the payment image gone; row 2, paid by Alipay, shows it, and
		// row 3 is WeChat.
		View cash = list.getAdapter().getView(1, null, list);
		assertEquals("订单号：D20260002", text(cash, R.id.orderno));
		assertEquals("王五", text(cash, R.id.phone));
		assertEquals("分配比例：10%", text(cash, R.id.fenpei));
		assertEquals("￥20.00", text(cash, R.id.money));
		assertEquals("现金支付", text(cash, R.id.paysate));
		assertEquals(View.GONE, cash.findViewById(R.id.imageone).getVisibility());
		View alipay = list.getAdapter().getView(2, null, list);
		assertEquals("支付宝", text(alipay, R.id.paysate));
		assertEquals(View.VISIBLE, alipay.findViewById(R.id.imageone).getVisibility());
		assertEquals("微信", text(list.getAdapter().getView(3, null, list), R.id.paysate));
		assertNull(recycledAvatar(list));

		// Once a scroll stops on the last row, onLoadMore fetches page 2, and the two extra rows
		// make 12.
		list.smoothScrollToPosition(9);
		// The looper is idled in 50 ms steps so the smooth-scroll frames run, for up to 300 rounds
		// before the count is asserted.
		for (int i = 0; i < 300 && list.getCount() == 10; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertEquals(12, list.getCount());
		list.setSelection(0);
		Backend.waitFor(() -> list.getFirstVisiblePosition() == 0);
		// Back at the top, a drag from y 10 down to 300 counts as a pull-down, so onRefresh
		// reloads only page 1 and the count returns to 10.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_UP, 300);
		Backend.waitFor(() -> list.getCount() == 10);

		// The shangpin tab must list only orders in state 1, and tab3 only orders in state 0.
		orders.findViewById(R.id.shangpin).performClick();
		Backend.waitFor(() -> allInState(list, "1"));
		orders.findViewById(R.id.tab3).performClick();
		Backend.waitFor(() -> allInState(list, "0"));
	}

	@Test
	public void pointsShowBalanceAndRecordsOrStayEmptyOffline() throws InterruptedException {
		HomeActivity home = Backend.login("shop1", "123456");
		Backend.waitFor(() -> text(home, R.id.name).length() > 0);
		PointManageActivity points = open(home, R.id.jifenguanli, PointManageActivity.class);
		ListView list = (ListView) points.findViewById(R.id.car_list);
		// shop1 has three point records.
		Backend.waitFor(() -> list.getCount() == 3);
		assertEquals("100.00", text(points, R.id.money));
		assertEquals("充值", text(list.getAdapter().getView(0, null, list), R.id.content));
		Backend.waitFor(() -> ((ImageView) points.findViewById(R.id.image)).getDrawable() != null);
		assertEquals(ChongZhiActivity.class.getName(), open(points, R.id.chongzhi, ChongZhiActivity.class).getClass().getName());

		String address = Consts.JIfenManage;
		// Nothing is expected to answer on local port 9, so the request fails; the screen must
		// still close its loading dialog and show no rows.
		Consts.JIfenManage = "http://127.0.0.1:9/APP/AppMerchants/MerchantsIntegral.aspx";
		PointManageActivity offline = Robolectric.setupActivity(PointManageActivity.class);
		// Read right after setup, the latest dialog is the loading dialog this screen opened.
		Dialog loading = ShadowDialog.getLatestDialog();
		Backend.waitFor(() -> !loading.isShowing());
		Consts.JIfenManage = address;
		assertEquals(0, ((ListView) offline.findViewById(R.id.car_list)).getCount());
	}

	@Test
	public void followersAndConsumersByTab() throws Exception {
		FouseActivity fouse = open(Backend.login("shop1", "123456"), R.id.guanzhu, FouseActivity.class);
		ListView list = (ListView) fouse.findViewById(R.id.car_list);
		Backend.waitFor(() -> list.getCount() == 2);
		// The count text follows the tab, first 2 and then 3.
		assertEquals("当前共有2人消费", text(fouse, R.id.number));
		assertEquals("李四", text(list.getAdapter().getView(0, null, list), R.id.name));
		fouse.findViewById(R.id.shangpin).performClick();
		Backend.waitFor(() -> list.getCount() == 3);
		assertEquals("当前共有3人消费", text(fouse, R.id.number));
		assertNull(recycledAvatar(list));

		// A throwaway server on a free port answers every path with success and no info field, to
		// check that such a reply empties the list.
		HttpServer noInfo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		noInfo.createContext("/", exchange -> {
			// A length of 0 selects chunked encoding, so the body needs no known size, and close
			// ends it.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("{\"result\":\"success\"}".getBytes());
			exchange.close();
		});
		noInfo.start();
		String address = Consts.UseFouse_url;
		Consts.UseFouse_url = "http://127.0.0.1:" + noInfo.getAddress().getPort() + "/";
		fouse.findViewById(R.id.shangjia).performClick();
		// The shangjia tab reloads from the swapped address and must end with zero rows.
		Backend.waitFor(() -> list.getCount() == 0);
		Consts.UseFouse_url = address;
		noInfo.stop(0);
	}

	@Test
	public void invitationsAndMyQrCode() throws Exception {
		YaoQingActivity yaoqing = open(Backend.login("shop1", "123456"), R.id.yaoqing, YaoQingActivity.class);
		ListView list = (ListView) yaoqing.findViewById(R.id.list);
		Backend.waitFor(() -> list.getCount() == 1 && text(yaoqing, R.id.zhijie).equals("1"));
		assertEquals("100.00", text(yaoqing, R.id.money));
		assertEquals("JH1001", text(yaoqing, R.id.yaoqingma));
		assertEquals("赵六", text(list.getAdapter().getView(0, null, list), R.id.name));

		MyErWeiMaActivity erweima = open(yaoqing, R.id.er, MyErWeiMaActivity.class);
		// The drawable must be a BitmapDrawable holding the QR bitmap MyErWeiMaActivity built.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) erweima.findViewById(R.id.erweima)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Copies the pixels row by row, with the stride equal to the width, in the layout
		// RGBLuminanceSource reads.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Decoding with ZXing proves that the image encodes the link for merchant id 1.
		assertEquals("http://www.share-host.example/zhuce.aspx?Merchants_id=1", new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
	}
}
