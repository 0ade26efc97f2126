package com.galrifen.entity;

/**
 * Reply of oil_add: the created fuel order.
 */
public class JiayoutijiaoObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * The order number is kept as text.
		 */
		private String order_number;

		public String getOrder_number() {
			return order_number;
		}
	}
}
