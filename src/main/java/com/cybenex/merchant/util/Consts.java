/*
 * Holds the server addresses as static strings, each built from one base url. The base comes from
 * the system property merchant.url, with a default. Every derived field is concatenated once, when
 * the class is first loaded, so reassigning url afterwards leaves them pointing at the old base.
 */
package com.cybenex.merchant.util;

public class Consts
{
	public static String APP_ID = "";

	/**
	 * Read when the class first loads, so the property must be set before any field here is
	 * touched.
	 */
	public static String url=System.getProperty("merchant.url", "https://www.merchant-service.example/");
	
	
	/**
	 * Each path is appended directly, so the base must end with "/"; the default gives
	 * .../Upload/Merchants/.
	 */
	public static String MerchantImage_url=url+"Upload/Merchants/";
	
	public static String ShouYeBanner_url=url+"Upload/Banner/";
	
	public static String img_url=url+"Upload/Users/";
	
	public static String goods_url=url+"Upload/Product/";
	/*地址*/
	//登录
	public static String Login_url=url+"APP/MerchantsLogin.aspx";
	//修改密码
	public static String Changepass_url=url+"APP/AppMerchants/MerchantsPassWord.aspx";
	
	
	//商户详情
	public static String MerchantDetail=url+"APP/AppMerchants/MerchantsDetails.aspx";
	
	//支付宝充值
	public static String Zhifubao_url=url;
																							
	//微信充值
	public static String Weixin_url=url+"APP/AppMerchants/WxBalance/Signature.aspx"; 
	/**
	 * Both this and Weixin_url sit under APP/AppMerchants on the same base.
	 */
	public static String WeixinOrder=url+"APP/AppMerchants/WeixinBalance.aspx"; 
	//获取用户列表
	public static String UseFouse_url=url+"APP/AppMerchants/MerchantsFocus.aspx";
	//获取消费列表
	public static String XiaoFouse_url=url+"APP/AppMerchants/MerchantsShopping.aspx";
	
	//积分管理
	public static String JIfenManage=url+"APP/AppMerchants/MerchantsIntegral.aspx";
	//我的邀请
	public static String MyInvat=url+"APP/AppMerchants/Invite.aspx";
	
	//我的邀请列表
	public static String MyInvatList=url+"APP/AppMerchants/InviteList.aspx";
	//二维码
	public static String ErWerMa=url+"MShopping_wzf.aspx";
	
	
	
	//获取全部订单
	public static String OrderAll_url=url+"APP/AppMerchants/OrderAll.aspx";
	//获取已确认订单
	public static String OrderOk_url=url+"APP/AppMerchants/OrderOK.aspx";
	//获取未确认订单
	public static String OrderNo_url=url+"APP/AppMerchants/OrderNO.aspx";

}
