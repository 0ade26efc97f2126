/*
 * data is a list of DataBean rows, each with a type code and its display text type_zh; getData
 * returns the list itself.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of get_msg_home: one row per message type.
 */
public class WodexiaoxiObj {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String type;
		private String type_zh;
		private String image;
		private String content;
		private String last_time;
		/**
		 * total is text, not an int, so a badge count parses it and treats null as absent.
		 */
		private String total;

		public String getType() {
			return type;
		}

		public String getType_zh() {
			return type_zh;
		}

		public String getImage() {
			return image;
		}

		public String getContent() {
			return content;
		}

		public String getLast_time() {
			return last_time;
		}

		public String getTotal() {
			return total;
		}
	}
}
