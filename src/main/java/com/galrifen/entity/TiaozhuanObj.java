package com.galrifen.entity;

/**
 * Reply of mall_buy: the kind of coupon bought.
 */
public class TiaozhuanObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * Null when the reply has no coupon_type key; check it before comparing.
		 */
		private String coupon_type;

		public String getCoupon_type() {
			return coupon_type;
		}
	}
}
