/*
 * Holds two separate lists: Image entries with a path, and Price entries pairing a grade no with
 * its jiage. Nothing here keeps the two lists the same length.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of gasInfo (OLD API): banner images and oil prices.
 */
public class TelephoneObj {

	private List<Image> image;
	private List<Price> price;

	public List<Image> getImage() {
		return image;
	}

	public List<Price> getPrice() {
		return price;
	}

	public static class Image {

		private String path;

		public String getPath() {
			return path;
		}
	}

	public static class Price {

		private String no;
		private String jiage;

		public String getNo() {
			return no;
		}

		public String getJiage() {
			return jiage;
		}
	}
}
