/*
 * Lists the merchant's orders in a pull-to-refresh list with three tabs, each mapped to one of
 * three order endpoints. Selecting a tab clears the shown list and calls inshuju, which on a new
 * thread builds a refresh task and a load-more task, binds them to the list's pull callbacks and
 * runs the refresh task on AbTaskQueue. Each task's get fetches one page into velist through
 * getList, and its update copies velist into allvelist, the adapter's backing list, then clears
 * velist. pagenumlook is the shared page counter: refresh resets it to 1 and load-more advances
 * it.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.cybenex.merchant.adpater.OrderAdapter;
import com.cybenex.merchant.application.ToolApplication;
import com.cybenex.merchant.entity.OrderEntity;
import com.cybenex.merchant.entity.OrderUtilEntiy;
import com.cybenex.merchant.util.AlertDialogUtil;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.GsonUtils;
import com.cybenex.merchant.util.ToastUtil;
import com.cybenex.merchant.util.WebUtitle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderActivity extends Activity {

	private ImageView back;
	private RadioGroup group;
	private RadioButton shangjia, shangpin, tab3;
	private AlertDialogUtil alertDialogUtil;
	private OrderUtilEntiy orderUtilEntiy;
	/**
	 * Last page requested. It starts at 1 and is rolled back when a load-more fetch throws.
	 */
	private int pagenumlook=1;
	/**
	 * Hand-off buffer that a task's get() fills and its update() drains into allvelist.
	 */
	private List<OrderEntity> velist = null;
	private AbTaskItem item1;
	private AbPullListView car_list;
	private OrderAdapter adapter;
	/**
	 * Backing list held by the adapter. It is cleared on tab change and on refresh, and appended
	 * to on load more.
	 */
	private List<OrderEntity> allvelist = null;
	private  AbTaskQueue mAbTaskQueue = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		alertDialogUtil = new AlertDialogUtil(OrderActivity.this);
		init();
		// init must run first, because changeFragment uses allvelist, the adapter and the list
		// view that init creates.
		setDefaultFragment();
	}

	/**
	 * 网络的初始化
	 * @param type
	 */
	private void inshuju(final String type) {
		new Thread(){
			public void run() {
				item1 = new AbTaskItem();
				item1.listener =new AbTaskListener() {
					/**更新主UI*/
					@Override
					public void update() {
						// Refresh replaces the whole list, so an empty page leaves the list empty
						// and the adapter is still notified.
						allvelist.clear();
						if(velist != null && velist.size() > 0){
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						}else{
							// 刷新数据
							adapter.notifyDataSetChanged();
							velist.clear();
						}
						alertDialogUtil.hide();
						car_list.stopRefresh();
					}
					
					/**这里执行业务的耗时操作*/
					@Override
					public void get() {
						try {
							pagenumlook = 1;
							velist = new ArrayList<OrderEntity>();
							getList(pagenumlook,type);
						} catch (Exception e) {
							velist.clear();
						}
					}
				};
				final AbTaskItem item2 = new AbTaskItem();
				/** 加载更多*/
				item2.listener =new AbTaskListener() {
					
					@Override
					public void update() {
						// 加载更多数据
						if(velist != null && velist.size() > 0){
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
							pagenumlook = pagenumlook + 1;
							velist = new ArrayList<OrderEntity>();
							getList(pagenumlook,type);
						} catch (Exception e) {
							velist.clear();
							// Undoing the increment makes the next load-more ask for the same page
							// again: at page 2, a failed fetch of page 3 leaves the counter at 2.
							pagenumlook = pagenumlook - 1;
						}
						
					}
				};
				
				// Listeners are registered again on each tab change, so pulls run the tasks built
				// for the current type.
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
				
				/**执行任务*/
				mAbTaskQueue.execute(item1);
				
			};
		}.start();
	}
	
	
	/**
	 * 请求订单列表
	 * @param pagenum
	 * @param type
	 */
	private void getList(int pagenum,String type) {
		
		// 添加参数
		NameValuePair nameValuePair = new BasicNameValuePair("Merchants_id", ToolApplication.getLoginUser().getMerchants_id());
		NameValuePair nameValuePair2 = new BasicNameValuePair("Page", pagenum + "");
		// The form body has two fields: the merchant id, and the page number as decimal text.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(nameValuePair);
		list.add(nameValuePair2);
		String gestitem = "";
		// Type "1" posts to Consts.OrderAll_url, "2" to Consts.OrderOk_url and any other value to
		// Consts.OrderNo_url; the third tab passes "3" and so takes the last branch.
		if ("1".equals(type)) {
			gestitem = WebUtitle.doPost(list, Consts.OrderAll_url);
		} else if ("2".equals(type)) {
			gestitem = WebUtitle.doPost(list, Consts.OrderOk_url);
		} else {
			gestitem = WebUtitle.doPost(list, Consts.OrderNo_url);
		}
		System.err.println(gestitem+"=============");
		// A reply equal to the string -5 skips parsing and shows a toast instead.
		if (gestitem.equals("-5")) {
			// 请求失败！
			ToastUtil.show(OrderActivity.this, "链接失败");
		} else {
			orderUtilEntiy = GsonUtils.JsonToBean(gestitem,
					OrderUtilEntiy.class);

			if ("success".equals(orderUtilEntiy.getResult())) {
				 // Only a success result replaces velist with the page's items; otherwise velist
				 // stays the empty list the calling task created.
				 velist = orderUtilEntiy.getInfo();
			}else {
				ToastUtil.show(OrderActivity.this, orderUtilEntiy.getMessage());
			}
			
			alertDialogUtil.hide();
		}
	}

	// 选择第一个表单
	private void setDefaultFragment() {
		changeFragment(R.id.shangjia);
	}

	private void init() {
		alertDialogUtil.show();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		group = (RadioGroup) findViewById(R.id.group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeFragment(checkedId);
			}
		});

		shangjia = (RadioButton) findViewById(R.id.shangjia);
		shangpin = (RadioButton) findViewById(R.id.shangpin);
		tab3 = (RadioButton) findViewById(R.id.tab3);
		
		mAbTaskQueue = AbTaskQueue.getInstance();
		
		allvelist = new ArrayList<OrderEntity>();
		car_list = (AbPullListView) findViewById(R.id.car_list);
		// The adapter holds allvelist itself, so the tasks change that list in place and only call
		// notifyDataSetChanged.
		adapter = new OrderAdapter(OrderActivity.this, allvelist);
		car_list.setAdapter(adapter);
	}

	/**
	 * 切换标签
	 * @param checkedId
	 */
	private void changeFragment(int checkedId) {
		switch (checkedId) {
		case R.id.shangjia:
			shangjia.setChecked(true);
			shangpin.setChecked(false);
			tab3.setChecked(false);
			// Clearing before the fetch removes the previous tab's rows while the new type loads.
			allvelist.clear();
			inshuju("1");
			break;
		case R.id.shangpin:
			shangjia.setChecked(false);
			shangpin.setChecked(true);
			tab3.setChecked(false);
			allvelist.clear();
			inshuju("2");
			break;
		case R.id.tab3:
			shangjia.setChecked(false);
			shangpin.setChecked(false);
			tab3.setChecked(true);
			allvelist.clear();
			inshuju("3");
			break;

		default:
			break;
		}
	}

}
