package com.galrifen.entity;

/**
 * Delivery addresses; no screen parses it, ShouhuodizhiAdapter reads the address rows.
 */
public class ShouhuodizhiObj {

	/**
	 * ShouhuodizhiObj has no fields of its own; only this row type is read.
	 */
	public static class Data {

		private String name;
		private String telephone;
		private String address;

		public String getName() {
			return name;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getAddress() {
			return address;
		}
	}
}
