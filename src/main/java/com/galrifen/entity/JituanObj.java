package com.galrifen.entity;

/**
 * Stations of a group; no screen parses it, JituanAdapter reads the station rows.
 */
public class JituanObj {

	public static class DataBean {

		public static class GasListBean {

			private String name;
			private String address;
			private String image;
			/**
			 * The distance is text as sent.
			 */
			private String distance;

			public String getName() {
				return name;
			}

			public String getAddress() {
				return address;
			}

			public String getImage() {
				return image;
			}

			public String getDistance() {
				return distance;
			}
		}
	}
}
