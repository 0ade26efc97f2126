package com.galrifen.entity;

import java.util.List;

/**
 * The user.login command XinService sends over its socket; Gson writes it out, so it has setters
 * only.
 */
public class LoginCommand {

	private String service;
	private String version;
	/**
	 * Gson writes this field under the key "body", so renaming it changes the command the server
	 * gets.
	 */
	private List<body> body;

	public void setService(String service) {
		this.service = service;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setBody(List<body> body) {
		this.body = body;
	}
}
