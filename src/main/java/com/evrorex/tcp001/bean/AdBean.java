/*
 * Plain data holder for an ad, with aid, title and picurl all kept as strings. Being Serializable,
 * it can travel in an intent or bundle.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 广告（ad）
 */
public class AdBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String aid;
	private String title;
	private String picurl;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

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
