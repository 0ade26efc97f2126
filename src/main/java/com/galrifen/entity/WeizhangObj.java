/*
 * The reply's data is a list, not an object, so getData returns the rows directly; each DataBean
 * is one car, identified by wz_id.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of weizhang_index: the cars whose traffic violations are watched.
 */
public class WeizhangObj {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String wz_id;
		private String car_no;
		private String add_wz;
		private String score;
		private String money;
		/**
		 * score, money and unhandled_times are Strings; a total across cars parses each value
		 * first.
		 */
		private String unhandled_times;

		public String getWz_id() {
			return wz_id;
		}

		public String getCar_no() {
			return car_no;
		}

		public String getAdd_wz() {
			return add_wz;
		}

		public String getScore() {
			return score;
		}

		public String getMoney() {
			return money;
		}

		public String getUnhandled_times() {
			return unhandled_times;
		}
	}
}
