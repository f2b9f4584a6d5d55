/*
 * Shows a list of recommended items. processLogic sends the request with an empty parameter, and
 * onFinish parses the reply into RecommendBean items and sets a new adapter on the list. The row
 * click listener is registered but its body is empty.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.RecommendAdapter;
import com.evrorex.tcp001.bean.RecommendBean;
import com.evrorex.tcp001.network.HttpFactory;

import java.util.List;

public class RecommendApp extends BaseActivity {
	private List<RecommendBean> mList;
	private RecommendAdapter mAdapter;
	private ListView mListView;
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_recommendapp"));
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(res.getViewId("lv_recommendapp"));
	}

	@Override
	protected void setOnClickListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});

	}

	@Override
	protected void processLogic() {
		// "recommend" is passed as the thread name, but onFinish does not check it.
		request = HttpFactory.getRecommend(this, this,"recommend", "");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// A failed request leaves the list as it was and shows no message.
			mList = JSON.parseArray(respond, RecommendBean.class);
			mAdapter = new RecommendAdapter(this, mList);
			mListView.setAdapter(mAdapter);
		}
	}

	public void goBack(View v) {
		finish();
	}
}
