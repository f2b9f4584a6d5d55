/*
 * Holds one saved item as five strings: title, des, id, image and price. Each is returned exactly
 * as set; nothing is parsed, checked or defaulted, so unset fields read back as null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 收藏（CollectionAdapter 使用）
 */
public class CollectionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String des;
	private String id;
	private String img;
	/**
	 * Price stays text, so any sum over saved items must parse it first.
	 */
	private String price;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
