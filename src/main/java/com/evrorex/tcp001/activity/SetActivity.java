/*
 * Settings screen with no setup work of its own. goBack and recommendApp take a View so they can
 * serve as click handlers: one closes the screen and the other opens RecommendApp.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.view.View;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;

/**
 * 设置：进入推荐应用
 */
public class SetActivity extends BaseActivity {
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_set"));
	}

	@Override
	protected void initView() {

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

	public void recommendApp(View v) {
		startActivity(new Intent(this, RecommendApp.class));
	}
}
