/*
 * Exercises the address book for a freshly logged-in user: adding through AddAddress, listing in
 * ManagerAddressActivity, editing through ChangeAddress, and deleting list rows and the default.
 * The manager is held by a controller so that pause and resume make it reload after each add or
 * edit. settle() follows the actions whose replies the next asserts depend on. The first address
 * added is expected to become the default, and the other-address list holds every address, the
 * default included.
 */
package com.evrorex.tcp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tcp001.activity.AddAddress;
import com.evrorex.tcp001.activity.ChangeAddress;
import com.evrorex.tcp001.activity.ManagerAddressActivity;
import com.evrorex.tcp001.bean.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AddressTest extends ShopTestBase {

	/** Fills the shared address form (AddAddress or ChangeAddress) and saves it. */
	static void fillAndSave(Activity form, String name, String addr) {
		// All five fields are filled because the form answers any empty one with the
		// required-field toast.
		type(form, "et_name", name);
		type(form, "et_contact", addr);
		type(form, "et_tel", "123456");
		type(form, "et_email", "a@example.com");
		type(form, "et_zipcode", "100000");
		clickText(form, "保存");
	}

	static void addAddress(String name, String addr) {
		AddAddress add = start(AddAddress.class, null);
		fillAndSave(add, name, addr);
		assertEquals("添加成功", toast());
		assertTrue(add.isFinishing());
	}

	static ListView rows(Activity activity, String name) {
		ListView lv = view(activity, name);
		// Makes the shadow list build its child views, so getChildAt works without a layout pass.
		shadowOf(lv).populateItems();
		return lv;
	}

	@Test
	public void addressesAreAddedEditedAndDeleted() {
		registerAndLogin("secret1");
		ActivityController<ManagerAddressActivity> c = Robolectric.buildActivity(ManagerAddressActivity.class).setup();
		settle();
		ManagerAddressActivity manager = c.get();
		clickText(manager, "编辑"); // no address list yet
		view(manager, "iv_new_addr").performClick();
		Intent intent = next(manager);
		assertEquals(AddAddress.class.getName(), intent.getComponent().getClassName());
		AddAddress add = start(AddAddress.class, intent);
		clickText(add, "保存");
		assertEquals("以上皆为必填项", toast());
		addAddress("Ann", "1 Home Rd");
		addAddress("Bob", "2 Other St");

		// Pause and resume make the manager fetch the addresses again, so the two new ones appear.
		c.pause().resume();
		settle();
		assertEquals("Ann", text(manager, "et_default_consignee"));
		assertEquals("1 Home Rd", text(manager, "et_default_addr"));
		view(manager, "iv_other_addr").performClick();
		ListView lv = rows(manager, "otheraddress_lv");
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(2, lv.getAdapter().getCount());

		clickText(manager, "编辑");
		// Rows are populated again after entering edit mode, so the delete buttons are read from
		// fresh children.
		rows(manager, "otheraddress_lv");
		assertEquals(View.VISIBLE, view(manager, "btn_del_default").getVisibility());
		assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.btn_item_del).getVisibility());

		lv.performItemClick(lv.getChildAt(1), 1, 1);
		intent = next(manager);
		assertEquals(ChangeAddress.class.getName(), intent.getComponent().getClassName());
		ChangeAddress change = start(ChangeAddress.class, intent);
		assertEquals("Bob", text(change, "et_name"));
		// A failed reply fed straight in; the form is then still used for the checks below.
		change.onFinish(false, null, null);
		assertEquals("修改失败", toast());
		// Clearing just one field is enough to trip the required-field check.
		type(change, "et_name", "");
		clickText(change, "保存");
		assertEquals("以上皆为必填项", toast());
		fillAndSave(change, "Bobby", "3 New St");
		assertEquals("修改成功", toast());
		assertTrue(change.isFinishing());
		addAddress("Cat", "4 Third Ave");

		c.pause().resume();
		settle();
		clickText(manager, "编辑");
		lv = rows(manager, "otheraddress_lv");
		assertEquals(View.VISIBLE, view(manager, "btn_del_default").getVisibility());
		assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.btn_item_del).getVisibility());
		assertEquals("Bobby", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_consignee)).getText().toString());
		// Deletes rows 1 and 2, Bobby and Cat, out of Ann, Bobby and Cat, so one row, Ann, is
		// expected once the replies arrive.
		lv.getChildAt(1).findViewById(R.id.btn_item_del).performClick();
		lv.getChildAt(2).findViewById(R.id.btn_item_del).performClick(); // before the first reply
		settle();
		assertEquals("删除成功", toast());
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Ann", ((AddressBean) lv.getAdapter().getItem(0)).getTruename());
		addAddress("Dan", "5 Last Ln");
		// Dan is added without a reload. The default view is opened, and its delete button removes
		// the default, which is expected to hide the default section.
		view(manager, "iv_default_addr").performClick();
		view(manager, "btn_del_default").performClick();
		settle();
		assertEquals("删除成功", toast());
		assertEquals(View.GONE, view(manager, "ll_default").getVisibility());

		c.pause().resume(); // Dan is left, and no default
		settle();
		lv = rows(manager, "otheraddress_lv");
		lv.performItemClick(lv.getChildAt(0), 0, 0); // opens Dan, and back unchanged
		c.pause().resume();
		settle();
		// With no default left, deleting the default is expected to fail.
		view(manager, "iv_default_addr").performClick();
		clickText(manager, "编辑");
		view(manager, "btn_del_default").performClick();
		settle();
		assertEquals("删除失败", toast());
		lv = rows(manager, "otheraddress_lv");
		assertEquals("Dan", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_consignee)).getText().toString());
		// Removes Dan, the last address, so the reload after resume finds none.
		lv.getChildAt(0).findViewById(R.id.btn_item_del).performClick();
		settle();

		c.pause().resume();
		settle();
		assertEquals("暂无收货地址", toast());
		assertEquals(View.GONE, view(manager, "ll_default").getVisibility());
	}
}
