/*
 * Wraps a DataBean whose normal list holds NormalBean rows. Reaching a row takes
 * getData().getNormal().get(i), and either of the first two steps can return null.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of activity_normal: the everyday activities.
 */
public class RichangObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<NormalBean> normal;

		public List<NormalBean> getNormal() {
			return normal;
		}

		public static class NormalBean {

			private String title;
			private String url;
			private String image;
			private String publish_time;
			private String read_number;
			/**
			 * is_read is a String, not a boolean, so a flag test compares text; read_number is
			 * likewise text and is parsed before any arithmetic.
			 */
			private String is_read;

			public String getTitle() {
				return title;
			}

			public String getUrl() {
				return url;
			}

			public String getImage() {
				return image;
			}

			public String getPublish_time() {
				return publish_time;
			}

			public String getRead_number() {
				return read_number;
			}

			public String getIs_read() {
				return is_read;
			}
		}
	}
}
