/*
 * Shows one announcement without any request of its own. processLogic reads the AnouncementBean
 * that AnouncementList put in the intent under "Anouncement" and fills the title and content views
 * from it.
 */
package com.evrorex.tcp001.activity;

import android.view.View;
import android.widget.TextView;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AnouncementBean;

/**
 * 公告详情：显示 "Anouncement" 传入公告的标题和内容
 */
public class AnouncementDetail extends BaseActivity {
	private MCResource res;
	private TextView mTitle;
	private TextView mContent;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_anouncementdetail"));
	}

	@Override
	protected void initView() {
		mTitle = (TextView) findViewById(res.getViewId("tv_anouncement_title"));
		mContent = (TextView) findViewById(res.getViewId("tv_anouncement_content"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		// The bean travels as a Serializable extra, which is why AnouncementBean implements
		// Serializable.
		AnouncementBean bean = (AnouncementBean) getIntent().getSerializableExtra("Anouncement");
		mTitle.setText(bean.getTitle());
		mContent.setText(bean.getContent());
	}

	public void goBack(View v) {
		finish();
	}
}
