/*
 * Lets the user change the stored e-mail address. The current address is shown from application
 * storage, changeEmail sends the new one for the stored userid, and onFinish writes it back to
 * storage when the reply code is 1.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 修改email
 */
public class ChangeEmailActivity extends BaseActivity{
	private MCResource res;
	private EditText mNewEmail;
	private TextView et_changemail_old;
	/**
	 * Kept from the request so that onFinish can save the value that was sent.
	 */
	private String new_email;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("changeemail"));	
	}

	@Override
	protected void initView() {
		mNewEmail = (EditText) findViewById(res.getViewId("et_changemail"));
		et_changemail_old = (TextView) findViewById(res.getViewId("et_changemail_old"));
	}

	@Override
	protected void setOnClickListener() {
		
	}

	@Override
	protected void processLogic() {
		et_changemail_old.setText("原邮箱："+IApplication.getInstance().getStrValue("email"));
	}
	
	public void onFinish(boolean requestResult, String respond,
			String threadName) {
		super.onFinish(requestResult, respond, threadName);
		// Only reply 1 gives feedback; the screen stays open and the stored "email" value is updated.
		switch (replyCode(respond)) {
		case 1:
			IApplication.getInstance().saveValue("email", new_email);
			alertToast("修改成功");
			break;

		default:
			break;
		}
	}
	
	public void goBack(View v) {
		finish();
	}
	public void changeEmail(View v){
		//提交新的邮箱
		new_email = mNewEmail.getText().toString().trim();
		// No check is made here, so an empty entry is sent as it stands after trimming.
		request = HttpFactory.changeEmail(this, this,
				IApplication.getInstance().getStrValue("userid"), new_email, threadName);
		request.setDebug(true);
	}

}
