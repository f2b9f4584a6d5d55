/*
 * Holds one user's fields as five strings, returned exactly as set with no parsing or checks;
 * unset fields read back as null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 登录后的用户信息（login）
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * HttpFactory's account calls, such as getAllAddress, changePassword and changeNickName, take
	 * a userid parameter that is a plain string of the same kind, so this value can be passed
	 * unchanged.
	 */
	private String userid;
	private String username;
	private String nickname;
	private String email;
	private String cz;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCz() {
		return cz;
	}

	public void setCz(String cz) {
		this.cz = cz;
	}
}
