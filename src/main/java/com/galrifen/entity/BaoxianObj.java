package com.galrifen.entity;

/**
 * Reply of secure_index: the insurance reminder of the current car.
 */
public class BaoxianObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String car_no;
		/**
		 * day and expire_time are text as sent; parse them before comparing or counting.
		 */
		private String day;
		private String expire_time;

		public String getCar_no() {
			return car_no;
		}

		public String getDay() {
			return day;
		}

		public String getExpire_time() {
			return expire_time;
		}
	}
}
