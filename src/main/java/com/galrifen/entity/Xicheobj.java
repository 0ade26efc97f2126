/*
 * Wraps a DataBean with a StatisticBean of totals and a couponList of per-month groups. Each
 * group's items are RecordMonthListq entries, and any of these getters may return null.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of wash_records: wash totals and wash records grouped by month.
 */
public class Xicheobj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private StatisticBean statistic;
		private List<CouponListBean> couponList;

		public StatisticBean getStatistic() {
			return statistic;
		}

		public List<CouponListBean> getCouponList() {
			return couponList;
		}

		public static class StatisticBean {

			private String wash_times;
			private String couponTotal;
			/**
			 * wash_times, couponTotal and remain_total are Strings; nothing here checks them
			 * against each other.
			 */
			private String remain_total;

			public String getWash_times() {
				return wash_times;
			}

			public String getCouponTotal() {
				return couponTotal;
			}

			public String getRemain_total() {
				return remain_total;
			}
		}

		public static class CouponListBean {

			/**
			 * month is a String label; the groups keep their list order and are not re-sorted
			 * here.
			 */
			private String month;
			private List<RecordMonthListq> items;

			public String getMonth() {
				return month;
			}

			public List<RecordMonthListq> getItems() {
				return items;
			}
		}
	}
}
