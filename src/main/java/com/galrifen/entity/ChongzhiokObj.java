/*
 * Carries a top-up's result: the amount paid, the amount given, the resulting card amount, and the
 * texts of the coupons given, with every amount held as a string.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of oilcard_successPage: what a finished top-up paid and gave.
 */
public class ChongzhiokObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String pay_amount;
		private String send_amount;
		private String oil_card_amount;
		/**
		 * Each string is one coupon line, which is the item type ChongzhiokAdapter displays.
		 */
		private List<String> couponZeng;

		public String getPay_amount() {
			return pay_amount;
		}

		public String getSend_amount() {
			return send_amount;
		}

		public String getOil_card_amount() {
			return oil_card_amount;
		}

		public List<String> getCouponZeng() {
			return couponZeng;
		}
	}
}
