/*
 * Shows the logged-in merchant's home screen: each time it becomes visible it posts the merchant
 * id to the detail endpoint, fills in the avatar, name, points and invite code, and copies the
 * image name and balance back onto the shared login user. Tiles open the other screens. The share
 * tile builds a ShareSDK one-key share of a registration link that carries the merchant id, and
 * the QR tile starts a scanner whose returned text is posted as an order id. The progress dialog
 * is shown before every request and hidden first in both callbacks, and the back key is
 * intercepted for an exit confirmation.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cybenex.merchant.application.ToolApplication;
import com.cybenex.merchant.entity.User;
import com.cybenex.merchant.util.AlertDialogUtil;
import com.cybenex.merchant.util.CircularImage;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.GsonUtils;
import com.cybenex.merchant.util.ToastUtil;
import com.cybenex.merchant.util.XUtilsImageUtils;

import httputils.MyCallBack;
import httputils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zxing.activity.CaptureActivity;

public class HomeActivity extends Activity implements View.OnClickListener {

	private LinearLayout order, jifenguanli, yaoqing, fenxiang, guanzhu, xiugai;
	private TextView chongzhi, name, jifen, yaoqingma;
	private CircularImage touxiang;
	private ImageView erweima;
	/**
	 * One progress dialog serves both requests; each show() is paired with a hide() in onSuccess
	 * and in onError.
	 */
	private AlertDialogUtil alertDialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		alertDialogUtil = new AlertDialogUtil(HomeActivity.this);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetching in onStart rather than onCreate refreshes the header every time the screen
		// comes back to the front, for example after the recharge or points screens close.
		getDetail();
	}

	private void getDetail() {
		Map<String, String> map = new HashMap<String, String>();
		// The merchant id is the only request field, so getLoginUser() must already return a user
		// when this screen starts.
		map.put("Merchants_id", ToolApplication.getLoginUser().getMerchants_id());
		String url = Consts.MerchantDetail;
		alertDialogUtil.show();
		XUtil.Post(url, map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// Hiding before parsing means a malformed reply that throws JSONException below
				// still clears the dialog.
				alertDialogUtil.hide();
				try {
					JSONObject json = new JSONObject(result);
					String result_res = json.optString("result");
					String message = json.optString("message");
					if ("success".equals(result_res)) {
						User user = GsonUtils.JsonToBean(json.optString("info"), User.class);
						// A null or empty image name falls back to the bundled default avatar.
						// Otherwise the image is loaded from the merchant image base URL plus that
						// name, and the name is stored on the login user.
						if (user.getMerchants_img() != null
								&& !"".equals(user.getMerchants_img())) {
							XUtilsImageUtils.display(touxiang, Consts.MerchantImage_url+user.getMerchants_img());
							ToolApplication.getLoginUser()
									.setMerchants_img(
											user.getMerchants_img());
						}else {
							touxiang.setBackgroundResource(R.drawable.touxiang);
						}
						name.setText(user.getMerchants_Name());
						jifen.setText("我的积分：" + user.getBalance());
						yaoqingma.setText("我的邀请码:" + user.getInviteCode());
						// Keeps the login user's balance in step with the points value just
						// displayed.
						ToolApplication.getLoginUser().setBalance(
								user.getBalance());
					} else {
						ToastUtil.show(HomeActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				alertDialogUtil.hide();
				ToastUtil.show(HomeActivity.this, R.string.http);
			}

		});
	}

	private void init() {
		erweima = (ImageView) findViewById(R.id.erweima);
		touxiang = (CircularImage) findViewById(R.id.touxiang);
		chongzhi = (TextView) findViewById(R.id.chongzhi);
		name = (TextView) findViewById(R.id.name);
		jifen = (TextView) findViewById(R.id.jifen);
		yaoqingma = (TextView) findViewById(R.id.yaoqingma);
		order = (LinearLayout) findViewById(R.id.order);
		jifenguanli = (LinearLayout) findViewById(R.id.jifenguanli);
		yaoqing = (LinearLayout) findViewById(R.id.yaoqing);
		fenxiang = (LinearLayout) findViewById(R.id.fenxiang);
		guanzhu = (LinearLayout) findViewById(R.id.guanzhu);
		xiugai = (LinearLayout) findViewById(R.id.xiugai);
		erweima.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		order.setOnClickListener(this);
		jifenguanli.setOnClickListener(this);
		yaoqing.setOnClickListener(this);
		fenxiang.setOnClickListener(this);
		guanzhu.setOnClickListener(this);
		xiugai.setOnClickListener(this);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erweima:
			Intent openCameraIntent = new Intent(HomeActivity.this,
					CaptureActivity.class);
			// Request code 0 is never checked on return; onActivityResult acts on any result that
			// comes back OK.
			startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.chongzhi:
			Intent intent = new Intent(HomeActivity.this, ChongZhiActivity.class);
			startActivity(intent);
			break;
		case R.id.order:
			Intent intent2 = new Intent(HomeActivity.this, OrderActivity.class);
			startActivity(intent2);
			break;
		case R.id.jifenguanli:
			Intent intent3 = new Intent(HomeActivity.this,
					PointManageActivity.class);
			startActivity(intent3);

			break;
		case R.id.yaoqing:
			Intent intent4 = new Intent(HomeActivity.this,
					YaoQingActivity.class);
			startActivity(intent4);
			break;
		case R.id.fenxiang:
			showShare();
			break;
		case R.id.guanzhu:
			Intent intent6 = new Intent(HomeActivity.this, FouseActivity.class);
			startActivity(intent6);
			break;
		case R.id.xiugai:
			Intent intent7 = new Intent(HomeActivity.this,
					XiugaiMimaActivity.class);
			startActivity(intent7);
			break;
		default:
			break;
		}

	}

	private void showShare() {
		// ShareSDK is initialised on every tap before the panel is built. The same registration
		// link, with the merchant id appended, is used as the title link, the share link and the
		// site link.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("聚慧宝");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.share-host.example/zhuce.aspx?Merchants_id="+ToolApplication.getLoginUser().getMerchants_id());
		// text是分享文本
		oks.setText("请下载并注册");
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://www.share-host.example/logo.png");
		// url是分享链接
		oks.setUrl("http://www.share-host.example/zhuce.aspx?Merchants_id="+ToolApplication.getLoginUser().getMerchants_id());
		// comment是对这条分享的评论
		oks.setComment("请下载并注册");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.share-host.example/zhuce.aspx?Merchants_id="+ToolApplication.getLoginUser().getMerchants_id());
		// 启动分享GUI
		oks.show(this);

	}

	/**
	 * 接收二维码扫码后的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled scan sends nothing. The scanned text under the
		// extra key result is put into the query string with an empty form map, so a scan of 123
		// posts to Consts.ErWerMa + "?OrderId=123".
		if (resultCode == RESULT_OK) {
			String orderid = data.getExtras().getString("result");
			String url = Consts.ErWerMa + "?OrderId=" + orderid;
			Map<String, String> map = new HashMap<String, String>();
			alertDialogUtil.show();
			XUtil.Post(url, map, new MyCallBack<String>() {

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					alertDialogUtil.hide();
					try {
						JSONObject json = new JSONObject(result);
						String result_res = json.optString("result");
						String message = json.optString("message");
						// Both outcomes show the server's message, so the user sees its text
						// whether or not the order was accepted.
						if ("success".equals(result_res)) {
							ToastUtil.show(HomeActivity.this, message);
						} else {
							ToastUtil.show(HomeActivity.this, message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					alertDialogUtil.hide();
					ToastUtil.show(HomeActivity.this, R.string.http);
				}

			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog is shown first and its window content is then replaced with layout2, so
			// the title and the two buttons wired below are the ones actually on screen.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			final LayoutInflater in = LayoutInflater
					.from(HomeActivity.this);
			View layout2 = in.inflate(
					R.layout.dialog_shanchu, null);
			dialog.setView(getLayoutInflater().inflate(R.layout.dialog_shanchu,
					null));
			dialog.show();
			dialog.getWindow().setContentView(layout2);
			TextView title = (TextView) layout2.findViewById(R.id.title);
			title.setText("确认退出?");
			final TextView queding = (TextView) layout2
					.findViewById(R.id.queding);
			final TextView quxiao = (TextView) layout2
					.findViewById(R.id.quxiao);
			quxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			queding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Confirming finishes the activity and then ends the whole process with
					// System.exit(0).
					finish();
					System.exit(0);
				}
			});
			// Returning true consumes the back press, so the activity stays open until the user
			// confirms.
			return true;
		}
		// All other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
