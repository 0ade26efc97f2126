package com.galrifen.entity;

/**
 * Reply of oilcard_payorder: the created top-up order.
 */
public class Zhifuobj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * Null when the reply has no order_number key.
		 */
		private String order_number;

		public String getOrder_number() {
			return order_number;
		}
	}
}
