/*
 * Holds a profile response: a String code, a message and a DataBean split into BasicInfoBean, with
 * head image, nickname and car_no, and StatisticInfoBean, with counters, links and tips. Every
 * value under DataBean is a String, counts included, and getters return the stored objects, not
 * copies.
 */
package com.galrifen.entity;

public class WodeObj {

	/**
	 * A String here, unlike PinlunObj's int code, so a code check has to compare text with equals
	 * rather than ==.
	 */
	private String code;
	private DataBean data;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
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
		 * Both parts stay null until set, so reading a counter means checking getData and then
		 * getStatisticInfo for null first.
		 */
		private BasicInfoBean basicInfo;
		private StatisticInfoBean statisticInfo;

		public BasicInfoBean getBasicInfo() {
			return basicInfo;
		}

		public void setBasicInfo(BasicInfoBean basicInfo) {
			this.basicInfo = basicInfo;
		}

		public StatisticInfoBean getStatisticInfo() {
			return statisticInfo;
		}

		public void setStatisticInfo(StatisticInfoBean statisticInfo) {
			this.statisticInfo = statisticInfo;
		}

		/**
		 * Static nested, so it can be created on its own without a DataBean instance.
		 */
		public static class BasicInfoBean {

			private String headImg;
			private String nickname;
			private String car_no;

			public String getHeadImg() {
				return headImg;
			}

			public void setHeadImg(String headImg) {
				this.headImg = headImg;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getCar_no() {
				return car_no;
			}

			public void setCar_no(String car_no) {
				this.car_no = car_no;
			}
		}

		public static class StatisticInfoBean {

			/**
			 * Counts are text: an order_count of "3" needs Integer.parseInt before it can be
			 * compared or added, and that call throws on null or non-numeric text.
			 */
			private String order_count;
			private String invite_total;
			private String invite_url;
			private String coupons;
			private String bonus;
			private String msg_total;
			private String intro_app_url;
			private String safe_tips;
			private String wz_times;
			private String oil_card;

			/**
			 * Accessor order differs from field order, but each getter and setter still pairs with
			 * the field of the same name.
			 */
			public String getCoupons() {
				return coupons;
			}

			public void setCoupons(String coupons) {
				this.coupons = coupons;
			}

			public String getBonus() {
				return bonus;
			}

			public void setBonus(String bonus) {
				this.bonus = bonus;
			}

			public String getMsg_total() {
				return msg_total;
			}

			public void setMsg_total(String msg_total) {
				this.msg_total = msg_total;
			}

			public String getOil_card() {
				return oil_card;
			}

			public void setOil_card(String oil_card) {
				this.oil_card = oil_card;
			}

			public String getWz_times() {
				return wz_times;
			}

			public void setWz_times(String wz_times) {
				this.wz_times = wz_times;
			}

			public String getSafe_tips() {
				return safe_tips;
			}

			public void setSafe_tips(String safe_tips) {
				this.safe_tips = safe_tips;
			}

			public String getOrder_count() {
				return order_count;
			}

			public void setOrder_count(String order_count) {
				this.order_count = order_count;
			}

			public String getInvite_total() {
				return invite_total;
			}

			public void setInvite_total(String invite_total) {
				this.invite_total = invite_total;
			}

			public String getInvite_url() {
				return invite_url;
			}

			public void setInvite_url(String invite_url) {
				this.invite_url = invite_url;
			}

			public String getIntro_app_url() {
				return intro_app_url;
			}

			public void setIntro_app_url(String intro_app_url) {
				this.intro_app_url = intro_app_url;
			}
		}
	}
}
