/*
 * Holds one page of coupons beside a merchants list, both inside DataBean. total is the only int
 * here and reads 0, not null, when it was never filled; every other value is a String. The getters
 * return the stored lists themselves, and either list may be null.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of coupon_data: a page of coupons, with the merchants for merchant coupons.
 */
public class QuanObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private int total;
		private List<CouponListBean> couponList;
		private List<MerchantsBean> merchants;

		public int getTotal() {
			return total;
		}

		public List<CouponListBean> getCouponList() {
			return couponList;
		}

		public List<MerchantsBean> getMerchants() {
			return merchants;
		}

		public static class CouponListBean {

			/**
			 * id and cid are two separate identifiers kept as text; nothing here says which one a
			 * follow-up request needs.
			 */
			private String id;
			private String cid;
			private String title;
			private String effect_time;
			private String expire_time;
			private String detail_url;
			private String gas_name;
			/**
			 * coupon_state is text, so a caller compares it as a String, not as a number.
			 */
			private String coupon_state;

			public String getId() {
				return id;
			}

			public String getCid() {
				return cid;
			}

			public String getTitle() {
				return title;
			}

			public String getEffect_time() {
				return effect_time;
			}

			public String getExpire_time() {
				return expire_time;
			}

			public String getDetail_url() {
				return detail_url;
			}

			public String getGas_name() {
				return gas_name;
			}

			public String getCoupon_state() {
				return coupon_state;
			}
		}

		public static class MerchantsBean {

			private String sid;
			private String name;
			/**
			 * count reads like a number but is a String; parse it before adding counts across
			 * merchants.
			 */
			private String count;

			public String getSid() {
				return sid;
			}

			public String getName() {
				return name;
			}

			public String getCount() {
				return count;
			}
		}
	}
}
