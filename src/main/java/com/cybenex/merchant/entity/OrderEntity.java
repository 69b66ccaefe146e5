/*
 * Mutable holder for one order record: eleven string fields, each with a plain getter and setter
 * and no checks. Amounts, states and dates all stay strings, so any parsing, arithmetic or
 * comparison is left to callers.
 */
package com.cybenex.merchant.entity;

public class OrderEntity
{

	private String id;
	/**
	 * The accessor names follow this spelling, so renaming the field means renaming getOdserNumber
	 * and setOdserNumber to match.
	 */
	private String odserNumber;
	private String Merchants_id;
	/**
	 * Held as text, so compare only after parsing: as strings "10" sorts before "9".
	 */
	private String money;
	private String State;
	private String Adddate;
	/**
	 * Kept apart from State; each is set and read on its own, and nothing here keeps the two
	 * consistent.
	 */
	private String payState;
	private String Users_name;
	private String Users_img;
	private String bili;
	private String Shopping_money;
	public String getShopping_money()
	{
		return Shopping_money;
	}
	public void setShopping_money(String shopping_money)
	{
		Shopping_money = shopping_money;
	}
	public String getBili()
	{
		return bili;
	}
	public void setBili(String bili)
	{
		this.bili = bili;
	}
	public String getUsers_name()
	{
		return Users_name;
	}
	public void setUsers_name(String users_name)
	{
		Users_name = users_name;
	}
	public String getUsers_img()
	{
		return Users_img;
	}
	public void setUsers_img(String users_img)
	{
		Users_img = users_img;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getOdserNumber()
	{
		return odserNumber;
	}
	public void setOdserNumber(String odserNumber)
	{
		this.odserNumber = odserNumber;
	}
	public String getMerchants_id()
	{
		return Merchants_id;
	}
	public void setMerchants_id(String merchants_id)
	{
		Merchants_id = merchants_id;
	}
	public String getMoney()
	{
		return money;
	}
	public void setMoney(String money)
	{
		this.money = money;
	}
	public String getState()
	{
		return State;
	}
	public void setState(String state)
	{
		State = state;
	}
	public String getAdddate()
	{
		return Adddate;
	}
	public void setAdddate(String adddate)
	{
		Adddate = adddate;
	}
	public String getPayState()
	{
		return payState;
	}
	public void setPayState(String payState)
	{
		this.payState = payState;
	}
}
