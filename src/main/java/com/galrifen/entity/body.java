/*
 * Holds two write-only Strings, user_id and user_type, set before the command is written out.
 */
package com.galrifen.entity;

/**
 * One entry of a LoginCommand.
 */
public class body {

	private String user_id;
	private String user_type;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
}
