package com.galrifen.entity;

import java.util.List;

/**
 * Reply of car_details: the models of a brand.
 */
public class XinghaoObj {

	/**
	 * Null, not empty, when the reply has no data key.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private String title;

		public String getTitle() {
			return title;
		}
	}
}
