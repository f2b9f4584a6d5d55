/*
 * Data holder for one delivery address, with every field, including isdefault, kept as a string.
 * Being Serializable lets it be passed in intents, and Constant.AddressBean holds one instance as
 * the chosen address.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 收货地址（address_list）
 */
public class AddressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String truename;
	private String address;
	private String code;
	private String telephone;
	private String mobile;
	private String email;
	/**
	 * Kept as the raw string; nothing here turns it into a boolean, so callers compare the text
	 * themselves.
	 */
	private String isdefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}
