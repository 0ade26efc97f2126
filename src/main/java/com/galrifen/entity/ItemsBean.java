/*
 * Holds one fuel order's number, station and oil ids, date, paid and listed amounts, and comment,
 * all as strings.
 */
package com.galrifen.entity;

/**
 * One fuel order inside a month of the fuel record (JiayoujiluObj).
 */
public class ItemsBean {

	/**
	 * Same field name as the order number in ComeonObj and JiayoutijiaoObj.
	 */
	private String order_number;
	private String gas_id;
	private String oil_id;
	private String date;
	private String real_money;
	private String money;
	private String comment;

	public String getOrder_number() {
		return order_number;
	}

	public String getGas_id() {
		return gas_id;
	}

	public String getOil_id() {
		return oil_id;
	}

	public String getDate() {
		return date;
	}

	public String getReal_money() {
		return real_money;
	}

	public String getMoney() {
		return money;
	}

	public String getComment() {
		return comment;
	}
}
