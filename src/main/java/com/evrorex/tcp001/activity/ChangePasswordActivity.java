/*
 * Sends a password change for the stored userid, with the old password and the new one typed
 * twice. Nothing is checked on the device; the server compares the two new entries and verifies
 * the old password, and onFinish maps its reply code to a toast. The screen stays open after every
 * reply, including success.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 修改密码Activity
 */
public class ChangePasswordActivity extends BaseActivity {
	private MCResource res;
	private EditText mOld;
	private EditText mNew;
	private EditText mRenew;
	private String userid;
	private String password;		//原密码
	private String newpassword; 	//新密码
	private String newpasswordconfirm;
	
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("changepassword"));
	}

	@Override
	protected void initView() {
		mOld = (EditText) findViewById(res.getViewId("et_changepswd_oldpswd"));
		mNew = (EditText) findViewById(res.getViewId("et_changepswd_newpswd"));
		mRenew = (EditText) findViewById(res.getViewId("et_changepswd_repswd"));
	}

	@Override
	protected void setOnClickListener() {
		
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void processLogic() {
		
	}

	public void onFinish(boolean requestResult, String respond,
			final String threadName) {
		super.onFinish(requestResult, respond, threadName);
		// Reply codes: 1 = success, -1 = wrong old password, -2 = new entries differ, -3 = other
		// failure; a failed request or a reply that is no integer shows nothing.
		switch (replyCode(respond)) {
		case -3:
				alertToast("修改密码失败");
			break;
		case -2:
				alertToast("两次密码输入不一致");
			break;
		case -1:
				alertToast("原密码输入错误");
			break;
		case 1:
				alertToast("修改成功");
			break;
		default:
			break;
		}
		
	}

	public void goBack(View v) {
		finish();
	}
	public void changePswd(View v){
		// All three entries are trimmed, so leading or trailing spaces never reach the server.
		password = mOld.getText().toString().trim();
		newpassword = mNew.getText().toString().trim();
		newpasswordconfirm = mRenew.getText().toString().trim();
		
		//提交新密码
		request = HttpFactory.changePassword(this, this, IApplication.getInstance().getStrValue("userid"), password, newpassword, newpasswordconfirm,"");
		request.setDebug(true);
	}


	
}
