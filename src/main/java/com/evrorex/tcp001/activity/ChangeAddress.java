/*
 * Edits an existing delivery address. processLogic fills the form from the AddressBean passed as
 * the "address" extra, so the screen must be started with that extra. submitNewAddress reads the
 * form, checks the required fields and sends an edit request keyed by the stored userid and the
 * bean's id. onFinish turns the reply into a toast and closes the screen on success.
 */
package com.evrorex.tcp001.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AddressBean;
import com.evrorex.tcp001.network.HttpFactory;

/**
 * 修改收货地址Activity
 */
public class ChangeAddress extends BaseActivity {
	private MCResource res;
	private EditText mAddress;
	private EditText mZipcode;
	private EditText mName;
	private EditText mEmail;
	private EditText mTel;
	/**
	 * Address being edited; its id is sent with the update, so it must stay set from processLogic
	 * onward.
	 */
	private AddressBean mBean;
	private String address;
	private String code;		// 邮编
	private String truename;	// 真实姓名
	private String mobile;
	private String telephone;	
	private String email;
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
		// getSerializableExtra returns null when the extra is absent, and the next line would then
		// throw.
		mBean = (AddressBean) getIntent().getSerializableExtra("address");
		mAddress.setText(mBean.getAddress());
		mZipcode.setText(mBean.getCode());
		mName.setText(mBean.getTruename());
		mEmail.setText(mBean.getEmail());
		mTel.setText(mBean.getTelephone());
	}

	public void onFinish(boolean requestResult, String respond,
			String threadName) {
		super.onFinish(requestResult, respond, threadName);
		// 1 means saved and closes the screen; 0, a failed request or a reply that is no integer
		// means failed, and anything else is ignored.
		switch (replyCode(respond)) {
		case 0:
			//失败
			alertToast("修改失败");
			break;
		case 1:
			//成功
			alertToast("修改成功");
			finish();
			break;
		default:
			break;
		}
		
	}
	
	public void goBack(View v) {
		finish();
	}
	public void submitNewAddress(View v){
		truename = mName.getText().toString().trim();
		address = mAddress.getText().toString().trim();
		// Mobile and telephone are both read from the one phone field, so the same value goes into
		// both parameters.
		mobile = mTel.getText().toString().trim();
		telephone = mTel.getText().toString().trim();
		email = mEmail.getText().toString().trim();
		code = mZipcode.getText().toString().trim();
		
		// The zip code is not among the checked fields, so it may be sent empty; any other empty
		// field blocks the request and shows the toast instead.
		if(!TextUtils.isEmpty(truename)&&
				!TextUtils.isEmpty(address)&&
				!TextUtils.isEmpty(mobile)&&
				!TextUtils.isEmpty(telephone)&&
				!TextUtils.isEmpty(email)&&
				!TextUtils.isEmpty(email)
				){
			//提交新的收货地址
			request = HttpFactory.editAddress(this, this, "address_edit", 
							IApplication.getInstance().getStrValue("userid"),
							mBean.getId(),
							truename, address, mobile, telephone, email, code, "");
			request.setDebug(true);
		}else{
			alertToast("以上皆为必填项");
		}
	}
	
	
}
