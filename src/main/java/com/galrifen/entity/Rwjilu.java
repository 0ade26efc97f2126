/*
 * Carries the user id for the points-change record request and the reply's records grouped by
 * month. It is a plain holder whose nested type models each month entry.
 */
package com.galrifen.entity;

import java.util.List;

public class Rwjilu {
	/**
	 * 获取个人积分变化记录 请求: getPointsChangeRecord
	 * { "userId":"1" } 成功 { "recordList":
	 * [ {
	 * "month":"2017-05", "recordMonthList": [ { "time":"2017-05-03",
	 * "total":"#3 获得3积分", "store_id":"2 ", "usetime":"11:42:23",
	 * "couponNum":"#2 " } ] } ], "result":"10000",
	 * "sucessMsg":"获取个人积分变化记录成功" } 失败 { "result":"10100", "errorMsg":
	 * "获取个人积分变化记录失败" }
	 */
	private String userId;
	/**
	 * One entry per month, each holding that month's rows, matching the nesting in the sample
	 * response above.
	 */
	private List<RecordListjilu> recordList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<RecordListjilu> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecordListjilu> recordList) {
		this.recordList = recordList;
	}

	/**
	 * Non-static inner class, so creating one in code requires an enclosing Rwjilu instance.
	 */
	public class RecordListjilu {
		private String month;
		private List<RecordMonthListObj> recordMonthList;

		public String getMonth() {
			return month;
		}

		public void setMonth(String month) {
			this.month = month;
		}

		public List<RecordMonthListObj> getRecordMonthList() {
			return recordMonthList;
		}

		public void setRecordMonthList(
				List<RecordMonthListObj> recordMonthList) {
			this.recordMonthList = recordMonthList;
		}
	}
}
