/*
 * Shows points records in a list, one item_jifen row per entry with its content, date and points
 * text. Rows are recycled: the first time a row is built, its three text views are found once and
 * kept in a ViewHolder stored as the view's tag.
 */
package com.cybenex.merchant.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybenex.merchant.R;
import com.cybenex.merchant.entity.JiFenManageEntity;

import java.util.List;

/**
 * 积分记录adapter
 */
public class JifenAdapter extends BaseAdapter
{
	private Context context;

	private List<JiFenManageEntity> listData;

	public JifenAdapter(Context context, List<JiFenManageEntity> listData)
	{
		this.context = context;
		this.listData = listData;
	}

	public int getCount()
	{
		// A null list counts as empty, so the list draws no rows instead of failing.
		return listData == null ? 0 : listData.size();
	}

	public Object getItem(int position)
	{
		return listData.get(position);
	}

	public long getItemId(int position)
	{
		// Ids are just positions, so an id changes whenever the list's order changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder VH;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jifen, null);
			VH = new ViewHolder();
			VH.content = (TextView) convertView.findViewById(R.id.content);
			VH.time = (TextView) convertView.findViewById(R.id.time);
			VH.jifen = (TextView) convertView.findViewById(R.id.jifen);
			convertView.setTag(VH);
		} else
		{
			VH = (ViewHolder) convertView.getTag();
		}
		VH.content.setText(listData.get(position).getContent());
		VH.time.setText(listData.get(position).getAdddate());
		VH.jifen.setText(listData.get(position).getJifen());

		return convertView;
	}

	static class ViewHolder
	{
		TextView content;
		TextView time;
		TextView jifen;
	}
}
