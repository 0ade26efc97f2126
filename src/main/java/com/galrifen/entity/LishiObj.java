/*
 * Holds the list of past special activities. Each entry has a title, type, image, state and read
 * flag, all as strings.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of activity_special: past special activities.
 */
public class LishiObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<SpecialBean> special;

		public List<SpecialBean> getSpecial() {
			return special;
		}

		public static class SpecialBean {

			private String title;
			private String type;
			private String image;
			private String state;
			/**
			 * A string flag, not a boolean, so compare its text rather than treating it as true or
			 * false.
			 */
			private String is_read;

			public String getTitle() {
				return title;
			}

			public String getType() {
				return type;
			}

			public String getImage() {
				return image;
			}

			public String getState() {
				return state;
			}

			public String getIs_read() {
				return is_read;
			}
		}
	}
}
