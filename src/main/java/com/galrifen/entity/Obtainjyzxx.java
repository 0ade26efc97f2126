/*
 * Wraps a single GasInfo station record; getGasInfo returns null when nothing was filled in, so
 * callers check it before reading.
 */
package com.galrifen.entity;

/**
 * Station part of the gasInfo reply (OLD API); TelephoneObj reads the rest.
 */
public class Obtainjyzxx {

	private GasInfo gasInfo;

	public GasInfo getGasInfo() {
		return gasInfo;
	}

	public static class GasInfo {

		private String name;
		private String address;
		private String tellphone;
		/**
		 * service_time and wash_time are separate texts; nothing here parses them into hours.
		 */
		private String service_time;
		private String wash_time;

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getTellphone() {
			return tellphone;
		}

		public String getService_time() {
			return service_time;
		}

		public String getWash_time() {
			return wash_time;
		}
	}
}
