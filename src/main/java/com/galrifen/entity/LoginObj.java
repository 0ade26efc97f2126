package com.galrifen.entity;

/**
 * Reply of log_index, bind_wechat, bind_gas and upload_license: the session token and the next
 * binding step.
 */
public class LoginObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String token;
		/**
		 * Gson fills fields by name, so bind_step must keep the JSON key's spelling.
		 */
		private String bind_step;

		public String getToken() {
			return token;
		}

		public String getBind_step() {
			return bind_step;
		}
	}
}
