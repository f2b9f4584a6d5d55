package com.evrorex.tcp001;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evrorex.tcp001.network.HttpCallback;
import com.evrorex.tcp001.network.HttpRequest;
import com.evrorex.tcp001.util.ProgressDialogUtil;

/**
 * Base of the plain screens: onCreate calls setContentView(), initView(), setOnClickListener()
 * and processLogic() in that order; a progress dialog shows while a request runs.
 */
public abstract class BaseActivity extends Activity implements HttpCallback, View.OnClickListener {

	/**
	 * Subclasses keep the request they start here; this class never reads it.
	 */
	protected HttpRequest request;
	protected String threadName;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initView();
		setOnClickListener();
		processLogic();
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void processLogic();

	/**
	 * Empty so screens that wire no clicks need not override it.
	 */
	@Override
	public void onClick(View v) {
	}

	protected void alertToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** The reply's integer code; 0 (failed) when the request failed or the reply is no integer. */
	protected int replyCode(String response) {
		// Integer.parseInt throws NumberFormatException on null as well, so null, "ok", " 1" and
		// values beyond int range all give 0, while "1" gives 1.
		try {
			return Integer.parseInt(response);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onStartRequest(String url) {
		// Overlapping requests share one dialog, so the first onFinish or onCancel of any of them
		// hides it.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialogUtil.show(this, null, "请稍候...");
		}
	}

	@Override
	public void onCancel(String url) {
		dismissProgress();
	}

	@Override
	public void onFinish(boolean isSuccess, String response, String errorMsg) {
		dismissProgress();
	}

	@Override
	public void onScokedTimeOut(boolean timeout) {
		if (timeout) {
			alertToast("网络连接超时");
		}
	}

	private void dismissProgress() {
		// Guarded so a finish without a start, or a second finish, does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
