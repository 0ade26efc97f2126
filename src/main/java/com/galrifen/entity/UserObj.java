/*
 * Serializable holder for a user identifier and a fuel type name.
 */
package com.galrifen.entity;

import java.io.Serializable;

public class UserObj implements Serializable {

	private String userId;//用户识别码
	private String gasName;// 汽油类型

}
