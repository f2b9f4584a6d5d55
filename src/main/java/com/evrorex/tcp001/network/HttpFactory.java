/*
 * Builds form-encoded POST bodies for the shop server and launches each one as an HttpRequest
 * thread. Every public method hands post a callback, a thread name, an action and name/value
 * pairs. post puts siteid first, then the action, then the pairs in the order given, URL-encoding
 * the values through encode. It calls the callback's onStartRequest on the caller's thread and
 * then starts the thread, so that call always comes before the onFinish that HttpRequest posts
 * later. The returned request is already running; callers may keep it but must not start it again.
 */
package com.evrorex.tcp001.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The shop server's calls: each sends siteid and op (or HttpType's act pair) with its own fields,
 * starts the request and returns it at once.
 */
public class HttpFactory {

	/**
	 * fields alternate name, value, name, value and must have an even count. An odd count reaches
	 * fields[i + 1] past the end and throws ArrayIndexOutOfBoundsException before any request
	 * starts. Names are appended without encoding, so they must already be form-safe.
	 */
	private static HttpRequest post(HttpCallback callback, String threadName, String action,
			String... fields) {
		// An action that already starts with "act=" is appended raw, so whoever built it must have
		// encoded it; any other action becomes op=<encoded action>. For example, action "list"
		// with fields catid "5" and page "1" gives siteid=<encoded SITEID>&op=list&catid=5&page=1.
		StringBuilder params = new StringBuilder("siteid=").append(encode(HttpType.SITEID)).append('&')
				.append(action.startsWith("act=") ? action : "op=" + encode(action));
		for (int i = 0; i < fields.length; i += 2) {
			params.append('&').append(fields[i]).append('=').append(encode(fields[i + 1]));
		}
		HttpRequest request = new HttpRequest(HttpType.URL, params.toString(), callback, threadName);
		// If this callback throws, the request is built but never started.
		callback.onStartRequest(HttpType.URL);
		request.start();
		return request;
	}

	/**
	 * URLEncoder gives form encoding: "red shoe" becomes red+shoe and "a&b" becomes a%26b, so
	 * values can't break the pair structure. A null value becomes an empty string, which sends
	 * name= rather than the word null.
	 */
	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this only turns the checked exception
			// into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * name is the action passed straight to post, either a bare op or an act pair; no extra fields
	 * are sent.
	 */
	public static HttpRequest getIndexClassitems(Context context, HttpCallback callback, String name,
			String threadName) {
		return post(callback, threadName, name);
	}

	public static HttpRequest getClassifyitems(Context context, HttpCallback callback, String name,
			String catid, String threadName) {
		return post(callback, threadName, name, "catid", catid);
	}

	public static HttpRequest getSlide(Context context, HttpCallback callback, String name, String threadName) {
		return post(callback, threadName, name);
	}

	/**
	 * All four values are strings sent as given. page and pagesize are not checked as numbers, and
	 * a null one is sent empty.
	 */
	public static HttpRequest getList(Context context, HttpCallback callback, String name, String catid,
			String modelid, String page, String pagesize, String threadName) {
		return post(callback, threadName, name, "catid", catid, "modelid", modelid, "page", page,
				"pagesize", pagesize);
	}

	/**
	 * keywords go through encode, so spaces and symbols in a search arrive intact.
	 */
	public static HttpRequest getSearch(Context context, HttpCallback callback, String name, String modelid,
			String keywords, String page, String pagesize, String threadName) {
		return post(callback, threadName, name, "modelid", modelid, "keywords", keywords, "page", page,
				"pagesize", pagesize);
	}

	public static HttpRequest getListDetails(Context context, HttpCallback callback, String name, String id,
			String modelid, String threadName) {
		return post(callback, threadName, name, "id", id, "modelid", modelid);
	}

	public static HttpRequest getCommentList(Context context, HttpCallback callback, String name,
			String commentid, String page, String pagesize, String threadName) {
		return post(callback, threadName, name, "commentid", commentid, "page", page, "pagesize", pagesize);
	}

	/**
	 * content is encoded like every other value, so text containing & or = reaches the server as
	 * one field.
	 */
	public static HttpRequest setComment(Context context, HttpCallback callback, String name, String catid,
			String id, String content, String userid, String username, String threadName) {
		return post(callback, threadName, name, "catid", catid, "id", id, "content", content, "userid", userid,
				"username", username);
	}

