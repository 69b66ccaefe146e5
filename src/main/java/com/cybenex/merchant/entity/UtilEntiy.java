/*
 * Generic holder for a reply's result, message and typed info list; it has no setters, so its
 * fields can only be set reflectively, as by Gson.
 */
package com.cybenex.merchant.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表接口的返回：result、message 和 info 列表（没有 info 时为空列表）
 */
public class UtilEntiy<T>
{
	private String result;
	private String message;
	private List<T> info;
	public String getResult()
	{
		return result;
	}
	public String getMessage()
	{
		return message;
	}
	public List<T> getInfo()
	{
		return info == null ? new ArrayList<T>() : info;
	}
}
