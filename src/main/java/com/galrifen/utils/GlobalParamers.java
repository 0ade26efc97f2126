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

}
