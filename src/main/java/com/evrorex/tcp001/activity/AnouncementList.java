/*
 * Lists announcement titles. processLogic asks HttpFactory.getAnouncement for page 1 with 20
 * entries, and onFinish parses the JSON array reply into AnouncementBean objects and shows only
 * their titles. A tapped row opens AnouncementDetail with the bean at the same position, so mList
 * is the state that keeps rows and beans aligned.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AnouncementBean;
import com.evrorex.tcp001.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表：第一页20条公告的标题，点击进入公告详情
 */
public class AnouncementList extends BaseActivity {
	private MCResource res;
	private ListView lv;
	private List<AnouncementBean> mList;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_anouncementlist"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(AnouncementList.this, AnouncementDetail.class);
				// Positions match because the titles were built from mList in the same order.
				// mList is set only when a reply arrives, and rows exist only after that.
				intent.putExtra("Anouncement", mList.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getAnouncement(this, this, "notice_list", "", "1", "20", threadName);
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			mList = JSON.parseArray(respond, AnouncementBean.class);
			List<String> titles = new ArrayList<String>();
			// mList can be null after parsing, so the loop checks it, and the screen then shows an
			// empty list instead of failing.
			for (int i = 0; mList != null && i < mList.size(); i++) {
				titles.add(mList.get(i).getTitle());
			}
			lv.setAdapter(new ArrayAdapter<String>(this, res.getLayoutId("anouncementitem"),
					res.getViewId("tv_anouncement_title"), titles));
		}
	}

	public void goBack(View v) {
		finish();
	}
}
