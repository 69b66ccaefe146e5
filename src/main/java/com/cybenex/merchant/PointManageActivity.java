/*
 * Shows the logged-in merchant's avatar and balance, along with a pull-to-refresh list of paged
 * records fetched from Consts.JIfenManage. onCreate runs init first, which builds the adapter over
 * allvelist and shows a loading dialog. It then runs inshuju, which wires two queued tasks to the
 * list's refresh and load-more gestures and starts a first refresh. Each task's get() fills velist
 * with one page through getList, and its update() moves that page into allvelist and stops the
 * list's spinner. pagenumlook holds the last requested page number across both tasks.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.cybenex.merchant.adpater.JifenAdapter;
import com.cybenex.merchant.application.ToolApplication;
import com.cybenex.merchant.entity.JiFenManageEntity;
import com.cybenex.merchant.entity.JiFenManageUtilEntiy;
import com.cybenex.merchant.util.AlertDialogUtil;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.GsonUtils;
import com.cybenex.merchant.util.ToastUtil;
import com.cybenex.merchant.util.WebUtitle;
import com.cybenex.merchant.util.XUtilsImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PointManageActivity extends Activity {
	private ImageView back,image;
	private TextView chongzhi, money;
	private AbPullListView car_list;
	/**
	 * velist holds only the page just fetched and is cleared after each update. allvelist is the
	 * running list the adapter was built on, so it is cleared and refilled rather than reassigned.
	 */
	private List<JiFenManageEntity> velist = null, allvelist = null;
	private AbTaskItem item1;
	private JifenAdapter adapter;
	private AbTaskQueue mAbTaskQueue = null;
	private JiFenManageUtilEntiy jiFenManageUtilEntiy;
	private int pagenumlook = 1;
	private AlertDialogUtil alertDialogUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point);
		alertDialogUtil=new AlertDialogUtil(this);
		init();
		// Must follow init, because the task thread uses car_list, adapter and mAbTaskQueue, which
		// init creates.
		inshuju();
	}

	private void inshuju() {
		new Thread() {

			@Override
			public void run() {
				// Refresh task: resets to page 1 and replaces the whole list.
				item1 = new AbTaskItem();
				item1.listener = new AbTaskListener() {
					@Override
					public void update() {
						// The list is cleared before the new page is checked, so a refresh that
						// yields no rows, or throws, leaves the list empty.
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
						car_list.stopRefresh();
					}

					@Override
					public void get() {
						try {
							pagenumlook = 1;

							velist = new ArrayList<JiFenManageEntity>();
							getList(pagenumlook);
						} catch (Exception e) {
							velist.clear();
						}
					}
				};
				// Load-more task: fetches the next page and appends it.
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
						car_list.stopLoadMore();
					}

					@Override
					public void get() {
						try {

							Thread.sleep(1000);
							// The page is bumped before the request and rolled back if the call
							// throws, so the next pull asks for the same page; e.g. with pages 1
							// and 2 shown, 2 becomes 3, and a failure returns it to 2.
							pagenumlook++;
							velist = new ArrayList<JiFenManageEntity>();
							getList(pagenumlook);

						} catch (Exception e) {
							velist.clear();
							pagenumlook--;
						}
					}
				};

				car_list.setAbOnListViewListener(new AbOnListViewListener() {
					@Override
					public void onRefresh() {
						mAbTaskQueue.execute(item1);

					}

					@Override
					public void onLoadMore() {
						mAbTaskQueue.execute(item2);
					}
				});
				// Loads page 1 once at start-up, without a pull gesture.
				mAbTaskQueue.execute(item1);
			}
		}.start();
	}

	/**
	 * Posts the merchant id and page number, and on a success result replaces velist with the
	 * parsed rows. On any other result velist stays as the caller left it.
	 */
	private void getList(int page) {
		
		BasicNameValuePair merchantsId = new BasicNameValuePair(
				"Merchants_id", ToolApplication.getLoginUser()
						.getMerchants_id());
		BasicNameValuePair basicnamepage = new BasicNameValuePair("Page",page
				+ "");
		List<NameValuePair> mylist = new ArrayList<NameValuePair>();
		mylist.add(merchantsId);
		mylist.add(basicnamepage);
		String str = WebUtitle.doPost(mylist, Consts.JIfenManage);
		System.err.println(str+"=============");
		
		// The literal "-5" from doPost is taken as a connection failure and reported with a toast;
		// nothing is parsed.
		if (str.equals("-5")) {
			ToastUtil.show(PointManageActivity.this, "链接失败");
		} else {
			jiFenManageUtilEntiy = GsonUtils.JsonToBean(str,
					JiFenManageUtilEntiy.class);
			if ("success".equals(jiFenManageUtilEntiy.getResult())) {
				velist = jiFenManageUtilEntiy.getInfo();
				
			} else {
				ToastUtil.show(PointManageActivity.this, jiFenManageUtilEntiy.getMessage());
			}
			alertDialogUtil.hide();
		}
	}

	private void init() {
		alertDialogUtil.show();
		image=(ImageView) findViewById(R.id.image);
		
		// A missing or empty image name falls back to the bundled default avatar.
		if(ToolApplication.getLoginUser().getMerchants_img()!=null&&!"".equals(ToolApplication.getLoginUser().getMerchants_img()))
		{
			XUtilsImageUtils.display(image, Consts.MerchantImage_url+ToolApplication.getLoginUser().getMerchants_img());
		}else{
			image.setBackgroundResource(R.drawable.touxiang);
		}
		money = (TextView) findViewById(R.id.money);
		money.setText(ToolApplication.getLoginUser().getBalance());
		chongzhi = (TextView) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(PointManageActivity.this,
						ChongZhiActivity.class);
				startActivity(intent);
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		mAbTaskQueue = AbTaskQueue.getInstance();
		allvelist = new ArrayList<JiFenManageEntity>();
		car_list = (AbPullListView) findViewById(R.id.car_list);
		adapter = new JifenAdapter(PointManageActivity.this, allvelist);
		car_list.setAdapter(adapter);
		

	}
}
