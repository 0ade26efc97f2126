/*
 * Holds the card account and the red-bag value returned after an oil-card password change, both as
 * strings.
 */
package com.galrifen.entity;

/**
 * Reply of oilcard_editpwd.
 */
public class KaquanshezhiCG {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String card_account;
		private String red_bag;

		public String getCard_account() {
			return card_account;
		}

		public String getRed_bag() {
			return red_bag;
		}
	}
}
