/*
 * Holds one goods row as six strings, with plain setter and getter pairs and no parsing, checks or
 * defaults; unset fields read back as null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 商品列表的一项（model_list、search），也存在收藏列表里
 */
public class CommonListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String catid;
	/**
	 * HttpFactory.getListDetails takes parameters named id and modelid, and getList takes catid
	 * and modelid; the values here are plain strings that can be handed to them as they are.
	 */
	private String modelid;
	private String title;
	private String thumb;
	private String description;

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

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
