/*
 * Serializable holder of a user id string and a gas name string.
 */
package com.galrifen.obj;

import java.io.Serializable;

public class UserObj implements Serializable {
	private String userId;
	
	private String gasName;
}
