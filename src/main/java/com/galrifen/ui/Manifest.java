/*
 * Declares one permission-name string constant in a nested class.
 */
package com.galrifen.ui;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.galrifen.ui.permission.JPUSH_MESSAGE";
	}
}
