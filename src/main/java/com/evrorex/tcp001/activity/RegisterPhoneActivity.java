/*
 * The first step of phone registration. Unlike the other screens, it extends Activity directly and
 * looks up compiled R ids. One click handler serves both buttons: back finishes the screen, and
 * the other button opens RegisterPhoneTwoActivity.
 */
package com.evrorex.tcp001.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrorex.tcp001.R;

public class RegisterPhoneActivity extends Activity implements View.OnClickListener {

	private Button back1;
	private Button getPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerphone);
		initView();
	}

	private void initView() {
		back1 = (Button) findViewById(R.id.back);
		back1.setOnClickListener(this);
		getPhone = (Button) findViewById(R.id.getphone);
		getPhone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id chooses the action; any other id does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getphone:
			Intent it = new Intent(this, RegisterPhoneTwoActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}

	}

}
