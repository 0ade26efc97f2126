/*
 * Holds the full address of each server endpoint as a string constant, built by joining one base
 * address with a path of the form /users/<module>/<action>. Callers pass these constants to the
 * request senders and add their own parameters. Because server is a final String initialised with
 * a literal, every concatenation below is a compile-time constant that the compiler copies into
 * each class that uses it, so changing an address requires recompiling those callers.
 */
package com.galrifen.http;

/**
 * Endpoints of the app's API: server plus a path /users/<module>/<action>. Requests may carry their
 * params in the query (GET) or the form body (POST) as each caller sends them.
 */
public class HttpUrl {
	/**
	 * Base address that every constant in this class starts with; the paths below begin with a
	 * slash, so it must not end with one.
	 */
	public static final String server = "https://api.fuelapp.example";

	public static final String activity_normal = server + "/users/activity/normal";
	public static final String activity_special = server + "/users/activity/special";
	/**
	 * This constant sits under the order module together with orderDetail, orderList and
	 * queryExpress.
	 */
	public static final String applyReturnOrder = server + "/users/order/applyReturnOrder";
	public static final String bind_gas = server + "/users/bind/gas";
	public static final String bind_wechat = server + "/users/bind/wechat";
	public static final String bonus_index = server + "/users/bonus/index";
	public static final String car_brands = server + "/users/car/brands";
	public static final String car_details = server + "/users/car/details";
	public static final String car_edit = server + "/users/car/edit";
	public static final String comment_index = server + "/users/comment/index";
	public static final String comment_operator = server + "/users/comment/operator";
	public static final String comment_store = server + "/users/comment/store";
	public static final String couponDetails = server + "/users/coupon/couponDetails";
	public static final String coupon_data = server + "/users/coupon/data";
	public static final String coupon_usecoupon = server + "/users/coupon/usecoupon";
	public static final String get_msg_home = server + "/users/msg/home";
	public static final String get_msg_list = server + "/users/msg/list";
	public static final String index_index = server + "/users/index/index";
	/**
	 * This is an action of the oil module, alongside add, operatorCode, records and scan.
	 */
	public static final String jiayouzhifu = server + "/users/oil/jiayouzhifu";
	public static final String log_index = server + "/users/log/index";
	public static final String mall_bonus = server + "/users/mall/bonus";
	public static final String mall_buy = server + "/users/mall/buy";
	public static final String mall_detail = server + "/users/mall/detail";
	public static final String oil_add = server + "/users/oil/add";
	public static final String oil_operatorCode = server + "/users/oil/operatorCode";
	public static final String oil_records = server + "/users/oil/records";
	public static final String oil_scan = server + "/users/oil/scan";
	/**
	 * The constant named oilcard points at the meals action, not the module's index, which is
	 * oilcard_index.
	 */
	public static final String oilcard = server + "/users/oilcard/meals";
	public static final String oilcard_editpwd = server + "/users/oilcard/editpwd";
	public static final String oilcard_index = server + "/users/oilcard/index";
	public static final String oilcard_pay = server + "/users/oilcard/pay";
	public static final String oilcard_payorder = server + "/users/oilcard/payorder";
	public static final String oilcard_records = server + "/users/oilcard/records";
	public static final String oilcard_reg = server + "/users/oilcard/reg";
	public static final String oilcard_successPage = server + "/users/oilcard/successPage";
	public static final String open_app = server + "/users/open/app";
	public static final String order_orderDetail = server + "/users/order/orderDetail";
	public static final String order_orderList = server + "/users/order/orderList";
	public static final String pay_gopay = server + "/users/pay/gopay";
	public static final String pay_payorder = server + "/users/pay/payorder";
	public static final String product_productdetail = server + "/users/product/productdetail";
	/**
	 * Express queries go through the order module, not a module of their own.
	 */
	public static final String queryExpress = server + "/users/order/queryExpress";
	public static final String secure_add = server + "/users/secure/add";
	public static final String secure_index = server + "/users/secure/index";
	public static final String setting_index = server + "/users/setting/index";
	/**
	 * Upload action for the license; this class fixes only the path, and the caller chooses what
	 * it sends.
	 */
	public static final String upload_license = server + "/users/upload/license";
	public static final String wash_records = server + "/users/wash/records";
	public static final String weizhang_details = server + "/users/weizhang/details";
	/**
	 * CLxinxiActivity builds the weizhang add path itself from server, so moving the weizhang
	 * module means changing that class as well.
	 */
	public static final String weizhang_index = server + "/users/weizhang/index";
	public static final String weizhang_remove = server + "/users/weizhang/remove";
}
