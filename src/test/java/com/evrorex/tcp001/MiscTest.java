package com.evrorex.tcp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tcp001.activity.AnouncementDetail;
import com.evrorex.tcp001.activity.AnouncementList;
import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.activity.RecommendApp;
import com.evrorex.tcp001.activity.SetActivity;
import com.evrorex.tcp001.yxapi.YXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MiscTest extends ShopTestBase {

	@Test
	public void recommendedAppsOpenTheirDownload() {
		SetActivity set = start(SetActivity.class, null);
		clickText(set, "推荐应用");
		RecommendApp apps = start(RecommendApp.class, next(set));
		ListView list = view(apps, "lv_recommendapp");
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		assertEquals("微店助手", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
		list.getChildAt(0).findViewById(R.id.download).performClick();
		Intent open = next(apps);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString().endsWith("/download/app1.apk"));
	}

	@Test
	public void announcementsListAndDetail() {
		MainActivity main = start(MainActivity.class, null);
		view(main, "ll_anouncement").performClick();
		AnouncementList list = start(AnouncementList.class, next(main));
		ListView lv = view(list, "lv");
		assertEquals(4, lv.getAdapter().getCount());
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		AnouncementDetail detail = start(AnouncementDetail.class, next(list));
		assertEquals("配送范围调整", text(detail, "tv_anouncement_title"));
		assertEquals("即日起上门自提新增两个网点。", text(detail, "tv_anouncement_content"));
		list.onFinish(true, "null", null);
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void shareCallbackScreenFinishes() {
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class, new Intent()).setup().get().isFinishing());
	}
}
