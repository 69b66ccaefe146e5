/*
 * Shows a pull-to-refresh, paged list of customer records for the logged-in merchant, switched
 * between two server endpoints by a radio group. Choosing a tab clears allvelist and calls inshuju
 * with type "1" or "2", which builds two task items: item1 reloads page 1 and item2 fetches the
 * next page. Each task's get() calls getList, which posts the merchant id and page and leaves the
 * parsed rows in velist. update() then appends velist to allvelist, which backs FouseAdapter, and
 * rewrites the count text. pagenumlook is shared state that refresh resets and load-more advances.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FouseActivity extends Activity {
	/**
	 * The last page requested. Refresh sets it to 1, and load-more raises it before requesting and
	 * lowers it again if the request throws.
	 */
	private int pagenumlook = 1;
	private ImageView back;
	private AlertDialogUtil alertDialogUtil;
	private RadioGroup group;
	private RadioButton shangjia, shangpin;
	private YongHuUtilEntiy yongHuUtilEntiy;
	/**
	 * velist holds one request's batch. allvelist accumulates all pages and is the list
	 * FouseAdapter was built with, so it is only changed in place with clear and addAll.
	 */
	private List<YongHuEntity> velist = null;
	private List<YongHuEntity> allvelist = null;
	private AbTaskQueue mAbTaskQueue = null;
	private FouseAdapter adapter;
	private AbPullListView car_list;
	private TextView number;
	private AbTaskItem item1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fouse);
		alertDialogUtil = new AlertDialogUtil(this);
		init();
		setDefaultFragment();

	}

	/**
	 * Each call rebuilds both tasks and replaces the list's listener, so pull gestures fetch from
	 * the current tab's type. It then runs item1 at once for the first page.
	 */
	private void inshuju(final String type) {
		new Thread() {
			@Override
			public void run() {
				super.run();

				item1 = new AbTaskItem();
				item1.listener = new AbTaskListener() {

					@Override
					public void update() {
						// Refresh empties the accumulated rows so page 1 replaces the list instead
						// of being appended to it.
						allvelist.clear();

						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							number.setText("当前共有" + allvelist.size() + "人消费");
							adapter.notifyDataSetChanged();
							// Clearing the batch after copying stops a later update from adding
							// the same rows twice.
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
							velist = new ArrayList<YongHuEntity>();
							getList(pagenumlook, type);

						} catch (Exception e) {
							velist.clear();

						}
					}
				};
				AbTaskItem item2 = new AbTaskItem();
				item2.listener = new AbTaskListener() {

					@Override
					public void update() {

						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							number.setText("当前共有" + allvelist.size() + "人消费");
							adapter.notifyDataSetChanged();
							velist.clear();

						}
						alertDialogUtil.hide();
						car_list.stopLoadMore();
					}

					@Override
					public void get() {
						try {
							// Waits one second before requesting the next page.
							Thread.sleep(1000);
							pagenumlook = pagenumlook + 1;
							velist = new ArrayList<YongHuEntity>();
							getList(pagenumlook, type);

						} catch (Exception e) {
							velist.clear();
							// Rolls the page back so the next load-more asks for the same page
							// again. For example, at page 2 a load-more sets 3, and a failure
							// returns it to 2.
							pagenumlook = pagenumlook - 1;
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
				mAbTaskQueue.execute(item1);
			}
		}.start();
	}

	/**
	 * Type "1" posts to UseFouse_url and any other type to XiaoFouse_url. A "-5" reply or a
	 * non-success result leaves velist as the empty list the caller just created, so update adds
	 * nothing.
	 */
	private void getList(int page, String type) {

		NameValuePair basicNameValuePair = new BasicNameValuePair(
				"Merchants_id", ToolApplication.getLoginUser().getMerchants_id());
		NameValuePair basicNameValuePair1 = new BasicNameValuePair("Page", page
				+ "");
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(basicNameValuePair);
		paramsList.add(basicNameValuePair1);
		String result = "";
		if ("1".equals(type)) {
			result = WebUtitle.doPost(paramsList, Consts.UseFouse_url);
		} else {
			result = WebUtitle.doPost(paramsList, Consts.XiaoFouse_url);
		}
		System.err.println(result + "=============");
		if (result.equals("-5")) {
			ToastUtil.show(FouseActivity.this, "链接失败");
		} else {

			yongHuUtilEntiy = GsonUtils
					.JsonToBean(result, YongHuUtilEntiy.class);
			if ("success".equals(yongHuUtilEntiy.getResult())) {
				velist = yongHuUtilEntiy.getInfo();
			} else {

				ToastUtil.show(FouseActivity.this,
						yongHuUtilEntiy.getMessage());
			}

			alertDialogUtil.hide();

		}

	}

	/**
	 * 设置默认选中的选项
	 */
	private void setDefaultFragment() {

		changeFragment(R.id.shangjia);

	}

	/**
	 * The loading dialog shown here is hidden later by getList or by a task's update. allvelist
	 * must exist before the adapter is built on it.
	 */
	private void init() {
		alertDialogUtil.show();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		number = (TextView) findViewById(R.id.number);
		group = (RadioGroup) findViewById(R.id.group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				changeFragment(checkedId);
			}
		});
		shangjia = (RadioButton) findViewById(R.id.shangjia);
		shangpin = (RadioButton) findViewById(R.id.shangpin);
		mAbTaskQueue = AbTaskQueue.getInstance();
		allvelist = new ArrayList<YongHuEntity>();
		car_list = (AbPullListView) findViewById(R.id.car_list);
		adapter = new FouseAdapter(this, allvelist);
		car_list.setAdapter(adapter);

	}

	/**
	 * Sets both buttons explicitly because setDefaultFragment calls this without a user tap. Ids
	 * other than the two buttons do nothing.
	 */
	private void changeFragment(int checkedId) {
		switch (checkedId) {
		case R.id.shangjia:
			shangjia.setChecked(true);
			shangpin.setChecked(false);
			allvelist.clear();
			inshuju("1");
			break;
		case R.id.shangpin:
			shangjia.setChecked(false);
			shangpin.setChecked(true);
			allvelist.clear();
			inshuju("2");
			break;

		}

	}

}
