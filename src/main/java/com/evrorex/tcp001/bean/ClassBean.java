/*
 * Holds one category as three strings (id, name and model id), each stored and returned exactly as
 * set with no parsing or checks. It is Serializable, so whole instances survive Java
 * serialization.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 分类（top_menu 的一项）
 */
public class ClassBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String catid;
	private String catname;
	private String modelid;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}
}
