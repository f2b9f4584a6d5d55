/*
 * Base fragment whose onCreateView fixes the setup order. setConentView must build and return the
 * root view, and only then do initView, setOnClickListener and processLogic run, so subclasses can
 * look up child views before wiring listeners or starting requests. As an HttpCallback it leaves
 * start, cancel and finish empty for subclasses to override. Its one default reaction is a short
 * toast on a socket timeout.
 */
package com.evrorex.tcp001;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evrorex.tcp001.network.HttpCallback;
import com.evrorex.tcp001.network.HttpRequest;

/**
 * Base of the two side menus: onCreateView inflates through setConentView, then runs initView(),
 * setOnClickListener() and processLogic().
 */
public abstract class BaseFragment extends Fragment implements HttpCallback {

	protected View view;
	protected HttpRequest request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The returned view is what the fragment displays, and initView runs after it exists so
		// its lookups can reach the children.
		View root = setConentView(inflater, container, savedInstanceState);
		initView();
		setOnClickListener();
		processLogic();
		return root;
	}

	protected abstract View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void processLogic();

	protected void alertToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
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
			alertToast("网络连接超时");
		}
	}
}
