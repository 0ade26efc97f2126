package com.galrifen.utils;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

	/** True for null or empty. */
	public static boolean isEmpty(List<?> list) {
		// null is checked first, so isEmpty is never called on it.
		return list == null || list.isEmpty();
	}
}
