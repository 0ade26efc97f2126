package com.galrifen.entity;

import java.util.List;

/**
 * Reply of car_brands: brands grouped under their initial letter.
 */
public class ChexingObj {

	/**
	 * Here data is a list of letter groups, not one object.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String title;
		private List<BrandsBean> brands;

		public String getTitle() {
			return title;
		}

		public List<BrandsBean> getBrands() {
			return brands;
		}

		/**
		 * One brand; aid is the brand id that car_details takes.
		 */
		public static class BrandsBean {

			/**
			 * A String id, passed on as is to the model screen.
			 */
			private String aid;
			private String title;

			public String getAid() {
				return aid;
			}

			public String getTitle() {
				return title;
			}
		}
	}
}
