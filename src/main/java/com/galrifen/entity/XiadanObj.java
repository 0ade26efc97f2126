package com.galrifen.entity;

/**
 * Reply of oilcard_pay: the payment request handed to the pay plugin.
 */
public class XiadanObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * Null when the reply has no appPayRequest key; check it before handing it on.
		 */
		private String appPayRequest;

		public String getAppPayRequest() {
			return appPayRequest;
		}
	}
}
