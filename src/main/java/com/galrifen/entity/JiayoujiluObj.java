/*
 * Wraps the fuel record: data holds a totals block and a list of months, and each month holds its
 * ItemsBean orders. OilListBean is declared in the outer class, not inside DataBean, even though
 * DataBean's list refers to it.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of oil_records: fuel totals and the fuel orders grouped by month.
 */
public class JiayoujiluObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private StatisticBean statistic;
		private List<OilListBean> oilList;

		public StatisticBean getStatistic() {
			return statistic;
		}

		public List<OilListBean> getOilList() {
			return oilList;
		}

		public static class StatisticBean {

			/**
			 * Every total is a string, and nothing here checks that actualMoney plus the
			 * deductions equals moneyTotal.
			 */
			private String actualMoney;
			private String couponMoney;
			private String moneyTotal;
			private String bonusMoney;
			private String saleMoney;

			public String getActualMoney() {
				return actualMoney;
			}

			public String getCouponMoney() {
				return couponMoney;
			}

			public String getMoneyTotal() {
				return moneyTotal;
			}

			public String getBonusMoney() {
				return bonusMoney;
			}

			public String getSaleMoney() {
				return saleMoney;
			}
		}
	}

	public static class OilListBean {

		private String month;
		private List<ItemsBean> items;

		public String getMonth() {
			return month;
		}

		public List<ItemsBean> getItems() {
			return items;
		}
	}
}
