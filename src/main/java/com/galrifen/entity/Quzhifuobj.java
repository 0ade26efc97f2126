package com.galrifen.entity;

/**
 * Reply of pay_gopay: the created order.
 */
public class Quzhifuobj {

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
