/*
 * Holds the server address and site id, read from the app's string resources, plus the
 * request-name constants for each server call. Some names carry an act= prefix and others are
 * bare, so copy the form of a neighbouring entry when adding one.
 */
package com.evrorex.tcp001.network;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.R;

public class HttpType {

	/**
	 * URL and SITEID are read once, when the class is first initialised, through the IApplication
	 * singleton. Reading either before that instance and its context exist throws during class
	 * initialisation. The plain string constants are compile-time constants inlined by callers, so
	 * only URL or SITEID trigger this load.
	 */
	public static final String URL = IApplication.getInstance()
			.getApplicationContext().getString(R.string.site);
	public static final String SITEID = IApplication.getInstance()
			.getApplicationContext().getString(R.string.siteid);
	/** 版本升级 */
	public static final String VERSION = "act=version";
	/** 顶部菜单接口 */
	public static final String TOP_MENU = "top_menu";
	/** 注册接口 */
	public static final String REGISTER = "act=register";
	/** 登陆接口 */
	public static final String LOGIN = "act=login";
	/** 管理信息<b>获取地址列表<b>接口 */
	public static final String ADDRESS_LIST = "address_list";
	/** 文章展示接口 */
	public static final String ARTICLE_SHOW = "article_show";
	/** 系统公告列表接口 */
	public static final String NOTICE_LIST = "notice_list";
	/** 关于接口 */
	public static final String ABOUT = "act=about";
	/** 意见反馈接口 */
	public static final String FEEDBACK = "act=feedback";
	/** 轮播图片 */
	public static final String INDEX_SLIDE = "index_slide";
	/** 热卖商品推荐 */
	public static final String RECOMMEND = "recommend";
	/** 搜索结果 */
	public static final String SEARCH = "search";
	/** 商品详细页 */
	public static final String AD = "ad";
	/** 基本信息里修改手机号 */
	public static final String TEL = "tel";
	/** 忘记密码 */
	public static final String FORGET_PASSWORD = "act=forget_password";
	/** 重置密码 */
	public static final String REPASSWORD = "act=repassword";
	/** 修改邮箱 */
	public static final String CHANGE_EMAIL = "act=change_email";
	/** 修改昵称 */
	public static final String CHANGE_NICKNAME = "act=change_nickname";
	/** 获取全部分类与品牌 */
	public static final String MODEL_LIST = "model_list";
	/** 产品完整信息及评论信息 */
	public static final String COMMENT_LIST = "comment_list";
	/** 评论添加 */
	public static final String COMMENT_ADD = "comment_add";
	/** 预生成订单接口 */
	public static final String ORDER_ADD ="order_add";
	/** 删除用户的收获地址 */
	public static final String ADDRESS_DEL = "address_del";
	/** 添加新地址 */
	public static final String ADDRESS_ADD = "act=address_add";
	/** 编辑新地址 */
	public static final String ADDRESS_EDIT = "address_edit";
	/** 制定配送方式 */
	public static final String DELIVERY_LIST = "delivery_list";
	/** 制定支付方式 */
	public static final String PAYMENT_LIST = "payment_list";
	/** 订单列表信息  */
	public static final String ORDER_LIST = "order_list";
}
