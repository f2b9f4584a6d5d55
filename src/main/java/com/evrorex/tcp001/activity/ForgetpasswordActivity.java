/*
 * Collects a user name and email, sends them as a password-recovery request, and turns the
 * server's integer reply into a toast or, for code 1, closes the screen. The base class drives the
 * lifecycle hooks, submit starts the request, and the reply arrives later in onFinish.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

public class ForgetpasswordActivity extends BaseActivity implements View.OnClickListener{
	private EditText mUserName,mEmail;
	private String username,email;
	private MCResource res;

	@Override
	protected void setContentView() {
		res=MCResource.getInstance(ForgetpasswordActivity.this);
		setContentView(res.getLayoutId("forgetpassword"));

	}

	@Override
	protected void initView() {
		mUserName = (EditText) findViewById(res.getViewId("et_forgetpswd_username"));
		mEmail = (EditText) findViewById(res.getViewId("et_forgetpswd_email"));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
	}
	
	@Override
	public void onFinish(boolean success, String respond,String threadName) {
		// The base handler runs first, and only then does the reply code pick the outcome.
		super.onFinish(success, respond,threadName);
		// Codes not listed here, a failed request and a reply that is no integer show nothing.
		switch (replyCode(respond)) {
		case -2:
			alertToast("邮箱错误");
			break;
		case -1:
			alertToast("用户名不存在");
			break;
		case 1:
			finish();
			break;
		case 2:
			alertToast("新密码发送到邮箱成功");
			break;
		case -3:
			alertToast("发送邮件失败");
			break;
		case -4:
			alertToast("操作失败");
			break;
		case -5:
			alertToast("新密码发送到邮箱失败");
			break;
		}
	}

	public void goBack(View v) {
		finish();
	}
	
	public void submit(View v){
		// Both fields are trimmed, so trailing spaces are not sent. Empty fields are not checked
		// here and go to the server as empty strings.
		username = mUserName.getText().toString().trim();
		email = mEmail.getText().toString().trim();
		// The request is kept in the inherited request field, and its last argument is an empty
		// string.
		request=HttpFactory.forgetPassword(ForgetpasswordActivity.this, this, username, email, "");
		request.setDebug(true);
	}

}
