/*
 * Watches touches before the list handles them and turns a long enough pull at the top into one
 * refresh. mRefreshing blocks further pulls until the caller calls onRefreshComplete, which also
 * resets the hint text.
 */
package com.evrorex.tcp001.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose first row is its own pull-down hint: pulled down past the hint while at the top
 * and released, it calls the OnRefreshListener.
 */
public class PullDownListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mListener;
	private TextView mHint;
	private float mDownY;
	private boolean mRefreshing;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHint = new TextView(context);
		// Converts 10 dp to pixels with the screen density; for example, density 2 gives 20 px
		// above and below.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		mHint.setPadding(0, padding, 0, padding);
		mHint.setGravity(Gravity.CENTER);
		mHint.setText("下拉刷新");
		// Added as a header that can't be selected, so it is list position 0, and the first
		// visible position is 0 while it shows.
		addHeaderView(mHint, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHint.setText("下拉刷新");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!mRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mHint.setText(pulled(ev) ? "松开刷新" : "下拉刷新");
				break;
			case MotionEvent.ACTION_UP:
				if (pulled(ev)) {
					mRefreshing = true;
					mHint.setText("正在刷新");
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					mHint.setText("下拉刷新");
				}
				break;
			}
		}
		// Every event still reaches the list, so it scrolls normally during a pull.
		return super.dispatchTouchEvent(ev);
	}

	/** 在顶部且下拉超过提示行的高度 */
	private boolean pulled(MotionEvent ev) {
		// Example: with a 40 px hint, a touch down at y 100 and up at y 150 gives 50 > 40, so a
		// refresh starts.
		return getFirstVisiblePosition() == 0 && ev.getY() - mDownY > mHint.getHeight();
	}
}
