/*
 * data is a list of DataBean violation rows; getData returns it directly, and it may be null.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of weizhang_details: one car's traffic violations.
 */
public class waizhangjlObj {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String wz_time;
		private String address;
		private String wz_cause;
		private String score;
		private String money;
		/**
		 * score, money and state are Strings, so a total of fines parses each money value first.
		 */
		private String state;

		public String getWz_time() {
			return wz_time;
		}

		public String getAddress() {
			return address;
		}

		public String getWz_cause() {
			return wz_cause;
		}

		public String getScore() {
			return score;
		}

		public String getMoney() {
			return money;
		}

		public String getState() {
			return state;
		}
	}
}
