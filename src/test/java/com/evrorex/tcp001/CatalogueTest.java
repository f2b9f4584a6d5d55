/*
 * Covers browsing the catalogue: category lists opened from the left menu, keyword search, an
 * item's details with favouriting, sharing and comments, posting and paging comments, and the
 * favourites screen. It reuses HomeTest's static helpers to tap rows, read row text, reach the
 * 加载更多 footer and pull to refresh. Category and comment list counts include a pull-hint row and
 * the footer row, so a full page of ten items counts 12; search results have no hint row. The
 * titles and counts asserted fix the data each request must be answered with.
 */
package com.evrorex.tcp001;

import static com.evrorex.tcp001.HomeTest.bean;
import static com.evrorex.tcp001.HomeTest.click;
import static com.evrorex.tcp001.HomeTest.in;
import static com.evrorex.tcp001.HomeTest.more;
import static com.evrorex.tcp001.HomeTest.opened;
import static com.evrorex.tcp001.HomeTest.pull;
import static com.evrorex.tcp001.HomeTest.row;
import static com.evrorex.tcp001.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tcp001.activity.CategoryListActivity;
import com.evrorex.tcp001.activity.Collection;
import com.evrorex.tcp001.activity.CommentAcytivity;
import com.evrorex.tcp001.activity.CommonDetailsActivity;
import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.activity.SearchActivity;
import com.evrorex.tcp001.bean.CommonListBean;
import com.evrorex.tcp001.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CatalogueTest extends ShopTestBase {

	@Test
	public void categoryBrowse() {
		MainActivity home = start(MainActivity.class, null);
		ListView categories = view(home, "lv");
		// Row 0 of the left menu's category list is expected to open the 数码 category.
		tap(categories, 0);
		CategoryListActivity digital = start(CategoryListActivity.class, opened(home, CategoryListActivity.class));
		assertEquals("数码", text(digital, "title_tv"));
		HorizontalListView strip = view(digital, "top_lv");
		// Three tabs in the strip, the first being 全部 for the whole category.
		assertEquals(3, strip.getChildCount());
		assertEquals("全部", ((TextView) in(strip.getChildAt(0), "tv")).getText().toString());
		ListView list = view(digital, "lv");
		assertEquals(12, list.getAdapter().getCount()); // pull hint, 10 items, 加载更多
		assertEquals(View.VISIBLE, more(list).getVisibility());
		// Position 11 is the footer. Tapping it appends a second page of two items, 12 to 14, and
		// the pull then returns to the first page.
		tap(list, 11);
		assertEquals(14, list.getAdapter().getCount());
		pull(list);
		assertEquals(12, list.getAdapter().getCount());
		// Position 1 is the first item, just after the hint row.
		tap(list, 1);
		assertEquals("蓝牙耳机", bean(opened(digital, CommonDetailsActivity.class)).getTitle());
		click(digital, "search_ibt", SearchActivity.class);
		assertEquals("电脑", ((TextView) in(strip.getChildAt(2), "tv")).getText().toString());
		// The third tab, 电脑, reloads with five items: 7 rows counting hint and footer, and this
		// short page hides the footer.
		strip.getChildAt(2).performClick();
		settle();
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("显示器", row(list, 1, "title"));
		assertEquals(View.GONE, more(list).getVisibility());

		// The third category has only its 全部 tab and five items.
		tap(categories, 2);
		CategoryListActivity food = start(CategoryListActivity.class, opened(home, CategoryListActivity.class));
		assertEquals(1, ((HorizontalListView) view(food, "top_lv")).getChildCount());
		list = view(food, "lv");
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("牛肉干", row(list, 1, "title"));
	}

	@Test
	public void search() {
		MainActivity home = start(MainActivity.class, null);
		SearchActivity search = start(SearchActivity.class, click(home, "ivTitleSearch", SearchActivity.class));
		View go = view(search, "search_imgbt");
		// Searching with no category chosen, then with no keyword, each gives its own prompt.
		go.performClick();
		assertEquals("请选择分类", toast());
		view(search, "classify_bt").performClick();
		tap(view(search, "classify_lv"), 0);
		assertEquals("数码", text(search, "classify_bt"));
		go.performClick();
		assertEquals("请输入关键字", toast());
		type(search, "input_et", "，"); // every item's description has one: more than a page
		go.performClick();
		settle();
		ListView list = view(search, "lv");
		// 11 rows are ten results and the footer with no hint row, so row 0 is a result; tapping
		// position 10 adds ten more, giving 21.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("牛肉干", row(list, 0, "title"));
		tap(list, 10);
		assertEquals(21, list.getAdapter().getCount());
		tap(list, 0);
		assertEquals("牛肉干", bean(opened(search, CommonDetailsActivity.class)).getTitle());
		type(search, "input_et", "没有这种货");
		go.performClick();
		settle();
		assertEquals("没有数据", toast());
		search.onFinish(true, "null", "menu"); // its one menu reply: the last here
	}

	@Test
	public void itemDetails() {
		CommonDetailsActivity details = details(start(MainActivity.class, null));
		assertEquals("蓝牙耳机", text(details, "title_tv"));
		assertEquals(View.VISIBLE, view(details, "imgv").getVisibility());
		assertEquals("http://localhost:8976/show?id=12", shadowOf((WebView) view(details, "content")).getLastLoadedUrl());
		// The first tap adds the item; the second is expected to report it is already in
		// favourites.
		view(details, "ivTitleBtnRigh").performClick();
		assertEquals("加入成功", toast());
		view(details, "ivTitleBtnRigh").performClick();
		assertEquals("您已经收藏过 了", toast());
		view(details, "share_linlayout").performClick();
		// Sharing starts a chooser wrapping the send intent, whose text is the title, description
		// and page address run together.
		Intent chooser = next(details);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("蓝牙耳机: 主动降噪，续航 20 小时http://localhost:8976/show?id=12"));
		// The comments screen gets the item's id, its category id and a comment id built as c_
		// plus the item id.
		Intent comments = click(details, "comment_linlayout", CommentAcytivity.class);
		assertEquals("12", comments.getStringExtra("id"));
		assertEquals("1", comments.getStringExtra("catid"));
		assertEquals("c_12", comments.getStringExtra("commentid"));

		CommonListBean gone = new CommonListBean(); // no such item: its details reply is "null"
		gone.setId("999999");
		details = Robolectric.buildActivity(CommonDetailsActivity.class,
				new Intent().putExtra("CommonListBean", gone)).setup().get();
		settle();
		// With no details loaded, sharing starts nothing.
		view(details, "share_linlayout").performClick();
		assertNull(next(details));
	}

	@Test
	public void comments() {
		String name = registerAndLogin("secret1");
		CommonDetailsActivity details = details(start(MainActivity.class, null));
		CommentAcytivity comment = start(CommentAcytivity.class, click(details, "comment_linlayout", CommentAcytivity.class));
		// An empty comment gets the keyword prompt.
		view(comment, "comment_ibt").performClick();
		assertEquals("请输入关键字", toast());
		post(comment, "好用 " + name);
		assertEquals("评论成功", toast());
		// A failed reply after the successful post; the posted comment is still expected at row 1,
		// just below the hint row.
		comment.onFinish(false, null, "set");
		assertEquals("评论失败", toast());
		ListView list = view(comment, "lv");
		assertEquals("好用 " + name, row(list, 1, "content"));
		assertEquals(name, row(list, 1, "username"));
		// 加载更多 shows on a full page of 10; one comment more makes a second page
		for (int i = 0; i < 10 && more(list).getVisibility() != View.VISIBLE; i++) {
			post(comment, "再评 " + i);
		}
		// After this post, the reloaded list is still one page of 12 rows. The footer then fetches
		// the rest, and the pull drops back to the first page.
		post(comment, "再评");
		assertEquals(12, list.getAdapter().getCount());
		more(list).performClick();
		settle();
		assertTrue(list.getAdapter().getCount() > 12);
		pull(list);
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void favourites() {
		MainActivity home = start(MainActivity.class, null);
		Intent open = click(home, "ll_collection", Collection.class);
		// Before any favourite is added, the screen only toasts that it is empty.
		start(Collection.class, open);
		assertEquals("暂时没有收藏", toast());
		view(details(home), "ivTitleBtnRigh").performClick();
		Collection favourites = start(Collection.class, open);
		ListView list = view(favourites, "lv");
		assertEquals("蓝牙耳机", row(list, 0, "title"));
		tap(list, 0);
		assertEquals("蓝牙耳机", bean(opened(favourites, CommonDetailsActivity.class)).getTitle());
		// Clearing empties the list at once, and a reopened screen is empty too.
		clickText(favourites, "清空");
		assertEquals(0, list.getAdapter().getCount());
		start(Collection.class, open);
		assertEquals("暂时没有收藏", toast());
		IApplication.getInstance().saveValue("collectlist", "b2xk"); // stored favourites that no longer read
		// The add is still expected to succeed over the unreadable stored value.
		view(details(home), "ivTitleBtnRigh").performClick();
		assertEquals("加入成功", toast());
	}

	private static void post(CommentAcytivity comment, String words) {
		type(comment, "editText", words);
		view(comment, "comment_ibt").performClick();
		// Waits for the post's reply, which the callers' list checks depend on.
		settle();
	}

	/** The details of home's first item, opened as home opens them. */
	private static CommonDetailsActivity details(MainActivity home) {
		// Position 2, since rows 0 and 1 of the home list are the pull hint and the slides.
		tap(view(home, "main_lv"), 2);
		return start(CommonDetailsActivity.class, opened(home, CommonDetailsActivity.class));
	}
}
