/*
 * Holds fourteen strings describing one order: its number, the goods, quantity, price and total,
 * the receiver's name, phone, address, postcode and email, the chosen payment and delivery ways,
 * and two status values. Every field is a plain string with a setter and getter. Nothing is
 * parsed, checked or derived here, so unset fields read back as null.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 刚提交的订单，结算后在订单详情里显示
 */
public class MyOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_num;
	private String good_name;
	private String buy_num;
	/**
	 * buy_num, price and total are independent strings, and the bean never computes total from
	 * price times buy_num. Whoever fills it must keep the three consistent; for example, 2 at
	 * 15.00 gives a total of 30.00.
	 */
	private String price;
	private String total;
	private String people_name;
	private String tel;
	private String address;
	private String zipcode;
	private String email;
	private String paymethod;
	private String deleviermethod;
	/**
	 * order_status and pay_status are free text; no set of allowed values is enforced here.
	 */
	private String order_status;
	private String pay_status;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPeople_name() {
		return people_name;
	}

	public void setPeople_name(String people_name) {
		this.people_name = people_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}

	public String getDeleviermethod() {
		return deleviermethod;
	}

	public void setDeleviermethod(String deleviermethod) {
		this.deleviermethod = deleviermethod;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
}
