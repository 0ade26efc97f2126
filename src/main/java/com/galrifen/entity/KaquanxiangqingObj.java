/*
 * Holds one coupon's title, id, start and end times, and a details link, all as strings.
 */
package com.galrifen.entity;

/**
 * Reply of couponDetails: one coupon.
 */
public class KaquanxiangqingObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String title;
		private String cid;
		private String effect_time;
		private String expire_time;
		/**
		 * A link to the coupon's details page, kept as plain text.
		 */
		private String detail_url;

		public String getTitle() {
			return title;
		}

		public String getCid() {
			return cid;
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
	}
}
