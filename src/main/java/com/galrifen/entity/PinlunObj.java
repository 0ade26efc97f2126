/*
 * Holds a response made of an int code, a message and a DataBean of payment details: amounts, pay
 * type and time, a red_bag_title, event status and URL, a remark of any type and a list of
 * WelfaresBean entries. Every getter returns the stored object itself, and every setter stores
 * what it is given with no checks or copies.
 */
package com.galrifen.entity;

import java.util.List;

public class PinlunObj {

	/**
	 * An int here, while WodeObj keeps its code as a String, so code checks are written
	 * differently for the two responses.
	 */
	private int code;
	private DataBean data;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static class DataBean {

		/**
		 * All amount fields are Strings, so a figure such as "12.50" must be parsed before any
		 * arithmetic, and the caller has to handle null or non-numeric text.
		 */
		private String real_money;
		private String money;
		private String bonus_money;
		private String coupon_money;
		private String sale_money;
		private String sale_money_tips;
		private String pay_type;
		private String pay_time;
		private String red_bag_title;
		private String event_status;
		private String event_url;
		/**
		 * Typed as Object, so callers must check what it holds before casting it.
		 */
		private Object common_remark;
		/**
		 * Null until set; the getter hands out this same list, so edits made through it change the
		 * bean.
		 */
		private List<WelfaresBean> welfares;

		public String getReal_money() {
			return real_money;
		}

		public void setReal_money(String real_money) {
			this.real_money = real_money;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getBonus_money() {
			return bonus_money;
		}

		public void setBonus_money(String bonus_money) {
			this.bonus_money = bonus_money;
		}

		public String getCoupon_money() {
			return coupon_money;
		}

		public void setCoupon_money(String coupon_money) {
			this.coupon_money = coupon_money;
		}

		public String getSale_money() {
			return sale_money;
		}

		public void setSale_money(String sale_money) {
			this.sale_money = sale_money;
		}

		public String getSale_money_tips() {
			return sale_money_tips;
		}

		public void setSale_money_tips(String sale_money_tips) {
			this.sale_money_tips = sale_money_tips;
		}

		public String getPay_type() {
			return pay_type;
		}

		public void setPay_type(String pay_type) {
			this.pay_type = pay_type;
		}

		public String getPay_time() {
			return pay_time;
		}

		public void setPay_time(String pay_time) {
			this.pay_time = pay_time;
		}

		public String getRed_bag_title() {
			return red_bag_title;
		}

		public void setRed_bag_title(String red_bag_title) {
			this.red_bag_title = red_bag_title;
		}

		public String getEvent_status() {
			return event_status;
		}

		public void setEvent_status(String event_status) {
			this.event_status = event_status;
		}

		public String getEvent_url() {
			return event_url;
		}

		public void setEvent_url(String event_url) {
			this.event_url = event_url;
		}

		public Object getCommon_remark() {
			return common_remark;
		}

		public void setCommon_remark(Object common_remark) {
			this.common_remark = common_remark;
		}

		public List<WelfaresBean> getWelfares() {
			return welfares;
		}

		public void setWelfares(List<WelfaresBean> welfares) {
			this.welfares = welfares;
		}

	}
}
