/*
 * Mutable holder for the signed-in user: ID, name, two tokens, real-name and age strings, and an
 * extra field.
 */
package com.elverel.entity;

public class UserInfo {
	private String UID;
	private String userName;
	private String token;
	/**
	 * No setter in this class assigns channelToken, so it reads null unless set inside the class.
	 */
	private String channelToken;
	/**
	 * Kept as a string; the real-name query in the channel tests leaves "0" here.
	 */
	private String realName;
	private String age;
	/**
	 * Like channelToken, extra has only a getter in this class.
	 */
	private String extra;

	public String getUID() {
		return UID;
	}

	public void setUID(String UID) {
		this.UID = UID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getChannelToken() {
		return channelToken;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getExtra() {
		return extra;
	}
}
