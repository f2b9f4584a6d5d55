/*
 * Signs a user in: login sends the trimmed name and password, and onFinish treats a reply that
 * parses as an integer as a failure and anything else as a JSON user record. On success it stores
 * the login flag, user id, nickname, email, points and a Base64 copy of the whole serialized user
 * through IApplication, then closes. It also shows the ad banner whose URL LeftFragment saved in
 * Constant, and links to the recovery and registration screens.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.UserBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class LoginActivity extends BaseActivity {

	private EditText mPswd, mUserName;
	private TextView mForgetPswd;
	private String password, username;
	private MCResource res;
	private UserBean mBean;
	private ImageView mIvAd;
	private FrameLayout mAd;
	private DisplayImageOptions options;
	private Button mClearAd;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(LoginActivity.this);
		setContentView(res.getLayoutId("login"));
		// Same image options as the left panel: one drawable stands in for loading, for failures
		// and for empty URIs.
		options = new DisplayImageOptions.Builder()
				.showStubImage(res.getDrawableId("ymhad"))
				.showImageOnFail(res.getDrawableId("ymhad"))
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("ymhad"))
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	@Override
	protected void initView() {
		mPswd = (EditText) findViewById(res.getViewId("et_login_pswd"));
		mUserName = (EditText) findViewById(res.getViewId("et_login_username"));
		mIvAd = (ImageView) findViewById(res.getViewId("iv_ad"));

		mAd = (FrameLayout) findViewById(res.getViewId("rl_right_ad"));

		mClearAd = (Button) findViewById(res.getViewId("btn_right_clearad"));

		// With no saved URL the banner is hidden, but displayImage still runs and puts the
		// placeholder into the image view.
		if (TextUtils.isEmpty(Constant.adimgurl)) {
			mAd.setVisibility(View.GONE);
		}
		IApplication.imageLoader
				.displayImage(Constant.adimgurl, mIvAd, options);
	}

	@Override
	protected void setOnClickListener() {
		mIvAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mClearAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAd.setVisibility(View.GONE);

			}
		});
	}

	@Override
	protected void processLogic() {
		mForgetPswd = (TextView) findViewById(res
				.getViewId("tv_login_forget_password"));
		// 给下划线
		mForgetPswd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// 返回数字表示登录失败，否则为用户信息
			try {
				// A numeric reply such as "-1" parses and shows the failure toast. JSON text such
				// as {"userid":...} throws NumberFormatException and lands in the catch, which is
				// the success path.
				Integer.parseInt(respond);
				alertToast("登录失败");
			} catch (Exception e) {

				mBean = JSON.parseObject(respond, UserBean.class);
				// 保存登录状态
				IApplication.getInstance().saveValue("isLogion", true);

				// 存入用户ID、用户名和邮箱
				IApplication.getInstance().saveValue("userid",
						mBean.getUserid());
				IApplication.getInstance().saveValue("username",
						mBean.getNickname());
				IApplication.getInstance().saveValue("email", mBean.getEmail());

				// 把cz积分存入
				IApplication.getInstance().saveValue("Integration",
						TextUtils.isEmpty(mBean.getCz()) ? "0" : mBean.getCz());

				// If serialization fails, the stack trace is printed and the success toast is
				// skipped. The flag and fields saved above remain, and the screen still closes at
				// finish().
				try {
					String str = bean2String(mBean);
					// 把当前用户信息存入本地
					IApplication.getInstance().saveValue("userbean", str);
					alertToast("登录成功");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				finish();
			}
		}
	}

	// 返回，关闭
	public void goBack(View v) {
		finish();
	}

	// 找回密码，跳转
	public void findPswd(View v) {
		Intent it = new Intent(this, ForgetpasswordActivity.class);
		startActivity(it);
	}

	// 登录验证
	public void login(View v) {
		username = mUserName.getText().toString().trim();
		password = mPswd.getText().toString().trim();
		// The last argument is an empty string, and the reply comes back in onFinish.
		request = HttpFactory.login(LoginActivity.this, this, username,
				password, "");
		request.setDebug(true);
	}

	// 点击事件 -- 注册 跳转
	public void register(View v) {
		startActivity(new Intent(LoginActivity.this,
				RegisterEmailActivity.class));
	}

	/**
	 * Serializes the user with Java object serialization and returns the bytes as Base64 text so
	 * they can be kept in a string preference. UserBean must implement Serializable, or
	 * writeObject throws NotSerializableException, which is an IOException. Base64.DEFAULT inserts
	 * line breaks into longer output.
	 */
	public static String bean2String(UserBean user) throws IOException {
		// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 用ObjectOutputStream包装字节输出流
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(baos);

		// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
		objectOutputStream.writeObject(user);

		// 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
		String suser = new String(Base64.encode(baos.toByteArray(),
				Base64.DEFAULT));
		objectOutputStream.close();
		return suser;
	}

}
