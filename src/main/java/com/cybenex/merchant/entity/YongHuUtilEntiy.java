package com.cybenex.merchant.entity;

import java.util.List;

public class YongHuUtilEntiy
{
	private String result;
	private String message;
	private List<YongHuEntity> info;
	public String getResult()
	{
		return result;
	}
	public String getMessage()
	{
		return message;
	}
	public List<YongHuEntity> getInfo()
	{
		return info;
	}
}
