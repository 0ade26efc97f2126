package com.galrifen.entity;

import java.util.List;

/**
 * A member command XinService sends over its socket, carrying Bodyobj entries.
 */
public class MemberCommand {

	private String service;
	private String version;
	/**
	 * Gson writes this field under the key "body", so renaming it changes the command the server
	 * gets.
	 */
	private List<Bodyobj> body;

	public void setService(String service) {
		this.service = service;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setBody(List<Bodyobj> body) {
		this.body = body;
	}
}
