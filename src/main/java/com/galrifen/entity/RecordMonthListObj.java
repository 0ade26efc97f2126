package com.galrifen.entity;

/**
 * One points change of a month, as Rwjilu lists them.
 */
public class RecordMonthListObj {

	private String title;
	/**
	 * bonus is text; parse it before summing a month's changes.
	 */
	private String bonus;
	private String time;

	public String getTitle() {
		return title;
	}

	public String getBonus() {
		return bonus;
	}

	public String getTime() {
		return time;
	}
}
