/*
 * Holds a single points-mall order as flat strings. These cover the product and card ids, cover
 * image, title, price, quantity and amount; the payment trade numbers; the recipient's name, phone
 * and address; the shipping status, time and tracking link; the return status, amount and time;
 * and a customer-service phone. Even counts and money are strings, so numeric use needs parsing.
 */
package com.galrifen.entity;

/**
 * Reply of order_orderDetail: one points-mall order.
 */
public class DinfdanxiangqingObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String card_id;
		private String kefu_phone;
		private String status;
		private String productid;
		/**
		 * The tracking link is kept as plain text; express_status and express_time are separate
		 * fields beside it.
		 */
		private String express_url;
		private String updatetime;
		private String amount;
		private String product_type;
		private String remind;
		/**
		 * The three return fields stay null unless the reply carries them.
		 */
		private String return_status;
		private String return_amount;
		private String return_time;
		private String cover;
		private String name;
		private String telephone;
		private String address_info;
		private String title;
		private String price;
		private String productnum;
		private String paytime;
		/**
		 * tradeno and out_trade_no are two independent identifiers, and neither is derived from
		 * the other here.
		 */
		private String tradeno;
		private String out_trade_no;
		private String paytype;
		private String express_status;
		private String express_time;

		public String getCard_id() {
			return card_id;
		}

		public String getKefu_phone() {
			return kefu_phone;
		}

		public String getStatus() {
			return status;
		}

		public String getProductid() {
			return productid;
		}

		public String getExpress_url() {
			return express_url;
		}

		public String getUpdatetime() {
			return updatetime;
		}

		public String getAmount() {
			return amount;
		}

		public String getProduct_type() {
			return product_type;
		}

		public String getRemind() {
			return remind;
		}

		public String getReturn_status() {
			return return_status;
		}

		public String getReturn_amount() {
			return return_amount;
		}

		public String getReturn_time() {
			return return_time;
		}

		public String getCover() {
			return cover;
		}

		public String getName() {
			return name;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getAddress_info() {
			return address_info;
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

		public String getPaytime() {
			return paytime;
		}

		public String getTradeno() {
			return tradeno;
		}

		public String getOut_trade_no() {
			return out_trade_no;
		}

		public String getPaytype() {
			return paytype;
		}

		public String getExpress_status() {
			return express_status;
		}

		public String getExpress_time() {
			return express_time;
		}
	}
}
