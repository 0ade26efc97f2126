/*
 * Holds the user and car records of one reply. Both getters return whatever was filled in, or
 * null, so a caller checks before reading. User and CarInfo are plain holders whose every field is
 * a String.
 */
package com.galrifen.entity;

/**
 * Reply of ind and obtain (OLD API): the user and the car.
 */
public class Obtain {

	private User userInfo;
	private CarInfo carInfo;

	public User getUserInfo() {
		return userInfo;
	}

	public CarInfo getCarInfo() {
		return carInfo;
	}

	public static class User {

		private String username;
		private String nickname;
		private String headImg;
		private String mobile;
		private String gender;
		private String birthday;
		/**
		 * The counts arrive as Strings, so a screen that shows or compares them parses them first;
		 * gender and birthday also stay unparsed text.
		 */
		private String bonus_count;
		private String coupon_count;

		public String getUsername() {
			return username;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getMobile() {
			return mobile;
		}

		public String getGender() {
			return gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getBonus_count() {
			return bonus_count;
		}

		public String getCoupon_count() {
			return coupon_count;
		}
	}

	public static class CarInfo {

		private String type;
		private String card_number;
		private String car_model;

		public String getType() {
			return type;
		}

		public String getCard_number() {
			return card_number;
		}

		public String getCar_model() {
			return car_model;
		}
	}
}
