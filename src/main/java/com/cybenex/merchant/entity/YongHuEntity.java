/*
 * Mutable holder of eight string fields with plain accessors. Merchants_id, Invite_id, Focus_id
 * and Users_id are independent strings, and nothing here checks that they refer to existing
 * records or agree with each other.
 */
package com.cybenex.merchant.entity;

public class YongHuEntity
{
	private String id;
	private String Merchants_id;
	private String Invite_id;
	private String Adddate;
	private String Focus_id;
	/**
	 * Users_name and Users_img sit beside this id; setting the id does not update them.
	 */
	private String Users_id;
	private String Users_name;
	private String Users_img;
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
	public String getInvite_id()
	{
		return Invite_id;
	}
	public void setInvite_id(String invite_id)
	{
		Invite_id = invite_id;
	}
	public String getAdddate()
	{
		return Adddate;
	}
	public void setAdddate(String adddate)
	{
		Adddate = adddate;
	}
	public String getFocus_id()
	{
		return Focus_id;
	}
	public void setFocus_id(String focus_id)
	{
		Focus_id = focus_id;
	}
	public String getUsers_id()
	{
		return Users_id;
	}
	public void setUsers_id(String users_id)
	{
		Users_id = users_id;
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
	
}
