package com.evrorex.tcp001;

import com.evrorex.tcp001.bean.AddressBean;
import com.evrorex.tcp001.bean.MyOrderBean;
import com.evrorex.tcp001.bean.ShopcarBean;

import java.util.List;

/**
 * Values the screens share while the app runs.
 */
public class Constant {
	/** 应用名称 */
	public static String appName = IApplication.getInstance().getString(R.string.app_name);
	/** 商店电话，收到 tel 回复后填入 */
	public static String tel = "";
	/** 广告图片地址 */
	public static String adimgurl;
	/** 选中的收货地址 */
	public static AddressBean AddressBean;
	/** 刚提交的订单 */
	public static MyOrderBean mOrderBean;
	/** 正在结算的商品 */
	public static List<ShopcarBean> orderList;
}
