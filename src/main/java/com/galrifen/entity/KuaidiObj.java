/*
 * Holds a tracking reply: the number, a state, and a list of events, each with a time and a text.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of queryExpress: the courier tracking of an order.
 */
public class KuaidiObj {

	private Kuaidi data;

	public Kuaidi getData() {
		return data;
	}

	public static class Kuaidi {

		private String nu;
		private String state;
		private List<Data_list> data_list;

		public String getNu() {
			return nu;
		}

		public String getState() {
			return state;
		}

		public List<Data_list> getData_list() {
			return data_list;
		}
	}

	/**
	 * Declared at the top level beside Kuaidi rather than inside it, even though only Kuaidi's
	 * list uses it.
	 */
	public static class Data_list {

		private String ftime;
		private String context;

		public String getFtime() {
			return ftime;
		}

		public String getContext() {
			return context;
		}
	}
}
