/*
 * Adapter that turns a list of YongHuEntity users into item_fouse rows showing a round avatar, the
 * user's name and a date. Row views are reused through a ViewHolder kept in each row's tag. A null
 * list counts as empty. The avatar is loaded from Consts.img_url plus the image path, or replaced
 * by the touxiang placeholder when there is none.
 */
package com.cybenex.merchant.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybenex.merchant.R;
import com.cybenex.merchant.entity.YongHuEntity;
import com.cybenex.merchant.util.CircularImage;
import com.cybenex.merchant.util.Consts;
import com.cybenex.merchant.util.XUtilsImageUtils;

import java.util.List;

/**
 * 用户列表adapter
 */
public class FouseAdapter extends BaseAdapter
{
	private Context context;

	private List<YongHuEntity> listData;

	public FouseAdapter(Context context, List<YongHuEntity> listData)
	{
		this.context = context;
		this.listData = listData;
	}

	public int getCount()
	{
		// A null list reports zero rows, so the list view asks for no rows from it.
		return listData == null ? 0 : listData.size();
	}

	public Object getItem(int position)
	{
		// Unlike getCount, this needs a non-null list and a position within it.
		return listData.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder VH;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fouse, null);
			VH = new ViewHolder();
			VH.touxiang = (CircularImage) convertView.findViewById(R.id.touxiang);
			VH.name = (TextView) convertView.findViewById(R.id.name);
			VH.time = (TextView) convertView.findViewById(R.id.time);
			// Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(VH);
		} else
		{
			VH = (ViewHolder) convertView.getTag();
		}

		// Null and empty image paths both take the placeholder branch.
		if (listData.get(position).getUsers_img() != null && !"".equals(listData.get(position).getUsers_img()))
		{
			XUtilsImageUtils.display(VH.touxiang, Consts.img_url + listData.get(position).getUsers_img());
		}
		else {
			// Clearing the drawable matters when a recycled row last showed a loaded avatar;
			// ListsTest checks that it comes back null.
			VH.touxiang.setImageDrawable(null);
			VH.touxiang.setBackgroundResource(R.drawable.touxiang);
		}
		VH.name.setText(listData.get(position).getUsers_name());
		VH.time.setText(listData.get(position).getAdddate());

		return convertView;
	}

	static class ViewHolder
	{
		CircularImage touxiang;
		TextView name;
		TextView time;
	}
}
