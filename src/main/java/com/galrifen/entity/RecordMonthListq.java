/*
 * Holds one record row as plain strings with no parsing or validation. Its field names match the
 * keys of the recordMonthList entries in Rwjilu's sample response; storeName is the one field that
 * sample lacks.
 */
package com.galrifen.entity;

public class RecordMonthListq {
	private String total;
	private String store_id;
	private String usetime;
	private String couponNum;
	private String storeName;
	private String time;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getUsetime() {
		return usetime;
	}

	public void setUsetime(String usetime) {
		this.usetime = usetime;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
