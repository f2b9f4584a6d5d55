/*
 * Holds one order row as four strings (order number, amount, status and time added), each returned
 * exactly as set with no parsing.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 订单列表的一项（order_list），status 0 未支付、1 已支付
 */
public class OrderListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_sn;
	private String money;
	/**
	 * Compared as text, so a check must match the string "1" rather than a number; nothing here
	 * rejects other values.
	 */
	private String status;
	private String addtime;

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
