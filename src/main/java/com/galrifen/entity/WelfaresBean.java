package com.galrifen.entity;

/**
 * A reward given with a fuel order (PinlunObj).
 */
public class WelfaresBean {

	private String title;
	private String desc;
	/**
	 * int: a missing count reads as 0, and a non-numeric one fails the parse.
	 */
	private int count;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public int getCount() {
		return count;
	}
}
