/*
 * Screen for entering a new delivery address, reusing the change-address layout. goBack and
 * submitNewAddress take a View so they can act as click handlers, and setOnClickListener stays
 * empty. On submit the trimmed fields are checked and sent with the stored userid through
 * HttpFactory.addAddress. The reply arrives in onFinish, where code 1 toasts success and closes
 * the screen and code 0 toasts failure.
 */
package com.evrorex.tcp001.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 新增收货地址Activity，与修改收货地址共用布局
 */
public class AddAddress extends BaseActivity {
	private MCResource res;
	private EditText mAddress;
	private EditText mZipcode;
	private EditText mName;
	private EditText mEmail;
	private EditText mTel;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_changeaddress"));
	}

	@Override
	protected void initView() {
		mAddress = (EditText) findViewById(res.getViewId("et_contact"));
		mZipcode = (EditText) findViewById(res.getViewId("et_zipcode"));
		mName = (EditText) findViewById(res.getViewId("et_name"));
		mEmail = (EditText) findViewById(res.getViewId("et_email"));
		mTel = (EditText) findViewById(res.getViewId("et_tel"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// super.onFinish dismisses the progress dialog first, whatever the outcome.
		super.onFinish(success, respond, threadName);
		if (success) {
			// replyCode turns any non-numeric reply into 0, so an unreadable reply is shown as a
			// failure. Codes other than 0 and 1 produce no message.
			switch (replyCode(respond)) {
			case 0:
				alertToast("添加失败");
				break;
			case 1:
				alertToast("添加成功");
				finish();
				break;
			default:
				break;
			}
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void submitNewAddress(View v) {
		String truename = mName.getText().toString().trim();
		String address = mAddress.getText().toString().trim();
		String mobile = mTel.getText().toString().trim();
		String telephone = mTel.getText().toString().trim();
		String email = mEmail.getText().toString().trim();
		String code = mZipcode.getText().toString().trim();

		// 邮编可不填
		if (!TextUtils.isEmpty(truename) &&
				!TextUtils.isEmpty(address) &&
				!TextUtils.isEmpty(mobile) &&
				!TextUtils.isEmpty(email)) {
			// Only name, address, phone and email are checked for emptiness. The userid comes from
			// getStrValue, which gives null when none was saved, and is passed on unchanged.
			request = HttpFactory.addAddress(this, this,
					IApplication.getInstance().getStrValue("userid"),
					truename, address, mobile, telephone, email, code, threadName);
			request.setDebug(true);
		} else {
			alertToast("以上皆为必填项");
		}
	}
}
