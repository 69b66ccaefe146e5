/*
 * Mutable holder of eight string fields for an account record, each with a plain getter and
 * setter. Nothing is validated or converted, so telephone, invite code and balance keep exactly
 * the text given, and any of them may be null.
 */
package com.cybenex.merchant.entity;

 /**
  * 
  * 商户实体类
 */
public class User {
	private String Merchants_UserName;
	private String Merchants_Tel;
	private String Merchants_id;
	private String Merchants_Name;
	private String Class_id;
	private String Merchants_img;
	private String InviteCode;
	/**
	 * A String like the rest, so callers must parse it before adding or comparing amounts; "100.5"
	 * here is text, not a number.
	 */
	private String balance;
	
	public String getMerchants_UserName() {
		return Merchants_UserName;
	}
	/**
	 * Setters assign the capitalised fields directly, since the parameter names differ from them
	 * only in case and no this. prefix is needed.
	 */
	public void setMerchants_UserName(String merchants_UserName) {
		Merchants_UserName = merchants_UserName;
	}
	public String getMerchants_Tel() {
		return Merchants_Tel;
	}
	public void setMerchants_Tel(String merchants_Tel) {
		Merchants_Tel = merchants_Tel;
	}
	public String getMerchants_id() {
		return Merchants_id;
	}
	public void setMerchants_id(String merchants_id) {
		Merchants_id = merchants_id;
	}
	public String getMerchants_Name() {
		return Merchants_Name;
	}
	public void setMerchants_Name(String merchants_Name) {
		Merchants_Name = merchants_Name;
	}
	public String getClass_id() {
		return Class_id;
	}
	public void setClass_id(String class_id) {
		Class_id = class_id;
	}
	public String getMerchants_img() {
		return Merchants_img;
	}
	public void setMerchants_img(String merchants_img) {
		Merchants_img = merchants_img;
	}
	public String getInviteCode() {
		return InviteCode;
	}
	public void setInviteCode(String inviteCode) {
		InviteCode = inviteCode;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	

}
