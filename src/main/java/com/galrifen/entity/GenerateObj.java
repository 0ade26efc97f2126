package com.galrifen.entity;

/**
 * Reply of socket/getip: where the pump socket listens.
 */
public class GenerateObj {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String ip;
		/**
		 * An int, unlike the text fields elsewhere; if the reply lacks it the field stays 0.
		 */
		private int port;

		public String getIp() {
			return ip;
		}

		public int getPort() {
			return port;
		}
	}
}
