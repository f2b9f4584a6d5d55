/*
 * An activity whose overridden hooks are all empty; it sets no layout.
 */
package com.evrorex.tcp001.activity;

import com.evrorex.tcp001.BaseActivity;

public class PayActiviity extends BaseActivity {

	@Override
	protected void setContentView() {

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

}
