/*
 * Stand-in for the camera QR-code scanner (zxing). There is no camera: the screen shows a text
 * field and a 确定 button, and returns what was typed as the "RESULT" extra with RESULT_OK;
 * Back gives RESULT_CANCELED.
 */
package com.zxing.zxingdemoforlm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The "scanner": the field has id android.R.id.edit, the button android.R.id.button1.
 */
public class CaptureActivity extends Activity {

	private EditText mInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mInput = new EditText(this);
		mInput.setId(android.R.id.edit);
		mInput.setHint("二维码内容");
		layout.addView(mInput);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("RESULT", mInput.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}
}
