package com.evrorex.tcp001.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

/** 易信认证信息回调处理页面 */
public class YXEntryActivity extends YixinHandlerActivity {
	/** 
	 * 易信执行结果回调，开发者可根据开发要求重载本方法
     * @param message		执行结果参数
	 * @see YXMessage
     */
	@Override
	public void onReceiveMessageFromYX(YXMessage message) {
	}
}
