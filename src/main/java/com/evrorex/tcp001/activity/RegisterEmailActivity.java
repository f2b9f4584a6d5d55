/*
 * An email registration form with an ad banner that can be closed. setContentView builds the
 * image-loader options for the banner. initView hides the banner when no ad URL is set and loads
 * the image either way, and the close button hides it. register sends the trimmed fields, and
 * onFinish turns the reply code into a toast, closing the screen on success.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class RegisterEmailActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mUserName;
	private EditText mEmail;
	private EditText mPswd;
	private EditText mRePswd;
	private ImageView mIvAd;
	private DisplayImageOptions options;
	private MCResource res;
	private FrameLayout mAd;
	private Button mClearAd;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("registeremail"));
		// The same placeholder is used while loading, on failure and for an empty URL; images are
		// cached in memory and on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		// 加载中显示的图片
				.showStubImage(res.getDrawableId("ymhad"))
				// 加载失败的时候显示的图片
				.showImageOnFail(res.getDrawableId("ymhad"))
				.imageScaleType(ImageScaleType.EXACTLY)
				// 当加载Url为空的有时显示的图片
				.showImageForEmptyUri(res.getDrawableId("ymhad"))
				// 启用内存缓存
				.cacheInMemory(true)
				// 启用外存缓存
				.cacheOnDisc(true)
				// 渐渐显示图片
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	@Override
	protected void initView() {
		mUserName = (EditText) findViewById(res
				.getViewId("et_register_username"));
		mEmail = (EditText) findViewById(res.getViewId("et_register_email"));
		mPswd = (EditText) findViewById(res.getViewId("et_register_pswd"));
		mRePswd = (EditText) findViewById(res.getViewId("et_register_repswd"));
		mIvAd = (ImageView) findViewById(res.getViewId("iv_ad"));
		mAd = (FrameLayout) findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button) findViewById(res.getViewId("btn_right_clearad"));
		
		// With no ad URL the frame is hidden; displayImage still runs, and the empty-URI
		// placeholder applies.
		if(TextUtils.isEmpty(Constant.adimgurl)){
			mAd.setVisibility(View.GONE);
		}
		IApplication.imageLoader.displayImage(
				Constant.adimgurl, 
				mIvAd, 
				options);
	}

	@Override
	protected void setOnClickListener() {
		mClearAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAd.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void processLogic() {

	}

	public void goBack(View v) {
		finish();
	}

	public void register(View v) {
		// No checks are made here: empty or mismatched fields are sent as they are and judged by
		// the server's codes, handled in onFinish (-4 for an empty name, -2 for a password
		// mismatch).
		String username = mUserName.getText().toString().trim();
		String email = mEmail.getText().toString().trim();
		String password = mPswd.getText().toString().trim();
		String repassword = mRePswd.getText().toString().trim();
		request = HttpFactory.Register(this, this, username, 
	    password,repassword, email,repassword);
		request.setDebug(true);
	}

	public void registerPhone(View v) {
		startActivity(new Intent(RegisterEmailActivity.this,
				RegisterPhoneActivity.class));
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// Codes -5 to 1 map to messages; other values show nothing, and text that is no
			// integer counts as 0.
			switch (replyCode(respond)) {
			case -5:
				alertToast("邮箱已存在");
				break;
			case -4:
				alertToast("用户名为空");
				break;
			case -3:
				alertToast("邮箱错误");
				break;
			case -2:
				alertToast("两次输入密码不一致");
				break;
			case -1:
				alertToast("用户名已存在");
				break;
			case 0:
				alertToast("注册失败");
				break;
			case 1:
				alertToast("注册成功");
				// Only code 1 closes the screen; every error code keeps the form filled in for
				// another try.
				finish();
				break;
			}
		}
	}
}
