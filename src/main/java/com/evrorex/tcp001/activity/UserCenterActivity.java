/*
 * Account screen that reads the user name, email and points from the shared preferences in
 * onResume. Because of that, values saved by the edit screens it opens appear as soon as the user
 * returns. Logging out writes false under "isLogion" and closes the screen.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;

/**
 * 个人中心：显示用户名、邮箱和积分，进入修改昵称、邮箱、密码和收货地址，退出登录
 */
public class UserCenterActivity extends BaseActivity {
	private MCResource res;
	private TextView mUserName;
	private TextView mEmail;
	private TextView mIntegration;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_usercenter"));
	}

	@Override
	protected void initView() {
		mUserName = (TextView) findViewById(res.getViewId("tv_usercenter_name"));
		mEmail = (TextView) findViewById(res.getViewId("tv_usercenter_email"));
		mIntegration = (TextView) findViewById(res.getViewId("tv_usercenter_integration"));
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
		// 从修改页面返回时刷新
		mUserName.setText("用户名：" + IApplication.getInstance().getStrValue("username"));
		mEmail.setText("邮箱：" + IApplication.getInstance().getStrValue("email"));
		mIntegration.setText("积分：" + IApplication.getInstance().getStrValue("Integration"));
	}

	public void goBack(View v) {
		finish();
	}

	public void changeUserName(View v) {
		startActivity(new Intent(this, ChangeUserNameActivity.class));
	}

	public void changeEmail(View v) {
		startActivity(new Intent(this, ChangeEmailActivity.class));
	}

	public void changePassword(View v) {
		startActivity(new Intent(this, ChangePasswordActivity.class));
	}

	public void manageAddress(View v) {
		startActivity(new Intent(this, ManagerAddressActivity.class));
	}

	public void logout(View v) {
		// Only the login flag is cleared; the user name, email and other saved values stay in the
		// preferences.
		IApplication.getInstance().saveValue("isLogion", false);
		finish();
	}
}
