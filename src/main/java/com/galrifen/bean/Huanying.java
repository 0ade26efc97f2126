package com.galrifen.bean;

/**
 * Reply of open_app: the splash advert.
 */
public class Huanying {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * There are no setters: fields are filled from the reply by name, so they must match its
		 * keys.
		 */
		private String image;

		public String getImage() {
			return image;
		}
	}
}
