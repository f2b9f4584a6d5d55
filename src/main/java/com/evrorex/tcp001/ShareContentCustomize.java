/*
 * Called by the one-key share for each platform, and every platform gets Constant.appName as its
 * title.
 */
package com.evrorex.tcp001;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享内容定制：以应用名称作为分享的标题
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

	@Override
	public void onShare(String platform, OnekeyShare oks) {
		oks.setTitle(Constant.appName);
	}
}
