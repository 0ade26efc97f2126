/*
 * Wraps one page of points-mall orders: order_count as a string, plus a list of order summaries.
 * Each summary has an id, status, cover, type, title, price, quantity, amount and shipping price.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of order_orderList: a page of points-mall orders.
 */
public class DingdanObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * A string kept apart from list, and nothing here ties it to list.size().
		 */
		private String order_count;
		private List<ListBean> list;

		public String getOrder_count() {
			return order_count;
		}

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean {

			private String orderid;
			private String status;
			private String cover;
			private String product_type;
			private String title;
			private String price;
			private String productnum;
			private String amount;
			/**
			 * Kept separate from amount, and nothing in this class adds the two together.
			 */
			private String express_price;

			public String getOrderid() {
				return orderid;
			}

			public String getStatus() {
				return status;
			}

			public String getCover() {
				return cover;
			}

			public String getProduct_type() {
				return product_type;
			}

			public String getTitle() {
				return title;
			}

			public String getPrice() {
				return price;
			}

			public String getProductnum() {
				return productnum;
			}

			public String getAmount() {
				return amount;
			}

			public String getExpress_price() {
				return express_price;
			}
		}
	}
}
