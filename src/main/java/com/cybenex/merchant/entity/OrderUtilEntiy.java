package com.cybenex.merchant.entity;

import java.util.List;

public class OrderUtilEntiy
{
	private String result;
	private String message;
	private List<OrderEntity> info;
	public String getResult()
	{
		return result;
	}
	public String getMessage()
	{
		return message;
	}
	public List<OrderEntity> getInfo()
	{
		return info;
	}
}
