/*
 * Wraps a DataBean holding two lists, banner images and products. Each list getter returns the
 * stored list, and either may be null. Every product value, prices included, is a String.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of index_index: the mall's banner images and products.
 */
public class ShangchengObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<BannerBean> banner;
		private List<ProductBean> product;

		public List<BannerBean> getBanner() {
			return banner;
		}

		public List<ProductBean> getProduct() {
			return product;
		}

		public static class BannerBean {

			private String img;

			public String getImg() {
				return img;
			}
		}

		public static class ProductBean {

			private String productid;
			private String title;
			private String intro;
			private String cover;
			/**
			 * price and saleprice are both Strings, so working out a discount parses both: "99.00"
			 * and "79.00" give 20.00.
			 */
			private String price;
			private String saleprice;
			/**
			 * product_type is text and is compared as a String.
			 */
			private String product_type;

			public String getProductid() {
				return productid;
			}

			public String getTitle() {
				return title;
			}

			public String getIntro() {
				return intro;
			}

			public String getCover() {
				return cover;
			}

			public String getPrice() {
				return price;
			}

			public String getSaleprice() {
				return saleprice;
			}

			public String getProduct_type() {
				return product_type;
			}
		}
	}
}
