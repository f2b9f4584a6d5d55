/*
 * Exercises the main screen and its two side menus. This covers the item list with its slides row
 * and category strip, and the cart button. On the left it covers the phone, categories and advert;
 * on the right, announcements, login-gated entries and code scanning. It also holds static helpers
 * used by CatalogueTest that resolve view ids by name through MCResource and build list rows
 * straight from the adapter. They also tap rows, reach the footer and simulate a pull-down. click,
 * tap and pull call settle() so pending replies are handled before the caller asserts, and opened
 * expects the next started intent to target the given screen.
 */
package com.evrorex.tcp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tcp001.activity.AnouncementDetail;
import com.evrorex.tcp001.activity.AnouncementList;
import com.evrorex.tcp001.activity.CategoryListActivity;
import com.evrorex.tcp001.activity.Collection;
import com.evrorex.tcp001.activity.CommonDetailsActivity;
import com.evrorex.tcp001.activity.LeftFragment;
import com.evrorex.tcp001.activity.LoginActivity;
import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.activity.OrderListActivity;
import com.evrorex.tcp001.activity.RightFragment;
import com.evrorex.tcp001.activity.SearchActivity;
import com.evrorex.tcp001.activity.SetActivity;
import com.evrorex.tcp001.activity.ShopCar;
import com.evrorex.tcp001.activity.UserCenterActivity;
import com.evrorex.tcp001.bean.AnouncementBean;
import com.evrorex.tcp001.bean.CommonListBean;
import com.evrorex.tcp001.bean.ShopcarBean;
import com.evrorex.tcp001.util.AddToShopcar;
import com.evrorex.tcp001.view.HorizontalListView;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeTest extends ShopTestBase {

	/**
	 * The phone number the menus are expected to show and dial once the phone reply arrives.
	 */
	static final String TEL = "400-800-1234";

	@Test
	public void home() {
		MainActivity home = start(MainActivity.class, null);
		HorizontalListView strip = view(home, "main_top_lv");
		assertEquals(3, strip.getChildCount());
		ListView list = view(home, "main_lv");
		// Builds the slides row from the adapter directly; three pages mean dots 0 to 2 show, dot
		// 3 stays hidden and dot 0 starts focused.
		View slides = list.getAdapter().getView(1, null, list);
		assertEquals(3, ((android.support.v4.view.ViewPager) in(slides, "vp")).getAdapter().getCount());
		assertEquals(View.VISIBLE, in(slides, "v_dot2").getVisibility());
		assertEquals(View.GONE, in(slides, "v_dot3").getVisibility());
		assertEquals(R.drawable.dot_focused, shadowOf(in(slides, "v_dot0").getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(in(slides, "v_dot1").getBackground()).getCreatedFromResId());
		assertEquals(13, list.getAdapter().getCount()); // pull hint, slides, 10 items, 加载更多
		assertFalse(list.getAdapter().isEnabled(1)); // a tap on the slides is no item
		assertEquals("蓝牙耳机", row(list, 2, "title"));
		assertEquals(View.VISIBLE, more(list).getVisibility());
		// Position 12 is the footer. A second page of two items makes 15 rows, so positions 12 and
		// 13 are the new items and 14 is the footer.
		tap(list, 12);
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("智能手机 A1", row(list, 13, "title"));
		pull(list);
		assertEquals(13, list.getAdapter().getCount());
		tap(list, 2);
		assertEquals("蓝牙耳机", bean(opened(home, CommonDetailsActivity.class)).getTitle());
		// The second tab reloads the list for its category and hides the slides' container.
		strip.getChildAt(1).performClick();
		settle();
		assertEquals("丝巾", row(list, 2, "title"));
		assertEquals(View.GONE, in(slides, "lin").getVisibility());
		home.onFinish(true, "null", "menu"); // each screen gets one menu reply: its last here

		// The title buttons are found by content description, not text; 分类 shows the left menu and
		// 我的 the right.
		titleButton(home, "分类");
		assertTrue(view(home, "ymhphone").isShown());
		titleButton(home, "我的");
		assertTrue(view(home, "ll_collection").isShown());
		assertFalse(view(home, "ymhphone").isShown());
		view(home, "ivTitleSearch").performClick();
		opened(home, SearchActivity.class);

		// Back asks for confirmation first; only the positive button finishes the screen.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void addToCart() throws Exception {
		MainActivity home = start(MainActivity.class, null);
		// The first add goes in before the stored cart is replaced with an unreadable value.
		clickText(home, "加入购物车");
		IApplication.getInstance().saveValue("shopcarlist", "b2xk"); // a stored cart that no longer reads
		clickText(home, "加入购物车");
		assertTrue(toast().endsWith("加入成功"));
		// The unreadable cart is expected to be started over, so exactly one entry is left.
		assertEquals(1, cart().size());
		// the app picks one of 10 ids at random, so an id comes again within 11 taps
		for (int i = 0; i < 11; i++) {
			Map<String, Integer> before = cart();
			clickText(home, "加入购物车");
			// The toast begins with the three-character id, followed by either the new-item or the
			// count-raised message.
			String id = toast().substring(0, 3);
			if (toast().endsWith("增加商品数量")) {
				assertTrue(cart().get(id) > before.get(id));
				return;
			}
			assertEquals(id + "加入成功", toast());
			assertFalse(before.containsKey(id));
			assertTrue(cart().containsKey(id));
		}
		// Reached only if eleven taps all gave new ids.
		throw new AssertionError("no id came twice");
	}

	@Test
	public void leftMenu() {
		Constant.tel = ""; // a fresh start: no tel reply yet
		Constant.adimgurl = null;
		// Only created and started, so the phone tap below runs before any reply has set the
		// number.
		ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).create().start();
		MainActivity home = started.get();
		view(home, "ymhphone").performClick();
		assertEquals("暂无电话号", toast());
		// Completing the lifecycle and settling lets the pending replies set the number and the
		// advert.
		started.postCreate(null).resume().visible();
		settle();

		assertEquals(TEL, text(home, "textView2"));
		view(home, "ymhphone").performClick();
		assertEquals("tel:" + TEL, next(home).getDataString());
		tap(view(home, "lv"), 0);
		Intent list = opened(home, CategoryListActivity.class);
		// The first category is expected to pass its ids and title to the list screen.
		assertEquals("1", list.getStringExtra("catid"));
		assertEquals("1", list.getStringExtra("modelid"));
		assertEquals("数码", list.getStringExtra("title"));
		((LeftFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_left_fragment)).onFinish(true, "null", "menu");

		// The advert is looked up under the phone button's parent view.
		View left = (View) view(home, "ymhphone").getParent();
		assertEquals(View.VISIBLE, in(left, "rl_right_ad").getVisibility());
		assertEquals("http://localhost:8976/img/ad1.png", Constant.adimgurl);
		// Clearing the advert hides its banner.
		in(left, "btn_right_clearad").performClick();
		assertEquals(View.GONE, in(left, "rl_right_ad").getVisibility());
	}

	@Test
	public void rightMenu() {
		MainActivity home = start(MainActivity.class, null);
		assertEquals("未登录", text(home, "tv_right_login_status"));
		// Points are hidden while logged out, and the photo opens the login screen.
		assertEquals(View.GONE, view(home, "tv_right_user_intergration").getVisibility());
		click(home, "ib_right_frag_photo", LoginActivity.class);
		assertEquals("配送范围调整", text(home, "tv_anouncement_1"));
		// The first announcement label is indented further than its container.
		assertTrue(view(home, "tv_anouncement_1").getPaddingLeft() > view(home, "ll_anouncement").getPaddingLeft());
		for (int i = 1; i <= 3; i++) {
			// Each label opens the details screen with the announcement whose title it shows.
			Intent notice = click(home, "tv_anouncement_" + i, AnouncementDetail.class);
			assertEquals(text(home, "tv_anouncement_" + i),
					((AnouncementBean) notice.getSerializableExtra("Anouncement")).getTitle());
		}
		((RightFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_right_fragment)).onFinish(true, "null", "anouncement");
		// A "null" reply for the announcements leaves the first label as it was.
		assertEquals("配送范围调整", text(home, "tv_anouncement_1"));
		click(home, "ll_anouncement", AnouncementList.class);
		click(home, "ll_collection", Collection.class);
		click(home, "ll_right_set", SetActivity.class);
		// Cart and orders are gated; logged out, they only toast and nothing is started.
		view(home, "ll_shopcar").performClick();
		assertEquals("您尚未登录", toast());
		assertNull(next(home));
		view(home, "yijiantel").performClick();
		Intent call = next(home);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + TEL, call.getDataString());

		// A scanned address opens as a view intent; an empty code and a backed-out scan each toast
		// and start nothing.
		Intent page = scan(home, "http://localhost:8976/show?id=3");
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://localhost:8976/show?id=3", page.getDataString());
		assertNull(scan(home, ""));
		assertEquals("url为空", toast());
		assertNull(scan(home, null));
		assertEquals("没有获取到信息", toast());
		view(home, "orderlist").performClick();
		assertEquals("您尚未登录", toast());
		assertNull(next(home));

		String name = registerAndLogin("secret1");
		// A new home screen is started so the right menu reads the logged-in state.
		home = start(MainActivity.class, null);
		assertEquals(name, text(home, "tv_right_login_status"));
		assertEquals("积分:" + IApplication.getInstance().getStrValue("Integration"),
				text(home, "tv_right_user_intergration"));
		assertEquals(View.VISIBLE, view(home, "tv_right_user_intergration").getVisibility());
		click(home, "ib_right_frag_photo", UserCenterActivity.class);
		click(home, "ll_shopcar", ShopCar.class);
		click(home, "orderlist", OrderListActivity.class);
	}

	/** Scans code in the scanner stand-in (null: backs out) and hands its result to home; what home opens then. */
	private static Intent scan(MainActivity home, String code) {
		Intent scan = click(home, "erweima", CaptureActivity.class);
		// Built from the intent home sent, so the result can be handed back against that same
		// intent.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// A null code backs out of the capture screen; otherwise the code goes into its edit field
		// and button1 submits it.
		if (code == null) {
			capture.onBackPressed();
		} else {
			((TextView) capture.findViewById(android.R.id.edit)).setText(code);
			capture.findViewById(android.R.id.button1).performClick();
		}
		// Hands the capture screen's result code and data to home as if it had returned, then
		// settles so home acts on them.
		shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		settle();
		// Whatever home started next, or null when nothing was.
		return next(home);
	}

	private static Map<String, Integer> cart() throws Exception {
		// Maps each stored cart entry's id to its count. With nothing stored the map is empty, and
		// a count that is not a number throws NumberFormatException.
		Map<String, Integer> cart = new HashMap<String, Integer>();
		String stored = IApplication.getInstance().getStrValue("shopcarlist");
		if (stored != null) {
			for (ShopcarBean b : AddToShopcar.string2List(stored)) {
				cart.put(b.getId(), Integer.parseInt(b.getNum()));
			}
		}
		return cart;
	}

	private static void titleButton(Activity activity, String description) {
		ArrayList<View> found = new ArrayList<View>();
		// Matches content descriptions; get(0) throws IndexOutOfBoundsException when none match.
		activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
	}

	// shared with CatalogueTest

	static Intent click(Activity activity, String id, Class<?> screen) {
		view(activity, id).performClick();
		settle();
		return opened(activity, screen);
	}

	static Intent opened(Activity activity, Class<?> screen) {
		Intent intent = next(activity);
		// When nothing was started, intent is null and getComponent throws NullPointerException
		// instead of an assertion failing.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static CommonListBean bean(Intent intent) {
		return (CommonListBean) intent.getSerializableExtra("CommonListBean");
	}

	static View in(View root, String id) {
		// Resolves the id name through MCResource for the root's context, then searches below
		// root.
		return root.findViewById(MCResource.getInstance(root.getContext()).getViewId(id));
	}

	static String row(ListView list, int position, String id) {
		// Builds a fresh view for the position from the adapter, so the row need not be on screen.
		return ((TextView) in(list.getAdapter().getView(position, null, list), id)).getText().toString();
	}

	static View more(ListView list) {
		// The last adapter position is the footer row holding more_linlayout.
		return in(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "more_linlayout");
	}

	static void tap(ListView list, int position) {
		// Passes the adapter's own id for the position, so listeners reading the id see the
		// adapter's value.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		settle();
	}

	/** Pulls the list down from its top past the hint row and lets go. */
	static void pull(ListView list) {
		// All three events share one down and event time at x 100, moving y from 5 to 300: a
		// 295-pixel drag down.
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } };
		for (int[] m : moves) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
		}
		settle();
	}
}
