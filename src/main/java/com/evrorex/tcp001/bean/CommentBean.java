/*
 * Holds one comment as plain strings: its id, the author's id and name, when it was made, and its
 * text. Each is returned exactly as set with no parsing, so unset fields read back as null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 评论（comment_list）
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userid;
	private String username;
	/**
	 * Kept as the raw text received; no date parsing happens here.
	 */
	private String creat_at;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(String creat_at) {
		this.creat_at = creat_at;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
