/*
 * Wraps one TaskDetail; getTaskDetail returns null when nothing was filled, so a screen checks it
 * before reading the title.
 */
package com.galrifen.entity;

/**
 * Reply of rwdetail (OLD API): one task.
 */
public class RwDetails {

	private TaskDetail taskDetail;

	public TaskDetail getTaskDetail() {
		return taskDetail;
	}

	public static class TaskDetail {

		private String title;
		private String intro;
		private String image;
		private String url;
		/**
		 * bonus is text; parse it before any arithmetic.
		 */
		private String bonus;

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

		public String getBonus() {
			return bonus;
		}
	}
}
