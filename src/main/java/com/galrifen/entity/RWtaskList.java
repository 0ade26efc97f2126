/*
 * Holds the list of TaskList entries. The getter returns the stored list itself, and each entry
 * carries only Strings, state and task_count among them.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of tasklist (OLD API).
 */
public class RWtaskList {

	private List<TaskList> taskList;

	public List<TaskList> getTaskList() {
		return taskList;
	}

	public static class TaskList {

		private String task_list_id;
		private String title;
		private String type;
		private String image;
		private String bonus;
		private String state;
		/**
		 * task_count and bonus are text, so a caller parses them; a field that was never filled
		 * stays null.
		 */
		private String task_count;

		public String getTask_list_id() {
			return task_list_id;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public String getImage() {
			return image;
		}

		public String getBonus() {
			return bonus;
		}

		public String getState() {
			return state;
		}

		public String getTask_count() {
			return task_count;
		}
	}
}
