/*
 * Wraps one Data record for a product, carrying its pictures, colour names, type names and
 * SizeList variants. SizeList is nested in the outer class, not in Data, so it is written
 * ShangpinxiangqingObj.SizeList. Each SizeList entry pairs one color with one type and gives its
 * own cover and price. All list getters return the stored lists, which may be null.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of product_productdetail: one product with its colour and size variants.
 */
public class ShangpinxiangqingObj {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		private String title;
		private String intro;
		private String cover;
		private List<String> pics;
		private String saleprice;
		private String postage;
		private String product_type;
		private String detail_url;
		/**
		 * issale, num and sale_count are Strings; a stock or on-sale check either parses them or
		 * compares them as text.
		 */
		private String issale;
		private String num;
		private String sale_count;
		private String colortitle;
		private List<String> colorList;
		private String typetitle;
		private List<String> typeList;
		private List<SizeList> sizeList;

		public String getTitle() {
			return title;
		}

		public String getIntro() {
			return intro;
		}

		public String getCover() {
			return cover;
		}

		public List<String> getPics() {
			return pics;
		}

		public String getSaleprice() {
			return saleprice;
		}

		public String getPostage() {
			return postage;
		}

		public String getProduct_type() {
			return product_type;
		}

		public String getDetail_url() {
			return detail_url;
		}

		public String getIssale() {
			return issale;
		}

		public String getNum() {
			return num;
		}

		public String getSale_count() {
			return sale_count;
		}

		public String getColortitle() {
			return colortitle;
		}

		public List<String> getColorList() {
			return colorList;
		}

		public String getTypetitle() {
			return typetitle;
		}

		public List<String> getTypeList() {
			return typeList;
		}

		public List<SizeList> getSizeList() {
			return sizeList;
		}
	}

	public static class SizeList {

		private String color;
		private String type;
		private String cover;
		/**
		 * The variant price is text and can differ from the product's saleprice; parse both before
		 * comparing them.
		 */
		private String price;

		public String getColor() {
			return color;
		}

		public String getType() {
			return type;
		}

		public String getCover() {
			return cover;
		}

		public String getPrice() {
			return price;
		}
	}
}
