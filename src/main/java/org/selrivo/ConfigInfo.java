/*
 * Holds fixed server addresses, the shop name and platform identifiers as string constants shared
 * across the app.
 */
package org.selrivo;

public final class ConfigInfo {

	public static final String SERVER_ADDR = "http://admin.shop.example:80/";
	
	public static final String link_url = "http://admin.shop.example/weixinpl/mshop/";
	/**
	 * Ends with an open redirect_url query parameter, so the destination address is appended
	 * directly after this prefix.
	 */
	public static final String redirect_url = "http://admin.shop.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";
	public static final String APP_NAME = "示例商城";
	public static final String platformId = "43"; //平台的ID
	
		
	public static final String YYB_CHANNELID = ""; //应用宝渠道id
	
}
