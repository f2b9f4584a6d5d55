package com.evrorex.tcp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.view.HorizontalListView;

import org.junit.Test;

public class HomeTest extends ShopTestBase {

	@Test
	public void homeShowsCategoriesSlidesAndItems() {
		MainActivity home = start(MainActivity.class, null);
		HorizontalListView strip = view(home, "main_top_lv");
		assertEquals(3, strip.getAdapter().getCount());
		ListView list = view(home, "main_lv");
		assertTrue(list.getAdapter().getCount() > 2);
	}
}
