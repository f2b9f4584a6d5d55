/*
 * Holds one slide as a title and an image address, both plain strings returned exactly as set;
 * unset fields read back as null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 首页幻灯片（index_slide）
 */
public class IndexSiteidBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String picurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
