/*
 * Holds one item's detail as eight strings, with plain setter and getter pairs and no parsing or
 * checks, so unset fields read back as null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 商品详情（article_show）
 */
public class CommonListDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String catid;
	private String title;
	private String thumb;
	/**
	 * url holds one string and urls another. Nothing here splits urls or relates the two, so any
	 * list format inside urls is up to the code that reads it.
	 */
	private String url;
	/**
	 * Same name as the commentid parameter of HttpFactory.getCommentList, and a plain string that
	 * can be passed there unchanged.
	 */
	private String commentid;
	private String content;
	private String urls;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}
}
