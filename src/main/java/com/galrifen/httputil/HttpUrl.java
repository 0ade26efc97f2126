/*
 * Holds the server base addresses and the full endpoint URLs the app calls. Each endpoint is built
 * once, when the class initializes, by appending an API path that ends in a slash to server.
 * Static fields initialize in textual order, so server must stay declared above them. tupian is a
 * separate prefix on the same host, under /upload/.
 */
package com.galrifen.httputil;

public class HttpUrl {
	 /**
	  * Not final, so it can be reassigned at runtime, but the endpoint constants below keep the
	  * value read at class initialization; a new value only affects strings built afterwards.
	  */
	 public static String server ="https://www.fuelapp.example";
	 //图片地址
	 public static String tupian ="https://www.fuelapp.example/upload/";
	 
	 /**
	  * Since server is not a compile-time constant, these finals are concatenated at runtime
	  * rather than inlined into callers.
	  */
	 public static final String login=server+"/api/user/login/";       //登陆
	 public static final String sendMcode=server+"/api/user/sendSms/";       //发送验证码
	 public static final String forget=server+"/api/user/forgetPwd/";       //忘记密码
	 public static final String reg=server+"/api/user/register/";       //注册
	 public static final String vehicle=server+"/api/car/addCar/";       //添加车辆信息
	 public static final String binding=server+"/api/user/bindGas/";       //用户绑定某个油站
	 public static final String cakecode=server+"/api/user/checkcode/";       //检查验证码
	 public static final String integral=server+"/api/integral/IntegralQuery/";       //积分查询
	 public static final String obtain=server+"/api/user/getUserInfo/";       //获取用户详情
	 public static final String addRecord=server+"/api/record/addRecordQuery/";       //加油记录
	 public static final String coupon=server+"/api/coupon/couponQuery/";       //查询优惠券
	 public static final String update=server+"/api/user/updateUserInfo/";       //修改用户信息
	 public static final String updatecar=server+"/api/car/updateCarInfo/";       //修改车辆信息
	 public static final String qrcode=server+"/api/user/getQrcode/";       //获取用户自己的二维码
	 public static final String updateUser=server+"/api/user/updateUserPwd/";       //修改密码
	 public static final String store=server+"/api/store/storeQuery/";       //门店列表
	 public static final String gasInfo=server+"/api/gas/getGasInfo/";       //油站详细信息
	 public static final String ind=server+"/api/home/index/";       //首页数据接口
	 public static final String sugges=server+"/api/suggestion/index/";       //获取所有意见反馈内容
	 public static final String detail=server+"/api/coupon/couponDetail/";       //优惠券详细
	 public static final String remind=server+"/api/add/remind/";       //添加加油提醒
	 public static final String washRecord=server+"/api/washRecord/washRecord/";       //洗车记录查询借口
	 public static final String checkskip=server+"/api/task/checkskip/";       //任务中心入口检测
	 public static final String tasklist=server+"/api/task/taskList/";       //任务列表
	 public static final String useCoupon=server+"/api/coupon/useCoupon/";       //用券
	 public static final String rwdetail=server+"/api/task/detail/";       //任务详情
	 public static final String getTask=server+"/api/task/getTask/";       //领取任务
	 public static final String request=server+"/api/task/request/";       //积分兑换请求
	 public static final String completeTask=server+"/api/task/completeTask/";       //完成任务
	 public static final String taskRecord=server+"/api/taskRecord/taskRecord/";       //任务记录

}
