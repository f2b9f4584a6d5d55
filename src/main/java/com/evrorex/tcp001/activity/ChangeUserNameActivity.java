/*
 * Changes the user's nickname: changeUserName sends the typed name for the stored userid, and on
 * reply code 1 onFinish saves it locally under "username" and closes the screen.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 修改昵称activity
 */
public class ChangeUserNameActivity extends BaseActivity {

	private MCResource res;
	private EditText mName;
	/**
	 * Name sent with the last request, read back by onFinish on success.
	 */
	private String nickname;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("changeusername"));
	}

	@Override
	protected void initView() {
		mName = (EditText) findViewById(res.getViewId("et_changeusername_name"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onFinish(boolean requestResult, String respond,
			String threadName) {
		super.onFinish(requestResult, respond, threadName);
		// -1 shows a failure toast and leaves the screen open; any code other than -1 or 1 shows
		// nothing.
		switch (replyCode(respond)) {
		case -1:
				//失败
				alertToast("修改失败");
				break;
		case 1:
				//成功
				alertToast("修改成功");
				IApplication.getInstance().saveValue("username", nickname);
				finish();
			break;
		default:
			break;
		}
	}
	
	public void goBack(View v) {
		finish();
	}
	public void changeUserName(View v){
		//提交新的昵称
		nickname = mName.getText().toString();
		request = HttpFactory.changeNickName(this, this,
				IApplication.getInstance().getStrValue("userid"), nickname, "");
		request.setDebug(true);
	}


	
}
