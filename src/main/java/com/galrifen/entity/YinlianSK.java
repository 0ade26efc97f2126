package com.galrifen.entity;

/**
 * Socket command body naming the logged-in user by token.
 */
public class YinlianSK {

	/**
	 * Gson writes this field under the key uid, so renaming it changes the body sent.
	 */
	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}
}