	public static HttpRequest getAd(Context context, HttpCallback callback, String name, String aid,
			String threadName) {
		return post(callback, threadName, name, "aid", aid);
	}

	public static HttpRequest getAnouncement(Context context, HttpCallback callback, String name, String catid,
			String page, String pagesize, String threadName) {
		return post(callback, threadName, name, "catid", catid, "page", page, "pagesize", pagesize);
	}

	public static HttpRequest getTel(Context context, HttpCallback callback, String name, String threadName) {
		return post(callback, threadName, name);
	}

	public static HttpRequest getAllAddress(Context context, HttpCallback callback, String name, String userid,
			String threadName) {
		return post(callback, threadName, name, "userid", userid);
	}

	/**
	 * Unlike editAddress, the action here is fixed to HttpType.ADDRESS_ADD instead of being passed
	 * in; otherwise the fields match editAddress without id.
	 */
	public static HttpRequest addAddress(Context context, HttpCallback callback, String userid,
			String truename, String address, String mobile, String telephone, String email, String code,
			String threadName) {
		return post(callback, threadName, HttpType.ADDRESS_ADD, "userid", userid, "truename", truename,
				"address", address, "mobile", mobile, "telephone", telephone, "email", email, "code", code);
	}

	public static HttpRequest editAddress(Context context, HttpCallback callback, String name, String userid,
			String id, String truename, String address, String mobile, String telephone, String email,
			String code, String threadName) {
		return post(callback, threadName, name, "userid", userid, "id", id, "truename", truename, "address",
				address, "mobile", mobile, "telephone", telephone, "email", email, "code", code);
	}

	public static HttpRequest delAddress(Context context, HttpCallback callback, String name, String userid,
			String id, String threadName) {
		return post(callback, threadName, name, "userid", userid, "id", id);
	}

	public static HttpRequest getDeleiverWays(Context context, HttpCallback callback, String name,
			String threadName) {
		return post(callback, threadName, name);
	}

	public static HttpRequest getPayWays(Context context, HttpCallback callback, String name, String threadName) {
		return post(callback, threadName, name);
	}

	/**
	 * money and quantity are passed through as text; nothing here recomputes money from quantity.
	 */
	public static HttpRequest submintOrder(Context context, HttpCallback callback, String name, String userid,
			String productid, String addressid, String money, String quantity, String payment, String delivery,
			String threadName) {
		return post(callback, threadName, name, "userid", userid, "productid", productid, "addressid",
				addressid, "money", money, "quantity", quantity, "payment", payment, "delivery", delivery);
	}

	public static HttpRequest getOrderlist(Context context, HttpCallback callback, String name, String userid,
			String threadName) {
		return post(callback, threadName, name, "userid", userid);
	}

	public static HttpRequest getRecommend(Context context, HttpCallback callback, String name,
			String threadName) {
		return post(callback, threadName, name);
	}

	/**
	 * login, Register, forgetPassword, changePassword, changeEmail and changeNickName each use a
	 * fixed HttpType action, so callers pass no name.
	 */
	public static HttpRequest login(Context context, HttpCallback callback, String username, String password,
			String threadName) {
		return post(callback, threadName, HttpType.LOGIN, "username", username, "password", password);
	}

	public static HttpRequest Register(Context context, HttpCallback callback, String username,
			String password, String pwdconfirm, String email, String threadName) {
		return post(callback, threadName, HttpType.REGISTER, "username", username, "password", password,
				"pwdconfirm", pwdconfirm, "email", email);
	}

	public static HttpRequest forgetPassword(Context context, HttpCallback callback, String username,
			String email, String threadName) {
		return post(callback, threadName, HttpType.FORGET_PASSWORD, "username", username, "email", email);
	}

	public static HttpRequest changePassword(Context context, HttpCallback callback, String userid,
			String password, String newpassword, String newpasswordconfirm, String threadName) {
		return post(callback, threadName, HttpType.REPASSWORD, "userid", userid, "password", password,
				"newpassword", newpassword, "newpasswordconfirm", newpasswordconfirm);
	}

	public static HttpRequest changeEmail(Context context, HttpCallback callback, String userid, String email,
			String threadName) {
		return post(callback, threadName, HttpType.CHANGE_EMAIL, "userid", userid, "email", email);
	}

	public static HttpRequest changeNickName(Context context, HttpCallback callback, String userid,
			String nickname, String threadName) {
		return post(callback, threadName, HttpType.CHANGE_NICKNAME, "userid", userid, "nickname", nickname);
	}
}
