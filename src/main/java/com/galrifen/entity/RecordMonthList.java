/*
 * One record as flat Strings; realMoney, money and bonusMoney sit side by side, and nothing here
 * checks how they add up.
 */
package com.galrifen.entity;

/**
 * One fuel record of a month (OLD API).
 */
public class RecordMonthList {

	private String week;
	private String time;
	private String realMoney;
	private String money;
	private String bonusMoney;

	public String getWeek() {
		return week;
	}

	public String getTime() {
		return time;
	}

	public String getRealMoney() {
		return realMoney;
	}

	public String getMoney() {
		return money;
	}

	public String getBonusMoney() {
		return bonusMoney;
	}
}
