/*
 * Stacks a left menu, a right menu and the content in one FrameLayout, with the content added last
 * so it draws above both. show makes only the chosen menu visible, and placeContent moves the
 * content sideways by width minus behindOffset; onLayout repeats this once the width is known.
 * While a menu is open, touches on the exposed strip of content are taken over, and a release
 * there closes the menu. dispatchDraw paints the shadow and fade over that strip after the
 * children.
 */
package com.evrorex.tcp001.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content above, a left and a right menu behind. An open menu shifts the content aside, leaving
 * behindOffset pixels of it showing, dimmed, with a shadow strip at its edge; a tap on that part
 * closes the menu.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private static final int SHOWING_CONTENT = 0;
	private static final int SHOWING_MENU = 1;
	private static final int SHOWING_SECONDARY = 2;

	private FrameLayout mMenu;
	private FrameLayout mSecondaryMenu;
	private View mContent;
	private int mMode = LEFT;
	private int mShowing = SHOWING_CONTENT;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private Drawable mSecondaryShadowDrawable;
	private boolean mFadeEnabled;
	private float mFadeDegree;
	private int mTouchModeAbove;
	private float mBehindScrollScale;
	private final Paint mFadePaint = new Paint();

	public SlidingMenu(Context context) {
		super(context);
		mMenu = new FrameLayout(context);
		mMenu.setVisibility(View.GONE);
		// Menus start hidden; the gravity pins each one to its side once setBehindOffset gives it
		// a margin.
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		mSecondaryMenu = new FrameLayout(context);
		mSecondaryMenu.setVisibility(View.GONE);
		addView(mSecondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		mFadePaint.setColor(Color.BLACK);
	}

	public void setContent(View view) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = view;
		// Added after both menus, so it is the top child and covers them while closed.
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		mMenu.removeAllViews();
		mMenu.addView(view);
	}

	public void setSecondaryMenu(int res) {
		mSecondaryMenu.removeAllViews();
		// Inflates the layout into the container with attach set to true, so its root becomes the
		// menu's only child.
		LayoutInflater.from(getContext()).inflate(res, mSecondaryMenu, true);
	}

	/** 0 左菜单，1 右菜单，2 左右都有 */
	public void setMode(int mode) {
		mMode = mode;
	}

	public void showMenu(boolean animate) {
		// In RIGHT mode this does nothing, so toggle from the closed state does nothing there
		// either.
		if (mMode != RIGHT) {
			show(SHOWING_MENU);
		}
	}

	public void showSecondaryMenu(boolean animate) {
		if (mMode != LEFT) {
			show(SHOWING_SECONDARY);
		}
	}

	public void showContent() {
		show(SHOWING_CONTENT);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu(true);
		}
	}

	public boolean isMenuShowing() {
		return mShowing != SHOWING_CONTENT;
	}

	/** 菜单打开时内容露出的宽度 */
	public void setBehindOffset(int px) {
		// The margins set below narrow each menu to the width minus px. At width 480 and px 100,
		// the left menu is 380 wide and the content shifts 380 to the right, leaving 100 px
		// showing.
		mBehindOffset = px;
		((LayoutParams) mMenu.getLayoutParams()).rightMargin = px;
		((LayoutParams) mSecondaryMenu.getLayoutParams()).leftMargin = px;
		requestLayout();
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadowDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
		invalidate();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		invalidate();
	}

	/** 拖动方式，此处不拖动，只保存 */
	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	/** 菜单随内容滚动的比例，此处不拖动，只保存 */
	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
	}

	private void show(int showing) {
		mShowing = showing;
		mMenu.setVisibility(showing == SHOWING_MENU ? View.VISIBLE : View.GONE);
		mSecondaryMenu.setVisibility(showing == SHOWING_SECONDARY ? View.VISIBLE : View.GONE);
		placeContent();
	}

	private void placeContent() {
		if (mContent == null) {
			return;
		}
		// Before the first layout, getWidth is 0, so the shift is wrong until onLayout calls this
		// again.
		int shift = getWidth() - mBehindOffset;
		if (mShowing == SHOWING_MENU) {
			mContent.setTranslationX(shift);
		} else if (mShowing == SHOWING_SECONDARY) {
			mContent.setTranslationX(-shift);
		} else {
			mContent.setTranslationX(0);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		placeContent();
	}

	/** x 是否落在菜单打开时露出的那一截内容上 */
	private boolean onContent(float x) {
		if (mShowing == SHOWING_MENU) {
			// With width 480 and offset 100, a left menu's strip is x from 380 to 480, and a right
			// menu's strip is x from 0 to 100.
			return x >= getWidth() - mBehindOffset;
		}
		return mShowing == SHOWING_SECONDARY && x <= mBehindOffset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking touches on the strip keeps them from the shifted content's own widgets.
		return onContent(ev.getX()) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isMenuShowing()) {
			return super.onTouchEvent(ev);
		}
		// Every event is consumed while a menu is open; only a release inside the strip closes it.
		if (ev.getAction() == MotionEvent.ACTION_UP && onContent(ev.getX())) {
			showContent();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!isMenuShowing()) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		int edge;
		int fadeLeft;
		int fadeRight;
		Drawable shadow;
		if (mShowing == SHOWING_MENU) {
			edge = width - mBehindOffset;
			fadeLeft = edge;
			fadeRight = width;
			shadow = mShadowDrawable;
			if (shadow != null) {
				// The shadow sits just left of the strip, over the menu, and is shadowWidth pixels
				// wide.
				shadow.setBounds(edge - mShadowWidth, 0, edge, height);
			}
		} else {
			edge = mBehindOffset;
			fadeLeft = 0;
			fadeRight = edge;
			shadow = mSecondaryShadowDrawable;
			if (shadow != null) {
				shadow.setBounds(edge, 0, edge + mShadowWidth, height);
			}
		}
		if (shadow != null) {
			shadow.draw(canvas);
		}
		if (mFadeEnabled) {
			// Alpha is 255 times the degree, truncated: 0.35 gives 89.
			mFadePaint.setAlpha((int) (255 * mFadeDegree));
			canvas.drawRect(fadeLeft, 0, fadeRight, height, mFadePaint);
		}
	}
}
