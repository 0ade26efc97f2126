/*
 * Two amounts share a name: DataBean.amount is the card balance, while DataListBean.amount belongs
 * to a single record. Both are Strings, and dataList may be null.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of oilcard_records: the oil-card balance and a page of its records.
 */
public class YoukaxiangqingObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String amount;
		private List<DataListBean> dataList;

		public String getAmount() {
			return amount;
		}

		public List<DataListBean> getDataList() {
			return dataList;
		}

		public static class DataListBean {

			private String title;
			private String amount;
			/**
			 * time is raw text; any date sorting is up to the caller.
			 */
			private String time;

			public String getTitle() {
				return title;
			}

			public String getAmount() {
				return amount;
			}

			public String getTime() {
				return time;
			}
		}
	}
}
