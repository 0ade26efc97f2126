/*
 * Holds one process-wide Gson behind an eagerly created singleton. json2Bean passes the reply text
 * and bean class straight to Gson.fromJson.
 */
package com.galrifen.utils;

import com.google.gson.Gson;

/**
 * Shared Gson for turning replies into beans.
 */
public class GsonUtil {
	private static final GsonUtil instance = new GsonUtil();
	private final Gson gson = new Gson();

	public static GsonUtil getInstance() {
		return instance;
	}

	public <T> T json2Bean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
