package com.galrifen.bean;

/**
 * Reply of pay_payorder for pay_type 5: the payment request handed to the pay plugin.
 */
public class YunzhifuObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * Passed to the plugin as one string; the app reads nothing inside it.
		 */
		private String appPayRequest;

		public String getAppPayRequest() {
			return appPayRequest;
		}
	}
}
