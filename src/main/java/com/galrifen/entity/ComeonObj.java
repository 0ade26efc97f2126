package com.galrifen.entity;

import java.util.List;

/**
 * Reply of oil_operatorCode and oil_scan: the new fuel order and the oil prices on offer.
 */
public class ComeonObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String order_number;
		/**
		 * Prices come as strings, in reply order.
		 */
		private List<String> oil_price;

		public String getOrder_number() {
			return order_number;
		}

		public List<String> getOil_price() {
			return oil_price;
		}
	}
}
