/*
 * Holds one announcement. AnouncementList builds a list of these from the JSON reply with
 * fastjson, which fills them through the setters, and passes one to AnouncementDetail as a
 * Serializable extra.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 公告（notice_list）
 */
public class AnouncementBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	/**
	 * Stored as the raw string and never parsed here.
	 */
	private String inputtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}
}
