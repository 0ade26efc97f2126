package com.galrifen.entity;

/**
 * Reply of request (OLD API): how the task page is checked as done.
 */
public class Rwjiance {

	private CompleteType completeType;

	public CompleteType getCompleteType() {
		return completeType;
	}

	public static class CompleteType {

		private String type;
		private String data;
		/**
		 * step is a string; parse it before using it as a number.
		 */
		private String step;

		public String getType() {
			return type;
		}

		public String getData() {
			return data;
		}

		public String getStep() {
			return step;
		}
	}
}
