/*
 * Lets the logged-in merchant type an amount and pay it through one of two channels chosen by a
 * pair of checkboxes. Tapping the pay view checks which box is set. The WeChat path posts the
 * amount to create an order, takes the first returned order id, posts that id again for signed
 * prepay fields and hands a PayReq to the WeChat SDK. The Alipay path posts the amount for a
 * signed description, runs PayTask on a worker thread, and sends the result back through mHandler
 * as an SDK_PAY_FLAG message, which is shown in a one-button dialog. Every request shows the
 * shared loading dialog and hides it in both its success and error callbacks.
 */
package com.cybenex.merchant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cybenex.merchant.application.ToolApplication;
import com.cybenex.merchant.entity.OrderEntity;
import com.cybenex.merchant.entity.OrderUtilEntiy;
import com.cybenex.merchant.util.AlertDialogUtil;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.GsonUtils;
import com.cybenex.merchant.util.PayResult;
import com.cybenex.merchant.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import httputils.MyCallBack;
import httputils.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhiActivity extends Activity implements View.OnClickListener {
	private AlertDialogUtil alertDialogUtil;
	private ImageView back;
	private TextView title;
	private TextView yunfei;
	private TextView zhifu;
	private String paymoney = "";
	/**
	 * onClick keeps these two boxes mutually exclusive, and init starts with zhifubao checked.
	 * Tapping a box that is already checked toggles it off, but onClick then checks it again, so
	 * one of them stays set.
	 */
	private CheckBox zhifubao, weixin;
	private EditText inputmoney;
	private String id = "";
	/**
	 * Created when the activity is constructed with no app id; weixin registers the
	 * server-supplied appid on it just before each sendReq.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private OrderUtilEntiy orderUtilEntiy;
	private OrderEntity orderEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		alertDialogUtil = new AlertDialogUtil(this);
		init();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		zhifu = (TextView) findViewById(R.id.zhifu);
		zhifubao = (CheckBox) findViewById(R.id.zhifubao);
		inputmoney = (EditText) findViewById(R.id.inputmoney);
		weixin = (CheckBox) findViewById(R.id.weixin);
		zhifubao.setChecked(true);

		back.setOnClickListener(this);
		zhifu.setOnClickListener(this);
		zhifubao.setOnClickListener(this);
		weixin.setOnClickListener(this);

	}

	public void onClick(View s) {
		switch (s.getId()) {
		case R.id.back:

			// The copy inflated for setView is replaced by view2 once the dialog is shown, so only
			// view2's buttons are wired. Because of that, the title and button texts must be set
			// on view2.
			final AlertDialog dlg2 = new AlertDialog.Builder(this).create();
			LayoutInflater in2 = LayoutInflater.from(this);
			View view2 = in2.inflate(R.layout.dialog_shanchu, null);
			dlg2.setView(getLayoutInflater().inflate(R.layout.dialog_shanchu,
					null));
			dlg2.show();
			dlg2.getWindow().setContentView(view2);
			TextView title2 = (TextView) view2.findViewById(R.id.title);
			title2.setText("确定不付款吗？");

			TextView queding = (TextView) view2.findViewById(R.id.queding);
			TextView quxiao = (TextView) view2.findViewById(R.id.quxiao);
			quxiao.setText("再想想");
			queding.setText("不付款");

			quxiao.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dlg2.dismiss();
				}
			});
			// Confirming finishes the activity, which abandons the payment; the cancel button only
			// closes the dialog.
			queding.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					finish();
				}
			});
			break;
		case R.id.zhifubao:
			zhifubao.setChecked(true);
			weixin.setChecked(false);
			break;
		case R.id.weixin:
			zhifubao.setChecked(false);
			weixin.setChecked(true);
			break;
		case R.id.zhifu:
			// If both boxes were somehow checked, the else-if order would give the zhifubao path
			// priority.
			if (zhifubao.isChecked()) {
				zhifubao();
			} else if (weixin.isChecked()) {
				weixinorder();
			}

			break;
		}
	}

	/**
	 * First step of the WeChat path. It sends the trimmed text of inputmoney unchanged together
	 * with the merchant id. On a "success" result, only the id of the first info entry is passed
	 * on to weixin; any other result shows the server message.
	 */
	public void weixinorder() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("money", inputmoney.getText().toString().trim());
		map.put("Merchants_id", ToolApplication.getLoginUser().getMerchants_id());
		String url = Consts.WeixinOrder;
		alertDialogUtil.show();
		XUtil.Post(url, map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				alertDialogUtil.hide();
				orderUtilEntiy = GsonUtils.JsonToBean(result,
						OrderUtilEntiy.class);
				if (orderUtilEntiy.getResult().equals("success")) {
					weixin(orderUtilEntiy.getInfo().get(0).getId());
				} else {

					ToastUtil.show(ChongZhiActivity.this,
							orderUtilEntiy.getMessage());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				alertDialogUtil.hide();
				ToastUtil.show(ChongZhiActivity.this, R.string.http);
			}
		});
	}

	/**
	 * Second step of the WeChat path. It exchanges the order id for the prepay fields and copies
	 * them one by one into a PayReq for the WeChat SDK.
	 */
	private void weixin(String orderid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderid);
		String url = Consts.Weixin_url;
		alertDialogUtil.show();
		XUtil.Post(url, map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				alertDialogUtil.hide();
				JSONObject json;
				try {
					json = new JSONObject(result);
					String result_res = json.optString("result");
					String message = json.optString("message");
					if ("success".equals(result_res)) {

						// optString returns the nested info object as JSON text, so it is parsed a
						// second time to read its fields.
						String info = json.optString("info");
						JSONObject infoJson = new JSONObject(info);
						String timestamp = infoJson.optString("timestamp");
						String appid = infoJson.optString("appid");
						String partnerid = infoJson.optString("partnerid");
						String prepayid = infoJson.optString("prepayid");
						String noncestr = infoJson.optString("noncestr");
						String packageValue = infoJson.optString("package");
						String sign = infoJson.optString("sign");

						PayReq req = new PayReq();
						req.appId = appid;
						// The server's appid is also stored in the shared static Consts.APP_ID, so
						// any other code that reads it sees the value from the most recent order.
						Consts.APP_ID = appid;
						req.partnerId = partnerid;
						req.prepayId = prepayid;
						req.packageValue = packageValue;
						req.nonceStr = noncestr;
						req.timeStamp = timestamp;
						req.sign = sign;
						// The API must be registered with the same appid carried in the request
						// before sendReq is called.
						msgApi.registerApp(appid);
						msgApi.sendReq(req);
					} else {

						ToastUtil.show(ChongZhiActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				alertDialogUtil.hide();
				ToastUtil.show(ChongZhiActivity.this, R.string.http);
			}
		});
	}

	/**
	 * Starts the Alipay path. It sends an empty orderId, the typed amount, and the merchant id
	 * under the key userId. On success, the payDescription and sign fields from info are passed to
	 * pay.
	 */
	private void zhifubao() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", "");
		map.put("money", inputmoney.getText().toString().trim());
		map.put("userId", ToolApplication.getLoginUser().getMerchants_id());

		String url = Consts.Zhifubao_url;
		alertDialogUtil.show();
		XUtil.Post(url, map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				alertDialogUtil.hide();
				JSONObject json;
				try {
					json = new JSONObject(result);
					System.err.println(json + "=======");
					String result_res = json.optString("result");
					String message = json.optString("message");
					if ("success".equals(result_res)) {
						String info = json.optString("info");
						JSONObject infoJson = new JSONObject(info);
						String sign = infoJson.optString("sign"); // 签名
						String paymentDescription = infoJson
								.optString("payDescription");
						pay(paymentDescription, sign);
					} else {

						ToastUtil.show(ChongZhiActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				alertDialogUtil.hide();
				ToastUtil.show(ChongZhiActivity.this, R.string.http);
			}
		});

	}

	/**
	 * what-code that tags the message pay's worker thread posts to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”代表支付成功
				String sta = "";
				// Any status that matches none of the listed codes, including null, falls through
				// to the final else.
				if (TextUtils.equals(resultStatus, "9000")) {

					sta = "支付成功";

				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {

						sta = "支付结果确认中";

					} else if (TextUtils.equals(resultStatus, "6001")) {

						sta = "支付被取消";
					} else if (TextUtils.equals(resultStatus, "6002")) {

						sta = "网络连接出错";
					} else {
						// 其他值均视为支付失败
						sta = "支付失败";
					}

				}
				final AlertDialog dlg2 = new AlertDialog.Builder(
						ChongZhiActivity.this).create();
				LayoutInflater in2 = LayoutInflater
						.from(ChongZhiActivity.this);
				View view2 = in2.inflate(R.layout.dialog_one, null);
				dlg2.setView(getLayoutInflater()
						.inflate(R.layout.dialog_one, null));
				dlg2.show();
				dlg2.getWindow().setContentView(view2);
				TextView title2 = (TextView) view2.findViewById(R.id.title);
				title2.setText(sta);

				TextView queding = (TextView) view2.findViewById(R.id.queding);

				queding.setText("确定");

				queding.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Both branches only dismiss the dialog, so OK closes it whatever the
						// status and the activity stays open.
						if (TextUtils.equals(resultStatus, "9000")) {

							dlg2.dismiss();

						} else {
							dlg2.dismiss();
						}
					}
				});

				break;
			}

			default:
				break;
			}
		};
	};

	/**
	 * Appends the signature and sign type to the description. For example, orderInfo a=1 with sign
	 * xyz gives a=1&sign="xyz"&sign_type="RSA". PayTask.pay blocks until the payment ends, so it
	 * runs on a new thread and posts its result string back through mHandler.
	 */
	private void pay(String orderInfo, String sign) {
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ChongZhiActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Always RSA; this must match how the server produced the sign it returns.
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
