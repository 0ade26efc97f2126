/*
 * Two levels are both named data: XiaoxiliebiaoObj.getData gives a DataBeanX, and its own getData
 * gives the message list. A reader therefore calls getData().getData(), and either step may return
 * null.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of get_msg_list; the messages sit in data.data.
 */
public class XiaoxiliebiaoObj {

	private DataBeanX data;

	public DataBeanX getData() {
		return data;
	}

	public static class DataBeanX {

		private List<DataBean> data;

		public List<DataBean> getData() {
			return data;
		}

		public static class DataBean {

			private String title;
			private String intro;
			private String image;
			private String url;
			/**
			 * go_type is text, so a caller branches on its String value; url may be null when it
			 * was not filled.
			 */
			private String go_type;
			private String create_time;

			public String getTitle() {
				return title;
			}

			public String getIntro() {
				return intro;
			}

			public String getImage() {
				return image;
			}

			public String getUrl() {
				return url;
			}

			public String getGo_type() {
				return go_type;
			}

			public String getCreate_time() {
				return create_time;
			}
		}
	}
}
