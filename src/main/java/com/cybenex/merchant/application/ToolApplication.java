/*
 * Starts xUtils when the process is created and keeps the logged-in user in one static field
 * shared by the whole app. setUser stores the user, and the static checks read that same field.
 */
package com.cybenex.merchant.application;

import android.app.Application;
import android.widget.ImageView;

import com.cybenex.merchant.entity.User;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ToolApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Xutil初始化
		x.Ext.init(this);
		x.Ext.setDebug(true); // 是否输出debug日志
		// 图片请求参数初始化
		initBitMap();
	}

	private void initBitMap()
	{
		new ImageOptions.Builder()
		// 是否设置圆角显示,和imageRawFile这两个属性不能同时用
				.setCircular(true)
				// 是否忽略GIF格式的图片
				.setIgnoreGif(false)
				// 默认自动适应大小
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.build();
	}

	// 用户信息
	private static User user;

	/**
	 * 是否已登录
	 */
	public static boolean checkUserLogin()
	{
		// Needs a stored user whose merchant id is not the empty string.
		return !((user == null) || "".equals(user.getMerchants_id()));
	}
	
	/**
	 * 
	 * 获取商户id
	 * 
	 * @return String
	 */
	public static String getLoginUserId()
	{
		// Gives an empty string when no user has been stored.
		return (user == null) ? "" : user.getMerchants_id();
	}

	/**
	 * 
	 * 获取用户信息
	 * 
	 * @return User
	 */
	public static User getLoginUser()
	{
		return user;
	}

	/**
	 * 
	 * 设置用户信息
	 * 
	 * @param _user
	 *            void
	 */
	public static void setUser(User _user)
	{
		user = _user;
	}

}
