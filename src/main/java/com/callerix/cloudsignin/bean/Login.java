/*
 * Filled only by Gson, as there are no setters; status stays 0 and the strings stay null when the
 * reply lacks them.
 */
package com.callerix.cloudsignin.bean;

/**
 * 登录结果，Gson 按字段名读取服务器的 JSON。
 */
public class Login {

	private int status;
	private String userId;
	private String userName;

	public int getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

}
