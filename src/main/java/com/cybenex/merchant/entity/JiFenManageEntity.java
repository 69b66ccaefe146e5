/*
 * Mutable holder of five string fields, each with a plain getter and setter. Nothing is checked or
 * converted, so the Jifen value and the date are stored and returned exactly as set, null
 * included.
 */
package com.cybenex.merchant.entity;

public class JiFenManageEntity
{
	private String id;
	private String Merchants_id;
	private String Jifen;
	private String Content;
	private String Adddate;
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getMerchants_id()
	{
		return Merchants_id;
	}
	public void setMerchants_id(String merchants_id)
	{
		Merchants_id = merchants_id;
	}
	public String getJifen()
	{
		return Jifen;
	}
	public void setJifen(String jifen)
	{
		Jifen = jifen;
	}
	public String getContent()
	{
		return Content;
	}
	public void setContent(String content)
	{
		Content = content;
	}
	public String getAdddate()
	{
		return Adddate;
	}
	public void setAdddate(String adddate)
	{
		Adddate = adddate;
	}
	
}
