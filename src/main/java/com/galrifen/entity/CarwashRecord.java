package com.galrifen.entity;

import java.util.List;

/**
 * Reply of washRecord (OLD API): car-wash records grouped by month.
 */
public class CarwashRecord {

	/**
	 * A top-level list with no data wrapper.
	 */
	private List<RecordList> recordList;

	public List<RecordList> getRecordList() {
		return recordList;
	}

	public static class RecordList {

		private String month;
		/**
		 * Each month's records, held as RecordMonthListq entries.
		 */
		private List<RecordMonthListq> recordMonthList;

		public String getMonth() {
			return month;
		}

		public List<RecordMonthListq> getRecordMonthList() {
			return recordMonthList;
		}
	}
}
