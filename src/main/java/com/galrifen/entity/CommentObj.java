/*
 * Holds the figures of one paid fuel order for the rating screen: amounts as strings, the pay time
 * and pay type, a red-packet title, and an event link with its status.
 */
package com.galrifen.entity;

/**
 * Reply of comment_index: the paid fuel order being rated.
 */
public class CommentObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * real_money, money and the coupon, bonus and sale amounts are separate strings, and
		 * nothing here checks that they add up.
		 */
		private String real_money;
		private String money;
		private String coupon_money;
		private String bonus_money;
		private String sale_money;
		private String sale_money_tips;
		private String pay_time;
		private String pay_type;
		private String red_bag_title;
		/**
		 * The link comes with event_status, but nothing in this class ties the two together.
		 */
		private String event_url;
		private String event_status;

		public String getReal_money() {
			return real_money;
		}

		public String getMoney() {
			return money;
		}

		public String getCoupon_money() {
			return coupon_money;
		}

		public String getBonus_money() {
			return bonus_money;
		}

		public String getSale_money() {
			return sale_money;
		}

		public String getSale_money_tips() {
			return sale_money_tips;
		}

		public String getPay_time() {
			return pay_time;
		}

		public String getPay_type() {
			return pay_type;
		}

		public String getRed_bag_title() {
			return red_bag_title;
		}

		public String getEvent_url() {
			return event_url;
		}

		public String getEvent_status() {
			return event_status;
		}
	}
}
