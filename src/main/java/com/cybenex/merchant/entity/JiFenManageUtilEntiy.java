package com.cybenex.merchant.entity;

import java.util.List;

public class JiFenManageUtilEntiy
{
	private String result;
	private String message;
	private List<JiFenManageEntity> info;
	public String getResult()
	{
		return result;
	}
	public String getMessage()
	{
		return message;
	}
	public List<JiFenManageEntity> getInfo()
	{
		return info;
	}
}
