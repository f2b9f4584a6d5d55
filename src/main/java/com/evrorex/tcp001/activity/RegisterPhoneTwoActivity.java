package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 手机注册第二步：手机号作用户名，输入两次密码后注册
 */
public class RegisterPhoneTwoActivity extends BaseActivity {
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
	protected void processLogic() {

	}

	public void goBack(View v) {
		finish();
	}

	public void register(View v) {
		String username = mPhone.getText().toString().trim();
		String password = mPswd.getText().toString().trim();
		String repassword = mRePswd.getText().toString().trim();
		request = HttpFactory.Register(this, this, username, password, repassword, "", threadName);
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			switch (Integer.parseInt(respond)) {
			case -5:
				alertToast("邮箱已存在");
				break;
			case -4:
				alertToast("用户名为空");
				break;
			case -3:
				alertToast("邮箱错误");
				break;
			case -2:
				alertToast("两次输入密码不一致");
				break;
			case -1:
				alertToast("用户名已存在");
				break;
			case 0:
				alertToast("注册失败");
				break;
			case 1:
				alertToast("注册成功");
				finish();
				break;
			}
		}
	}
}
