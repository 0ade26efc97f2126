package com.galrifen.entity;

/**
 * Socket command body naming the order being paid.
 */
public class Zhifuchenggong {

	/**
	 * Gson writes this field under the key orderid, so renaming it changes the body sent.
	 */
	private String orderid;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
