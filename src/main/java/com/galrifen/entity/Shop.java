/*
 * Holds the storeList of Store entries, each a name, an address and a coupon_cost, all Strings;
 * the getter returns the list itself.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of store (OLD API): the car-wash stores.
 */
public class Shop {

	private List<Store> storeList;

	public List<Store> getStoreList() {
		return storeList;
	}

	public static class Store {

		private String name;
		private String address;
		private String coupon_cost;

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getCoupon_cost() {
			return coupon_cost;
		}
	}
}
