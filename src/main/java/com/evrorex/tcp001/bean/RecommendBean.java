/*
 * Holds one recommended app as four strings: title, description, thumbnail address and download
 * address. Each is returned exactly as set with no parsing or checks; unset fields read back as
 * null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 推荐应用（recommend）
 */
public class RecommendBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private String thumb;
	/**
	 * A plain string; nothing here checks its form.
	 */
	private String android_downurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAndroid_downurl() {
		return android_downurl;
	}

	public void setAndroid_downurl(String android_downurl) {
		this.android_downurl = android_downurl;
	}
}
