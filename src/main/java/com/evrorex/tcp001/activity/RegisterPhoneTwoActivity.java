/*
 * Second step of phone registration, built on the email registration screen. It swaps in its own
 * layout, fields and register method. Anything it does not override, such as processLogic and
 * onFinish, comes from RegisterEmailActivity.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 手机注册第二步：手机号作用户名，输入两次密码后注册；回复码的提示同邮箱注册
 */
public class RegisterPhoneTwoActivity extends RegisterEmailActivity {
	private MCResource res;
	private EditText mPhone;
	private EditText mPswd;
	private EditText mRePswd;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("registerphonetwo"));
	}

	@Override
	protected void initView() {
		mPhone = (EditText) findViewById(res.getViewId("et_registerphone_phone"));
		mPswd = (EditText) findViewById(res.getViewId("et_registerphone_pswd"));
		mRePswd = (EditText) findViewById(res.getViewId("et_registerphone_repswd"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	public void register(View v) {
		String username = mPhone.getText().toString().trim();
		String password = mPswd.getText().toString().trim();
		String repassword = mRePswd.getText().toString().trim();
		// The phone number is sent as the username, with the fourth argument left as an empty
		// string.
		request = HttpFactory.Register(this, this, username, password, repassword, "", threadName);
		request.setDebug(true);
	}
}
