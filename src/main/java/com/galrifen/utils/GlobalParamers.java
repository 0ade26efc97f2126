package com.galrifen.utils;

/**
 *  
 * @Classname GlobalParamers
 * @Description 全局静态参数
 *
 */
public class GlobalParamers {
	/**
	 * Used as a custom result code shared across screens.
	 */
	public static int MY_RESULT_OK = 1001; 
	public static String userId;
	/** Login token of the session (LoginObj data.token). */
	public static String token;
	/** Number of the order being paid or recharged. */
	public static String dingdan;
	/** "dingdanchongzhi" while a recharge order is being paid. */
	public static String dingdanchongzhi;
	/** "XSzhifuActivity" while an online oil card payment runs. */
	public static String zaixianzhifu;
	/** Oil card balance. */
	public static String YU_E;
	/** Socket server ip and port for XinService. */
	public static String dizhi;
	public static int duanko;
	/** Plate number of the user's car. */
	public static String chepai;
	/** Invitation link. */
	public static String yaoqing;
	/** Message type being shown. */
	public static String type;
	/** Order id of the WeChat payment. */
	public static String orderid;
	/** Outcome flag of the WeChat payment. */
	public static String weixinzhifu;

}
