package com.galrifen.entity;

/**
 * Gifts for a new user; no screen parses it, XinyonghuAdapter reads the gift rows.
 */
public class XinyonghuObj {

	/**
	 * XinyonghuObj has no fields of its own; only this row type is read.
	 */
	public static class DataBean {

		private String title;
		private String desc;

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}
	}
}
