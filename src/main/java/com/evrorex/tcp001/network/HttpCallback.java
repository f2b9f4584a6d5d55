package com.evrorex.tcp001.network;

/**
 * Callbacks for one network request, reporting start, cancel, finish with success flag, body and
 * error text, and socket timeout.
 */
public interface HttpCallback {

	/**
	 * 访问网络
	 */
	public void onStartRequest(String url);

	/**
	 * 取消
	 */
	public void onCancel(String url);

	/**
	 * 网络访问结束
	 * @param isSuccess 	请求是否成功
	 * @param response 		返回数据
	 * @param errorMsg 		异常信息
	 */
	public void onFinish(boolean isSuccess, String response, String errorMsg);
	
	/**
	 * socket链接设定
	 * @param timeout  false 不超时
	 */
	public void onScokedTimeOut(boolean timeout);
}
