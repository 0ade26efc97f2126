package com.galrifen.entity;

/**
 * The JSON extra of a push message; MyReceiver parses it but reads nothing from data, which has no
 * fixed shape.
 */
public class JiguangObj {

	/**
	 * Declared as Object because the payload has no fixed shape; its runtime type depends on the
	 * parser.
	 */
	private Object data;

	public Object getData() {
		return data;
	}
}
