package com.galrifen.entity;

import java.util.List;

/**
 * Reply of coupon_usecoupon: the coupons usable on a fuel order.
 */
public class ZengsongObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String control_status;
		/**
		 * control_status and control_number are strings as sent; parse them before any numeric
		 * use.
		 */
		private String control_number;
		private List<CardsBean> cards;

		public String getControl_status() {
			return control_status;
		}

		public String getControl_number() {
			return control_number;
		}

		public List<CardsBean> getCards() {
			return cards;
		}

		/**
		 * check is not sent by the server; it marks the coupons the user picked.
		 */
		public static class CardsBean {

			private String coupon_id;
			private String bonus;
			private String reach_money;
			private String enable_status;
			/**
			 * Absent from the reply, so it is false after every parse; picks are lost if the list
			 * is parsed again.
			 */
			private boolean check;

			public String getCoupon_id() {
				return coupon_id;
			}

			public String getBonus() {
				return bonus;
			}

			public String getReach_money() {
				return reach_money;
			}

			public String getEnable_status() {
				return enable_status;
			}

			public boolean isCheck() {
				return check;
			}

			public void setCheck(boolean check) {
				this.check = check;
			}
		}
	}
}
