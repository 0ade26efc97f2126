/*
 * Wraps one DataBean describing a coupon sold for points; getData is the only way in and returns
 * null when nothing was filled.
 */
package com.galrifen.entity;

/**
 * Reply of mall_detail: one coupon on sale for points.
 */
public class QianggouObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String title;
		private String image;
		/**
		 * bonus, actual_bonus, remain_total and user_bonus are all Strings, so a comparison parses
		 * both sides first: as text "90" sorts after "100", but as numbers it is smaller.
		 */
		private String bonus;
		private String actual_bonus;
		private String remain_total;
		private String user_bonus;
		private String effect_tips;
		private String gas_name;
		private String detail_url;

		public String getTitle() {
			return title;
		}

		public String getImage() {
			return image;
		}

		public String getBonus() {
			return bonus;
		}

		public String getActual_bonus() {
			return actual_bonus;
		}

		public String getRemain_total() {
			return remain_total;
		}

		public String getUser_bonus() {
			return user_bonus;
		}

		public String getEffect_tips() {
			return effect_tips;
		}

		public String getGas_name() {
			return gas_name;
		}

		public String getDetail_url() {
			return detail_url;
		}
	}
}
