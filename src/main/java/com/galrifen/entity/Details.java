/*
 * Holds one old-API car-wash coupon under couponDetail: its number, type, state, issue, expiry and
 * use times, and the store name.
 */
package com.galrifen.entity;

/**
 * Reply of detail (OLD API): one car-wash coupon.
 */
public class Details {

	private CouponDetail couponDetail;

	public CouponDetail getCouponDetail() {
		return couponDetail;
	}

	public static class CouponDetail {

		private String num;
		private String type;
		private String state;
		private String time;
		private String expire;
		private String usetime;
		private String storeName;
		/**
		 * Kept beside expire; both are strings, so any date comparison must parse them first.
		 */
		private String expired;

		public String getNum() {
			return num;
		}

		public String getType() {
			return type;
		}

		public String getState() {
			return state;
		}

		public String getTime() {
			return time;
		}

		public String getExpire() {
			return expire;
		}

		public String getUsetime() {
			return usetime;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getExpired() {
			return expired;
		}
	}
}
