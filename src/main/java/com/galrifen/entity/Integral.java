/*
 * Wraps the old API's points history as a top-level list. Each entry has a type, a pay type,
 * money, points, a date and a number.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of integral (OLD API): the points history.
 */
public class Integral {

	private List<Bonus> bonusList;

	public List<Bonus> getBonusList() {
		return bonusList;
	}

	/**
	 * Also serves as the entry type of JifenObj's monthly groups.
	 */
	public static class Bonus {

		private String type;
		private String pay_type;
		private String money;
		private String bonus;
		private String date;
		private String no;

		public String getType() {
			return type;
		}

		public String getPay_type() {
			return pay_type;
		}

		public String getMoney() {
			return money;
		}

		public String getBonus() {
			return bonus;
		}

		public String getDate() {
			return date;
		}

		public String getNo() {
			return no;
		}
	}
}
