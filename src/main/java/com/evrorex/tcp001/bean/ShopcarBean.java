/*
 * Holds one cart line as eight strings: id, name, des, count, price, colour, specification and
 * url. Each is returned exactly as set with no parsing, checks or defaults.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 购物车里的一件商品
 */
public class ShopcarBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String des;
	/**
	 * num and price are text, so a line total must parse both; for example, num "3" and price
	 * "9.50" give 28.50. A non-numeric value fails only where it is parsed.
	 */
	private String num;
	private String price;
	private String color;
	private String specification;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
