/*
 * Builds the home screen around a SlidingMenu. onCreate creates the menu and makes it the whole
 * window. The overridden setContentView and setBehindContentView then inflate later layouts into
 * it, either as the front content or as the menu behind. The SlidingActivityBase methods (show
 * content, show the primary or secondary menu, toggle) all forward to that one menu. As an
 * HttpCallback it ignores start, cancel and finish and only toasts on a socket timeout.
 */
package com.evrorex.tcp001;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evrorex.tcp001.network.HttpCallback;
import com.evrorex.tcp001.network.HttpRequest;
import com.evrorex.tcp001.view.SlidingActivityBase;
import com.evrorex.tcp001.view.SlidingMenu;

/**
 * Base of the home screen: the window holds a SlidingMenu, setContentView puts the layout above
 * and setBehindContentView the left menu behind, so findViewById and fragment transactions reach
 * the content and both menus.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase, HttpCallback {

	protected HttpRequest request;
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before their own setContentView or
		// setBehindContentView, since both dereference mSlidingMenu, which is created here.
		mSlidingMenu = new SlidingMenu(this);
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with the menu as parent but attachToRoot false resolves the layout's root
		// params against it, while SlidingMenu.setContent decides where the view is placed.
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, mSlidingMenu, false));
	}

	@Override
	public void setBehindContentView(View view) {
		// A menu view given without params is made to fill the whole space behind the content.
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		view.setLayoutParams(layoutParams);
		mSlidingMenu.setMenu(view);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu(true);
	}

	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu(true);
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	/** 无标题栏，无需处理 */
	@Override
	public void setSlidingActionBarEnabled(boolean b) {
	}

	@Override
	public void onStartRequest(String url) {
	}

	@Override
	public void onCancel(String url) {
	}

	@Override
	public void onFinish(boolean isSuccess, String response, String errorMsg) {
	}

	@Override
	public void onScokedTimeOut(boolean timeout) {
		if (timeout) {
			Toast.makeText(this, "网络连接超时", Toast.LENGTH_SHORT).show();
		}
	}
}
