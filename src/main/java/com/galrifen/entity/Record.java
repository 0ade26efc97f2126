package com.galrifen.entity;

import java.util.List;

/**
 * Reply of addRecord (OLD API): fuel records grouped by month.
 */
public class Record {

	/**
	 * One entry per month; null when the reply has no recordList key.
	 */
	private List<RecordList> recordList;

	public List<RecordList> getRecordList() {
		return recordList;
	}
}
