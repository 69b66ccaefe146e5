/*
 * Binds a list of OrderEntity records to rows of a list view. Each row comes from the item_order
 * layout, and its child views are found once and kept in a ViewHolder stored as the row's tag, so
 * recycled rows skip the lookups. getView reads the entity at the given position and fills in the
 * order number, date, user name, ratio and amount. It also loads the avatar or a default drawable,
 * shows or hides imageone by state, and picks a payment label by pay state. The list is kept by
 * reference and not copied.
 */
package com.cybenex.merchant.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.merchant.R;
import com.cybenex.merchant.entity.OrderEntity;
import com.cybenex.merchant.util.CircularImage;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.XUtilsImageUtils;

import java.util.List;

/**
 * 订单列表adapter
 */
public class OrderAdapter extends BaseAdapter
{
	private Context context;

	/**
	 * Holds only the last result of getCount, which is worked out again on every call.
	 */
	private int count = 0;

	private List<OrderEntity> listData;

	public OrderAdapter(Context context, List<OrderEntity> listData)
	{
		this.context = context;
		this.listData = listData;
	}

	public int getCount()
	{
		// A null list reports zero rows, so the list view asks for no rows; getItem and getView
		// still expect a non-null list.
		if (listData == null)
		{
			count = 0;
		} else
		{
			count = listData.size();
		}
		return count;
	}

	public Object getItem(int position)
	{
		return listData.get(position);
	}

	public long getItemId(int position)
	{
		// The id is just the position, so it changes if rows are reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder VH;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder built.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
			VH = new ViewHolder();
			VH.touxiang = (CircularImage) convertView.findViewById(R.id.touxiang);
			VH.imageone = (ImageView) convertView.findViewById(R.id.imageone);
			VH.orderno=(TextView)convertView.findViewById(R.id.orderno);
			VH.time=(TextView)convertView.findViewById(R.id.time);
			VH.phone=(TextView)convertView.findViewById(R.id.phone);
			VH.fenpei=(TextView)convertView.findViewById(R.id.fenpei);
			VH.paysate=(TextView)convertView.findViewById(R.id.paysate);
			VH.money=(TextView)convertView.findViewById(R.id.money);
			convertView.setTag(VH);
		} else
		{
			VH = (ViewHolder) convertView.getTag();
		}
		
		// Null and empty image names both take the default branch; a name such as "a.jpg" loads
		// Consts.img_url + "a.jpg".
		if (listData.get(position).getUsers_img() != null && !"".equals(listData.get(position).getUsers_img()))
		{
			XUtilsImageUtils.display(VH.touxiang,Consts.img_url+listData.get(position).getUsers_img());
		}
		else {
			// The drawable is cleared because a recycled row may still show the previous user's
			// avatar.
			VH.touxiang.setImageDrawable(null);
			VH.touxiang.setBackgroundResource(R.drawable.touxiang);
		}
		VH.orderno.setText("订单号："+listData.get(position).getOdserNumber());
		VH.time.setText(listData.get(position).getAdddate());
		VH.phone.setText(listData.get(position).getUsers_name());
		VH.fenpei.setText("分配比例："+listData.get(position).getBili());
		VH.money.setText("￥"+listData.get(position).getShopping_money());
		
		// Only state "1" shows imageone; "0", null and any other value hide it, and every branch
		// sets visibility so a reused row never keeps an old setting.
		if ("0".equals(listData.get(position).getState())) {
			VH.imageone.setVisibility(View.GONE);
		}
		else if("1".equals(listData.get(position).getState())) {
			VH.imageone.setVisibility(View.VISIBLE);
		}
		else {
			VH.imageone.setVisibility(View.GONE);
		}
		
		// Pay states "1" and "2" get their own labels; any other value, including null, falls to
		// the cash label.
		if ("1".equals(listData.get(position).getPayState())) {
			VH.paysate.setText("支付宝");
		}
		else if("2".equals(listData.get(position).getPayState())) {
			VH.paysate.setText("微信");
		}
		else {
			VH.paysate.setText("现金支付");
		}

		return convertView;
	}

	static class ViewHolder
	{
		CircularImage touxiang;
		ImageView imageone;
		TextView orderno;
		TextView time;
		TextView phone;
		TextView fenpei;
		TextView paysate;
		TextView money;
	}
}
