/*
 * Shows the logged-in merchant's invitation page. The avatar and name come from the login user,
 * and getDetail loads a summary (balance, a count and the invite code) from Consts.MyInvat. A
 * pull-to-refresh list shows paged rows from Consts.MyInvatList. onCreate runs init, then
 * getDetail, then inshuju; init must come first because the other two use the views, adapter and
 * task queue it creates. Both requests are in flight together and each hides the shared loading
 * dialog when it finishes. Refresh reloads page 1 and replaces allvelist, load-more appends the
 * next page, and pagenumlook is shared between them.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.cybenex.merchant.adpater.FouseAdapter;
import com.cybenex.merchant.application.ToolApplication;
import com.cybenex.merchant.entity.YongHuEntity;
import com.cybenex.merchant.entity.YongHuUtilEntiy;
import com.cybenex.merchant.util.AlertDialogUtil;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.GsonUtils;
import com.cybenex.merchant.util.ToastUtil;
import com.cybenex.merchant.util.WebUtitle;
import com.cybenex.merchant.util.XUtilsImageUtils;

import httputils.MyCallBack;
import httputils.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoQingActivity extends Activity implements View.OnClickListener {

	private RelativeLayout er;
	private ImageView image,back;
	private TextView name,money,zhijie,yaoqingma;
	private AbPullListView list;

	private AbTaskItem item1;
	private FouseAdapter adapter;
	private AbTaskQueue mAbTaskQueue = null;
	private int pagenumlook = 1;
	/**
	 * velist is one fetched page, emptied after each update. allvelist backs the adapter and is
	 * only cleared and refilled, never reassigned.
	 */
	private List<YongHuEntity> velist = null, allvelist = null;
	private YongHuUtilEntiy yongHuUtilEntiy;
	private AlertDialogUtil alertDialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yaoqing);
		alertDialogUtil = new AlertDialogUtil(this);
		init();
		getDetail();
		inshuju();
	}

	/**
	 * @Title: inshuju
	 * @Description: 添加下拉刷新上拉加载
	 */
	private void inshuju() {
		new Thread() {

			@Override
			public void run() {
				item1 = new AbTaskItem();
				item1.listener = new AbTaskListener() {
					@Override
					public void update() {
						// Cleared before the new page is examined, so a refresh that yields no
						// rows, or throws, leaves the list empty.
						allvelist.clear();
						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						} else {
							adapter.notifyDataSetChanged();
							velist.clear();
						}
						alertDialogUtil.hide();
						list.stopRefresh();
					}

					@Override
					public void get() {
						try {
							pagenumlook = 1;

							// A fresh empty list is set before the request, and getList replaces
							// it only on a success result. update() therefore sees either the
							// parsed rows or nothing.
							velist = new ArrayList<YongHuEntity>();
							getList(pagenumlook);
						} catch (Exception e) {
							velist.clear();
						}
					}
				};
				final AbTaskItem item2 = new AbTaskItem();
				item2.listener = new AbTaskListener() {

					@Override
					public void update() {
						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						}
						alertDialogUtil.hide();
						list.stopLoadMore();
					}

					@Override
					public void get() {
						try {

							// Waits one second, then bumps the page before the request. If
							// anything throws, the page is rolled back (e.g. 3 back to 2), so the
							// next pull asks for the same page again. A non-success reply does not
							// throw, so the page number stays advanced.
							Thread.sleep(1000);
							pagenumlook++;
							velist = new ArrayList<YongHuEntity>();
							getList(pagenumlook);

						} catch (Exception e) {
							velist.clear();
							pagenumlook--;
						}
					}
				};

				list.setAbOnListViewListener(new AbOnListViewListener() {
					@Override
					public void onRefresh() {
						mAbTaskQueue.execute(item1);

					}

					@Override
					public void onLoadMore() {
						mAbTaskQueue.execute(item2);
					}
				});
				// First load of page 1, without a pull gesture.
				mAbTaskQueue.execute(item1);
			}
		}.start();
	}

	/**
	 * @Title: getDetail
	 * @Description: 获取显示的数据
	 */
	private void getDetail() {
		Map<String, String> map=new HashMap<String, String>();
		
		map.put("Merchants_id", ToolApplication.getLoginUser()
				.getMerchants_id());
		String url=Consts.MyInvat;
		alertDialogUtil.show();
		// The fields are filled in the success callback; the error callback shows a generic
		// network toast instead.
		XUtil.Post(url, map, new MyCallBack<String>() {
			public void onSuccess(String str) {
				super.onSuccess(str);
				alertDialogUtil.hide();
				JSONObject json;
				try {
					json = new JSONObject(str);
					String msg=json.optString("result");
					String message=json.optString("message");
					if("success".equals(msg)){
						// info is read as a JSON array and only its first object is used; an empty
						// array throws JSONException, which is only printed.
						JSONArray array=new JSONArray(json.optString("info"));
						JSONObject object=(JSONObject) array.get(0);
						// optString yields an empty string for a missing key, so each field falls
						// back to a default: "0.00" for the balance, "0" for the count and a fixed
						// placeholder for the invite code.
						money.setText(object.optString("balance")!=null&&!"".equals(object.optString("balance"))?object.optString("balance"):"0.00");
						zhijie.setText(object.optString("renshu")!=null&&!"".equals(object.optString("renshu"))?object.optString("renshu"):"0");
						yaoqingma.setText(object.optString("InviteCode")!=null&&!"".equals(object.optString("InviteCode"))?object.optString("InviteCode"):"无");
						
					}else{
						ToastUtil.show(YaoQingActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				alertDialogUtil.hide();
				ToastUtil.show(YaoQingActivity.this, R.string.http);
			}
		});
		
	}

	/**
	 * 请求网络数据
	 * 
	 */
	private void getList(int page) {
		// Builds the form from the merchant id and the page number as text, then posts it with
		// WebUtitle.doPost, whose returned string this method reads directly.
		BasicNameValuePair Merchants_id = new BasicNameValuePair(
				"Merchants_id", ToolApplication.getLoginUser()
						.getMerchants_id());
		BasicNameValuePair basicnamepage = new BasicNameValuePair("Page",page
				+ "");
		List<NameValuePair> mylist = new ArrayList<NameValuePair>();
		mylist.add(Merchants_id);
		mylist.add(basicnamepage);
		String str = WebUtitle.doPost(mylist, Consts.MyInvatList);
		System.err.println(str+"=======");
		
		// The literal "-5" is treated as a connection failure; any other body is parsed, and
		// velist is replaced only when the result is success.
		if (str.equals("-5")) {
			ToastUtil.show(YaoQingActivity.this, "链接失败");
		} else {
			yongHuUtilEntiy = GsonUtils.JsonToBean(str,
					YongHuUtilEntiy.class);
			if ("success".equals(yongHuUtilEntiy.getResult())) {
				velist = yongHuUtilEntiy.getInfo();
				
			} else {
				ToastUtil.show(YaoQingActivity.this, yongHuUtilEntiy.getMessage());
			}
			alertDialogUtil.hide();
		}
	}

	/**
	 * @Title: init
	 * @Description: 初始化控件
	 */
	private void init() {
		back=(ImageView) findViewById(R.id.back);
		money=(TextView) findViewById(R.id.money);
		
		zhijie=(TextView) findViewById(R.id.zhijie);
		
		yaoqingma=(TextView) findViewById(R.id.yaoqingma);
		image=(ImageView) findViewById(R.id.image);
		// A missing or empty image name shows the bundled default avatar instead.
		if(ToolApplication.getLoginUser().getMerchants_img()!=null&&!"".equals(ToolApplication.getLoginUser().getMerchants_img()))
		{
			XUtilsImageUtils.display(image, Consts.MerchantImage_url+ToolApplication.getLoginUser().getMerchants_img());
		}else{
			image.setBackgroundResource(R.drawable.moren1);
		}
		name=(TextView) findViewById(R.id.name);
		name.setText(ToolApplication.getLoginUser().getMerchants_Name());
		list=(AbPullListView) findViewById(R.id.list);
		alertDialogUtil.show();
		mAbTaskQueue = AbTaskQueue.getInstance();
		allvelist = new ArrayList<YongHuEntity>();
		adapter = new FouseAdapter(this, allvelist);
		list.setAdapter(adapter);
		er=(RelativeLayout) findViewById(R.id.er);
		er.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.er:
			// The er row opens MyErWeiMaActivity with no extras.
			Intent intent=new Intent(this,MyErWeiMaActivity.class);
			startActivity(intent);
			break;
		}
	}

}
