/*
 * Holds a list of PushContent news items. The getter hands out the stored list itself, so a change
 * made through it is seen by every later reader.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * News list of the ind reply (OLD API).
 */
public class PushContentObj {

	private List<PushContent> pushContent;

	public List<PushContent> getPushContent() {
		return pushContent;
	}

	public static class PushContent {

		private String title;
		private String url;
		private String image;
		private String intro;
		/**
		 * publish_date is raw text; any date ordering is up to the caller.
		 */
		private String publish_date;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public String getImage() {
			return image;
		}

		public String getIntro() {
			return intro;
		}

		public String getPublish_date() {
			return publish_date;
		}
	}
}
