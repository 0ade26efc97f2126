/*
 * Groups one month label with that month's list of RecordMonthList entries; plain fields with
 * getters and setters and no checks.
 */
package com.galrifen.entity;

import java.util.List;

public class RecordList {
	private String month;
	private List<RecordMonthList> recordMonthList;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public List<RecordMonthList> getRecordMonthList() {
		return recordMonthList;
	}

	public void setRecordMonthList(List<RecordMonthList> recordMonthList) {
		this.recordMonthList = recordMonthList;
	}
}
