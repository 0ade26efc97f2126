/*
 * Wraps the old API's coupon list at the top level rather than under data. Each car-wash coupon
 * carries an id, a number, a state and date strings.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of coupon (OLD API): the user's car-wash coupons.
 */
public class Carwash {

	private List<Coupon> couponList;

	public List<Coupon> getCouponList() {
		return couponList;
	}

	public static class Coupon {

		private String member_coupon_id;
		private String num;
		private String state;
		private String expired;
		private String startime;
		/**
		 * expire and expired are separate fields, both strings, so any date comparison must parse
		 * them first.
		 */
		private String expire;

		public String getMember_coupon_id() {
			return member_coupon_id;
		}

		public String getNum() {
			return num;
		}

		public String getState() {
			return state;
		}

		public String getExpired() {
			return expired;
		}

		public String getStartime() {
			return startime;
		}

		public String getExpire() {
			return expire;
		}
	}
}
