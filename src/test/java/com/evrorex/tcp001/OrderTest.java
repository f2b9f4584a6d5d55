package com.evrorex.tcp001;

import static com.evrorex.tcp001.AddressTest.addAddress;
import static com.evrorex.tcp001.AddressTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrorex.tcp001.activity.AddAddress;
import com.evrorex.tcp001.activity.FillinOrder;
import com.evrorex.tcp001.activity.OrderDetail;
import com.evrorex.tcp001.activity.OrderListActivity;
import com.evrorex.tcp001.activity.OtherAddress;
import com.evrorex.tcp001.activity.ShopCar;
import com.evrorex.tcp001.bean.ShopcarBean;
import com.evrorex.tcp001.util.AddToShopcar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OrderTest extends ShopTestBase {

	private static int add(String id, String num, String price) {
		ShopcarBean bean = new ShopcarBean();
		bean.setId(id);
		bean.setName("goods" + id);
		bean.setNum(num);
		bean.setPrice(price);
		return AddToShopcar.getInstance().add(IApplication.getInstance(), bean);
	}

	private static String row(ListView lv, int i, String name) {
		return ((TextView) lv.getChildAt(i).findViewById(MCResource.getInstance(lv.getContext()).getViewId(name))).getText().toString();
	}

	/** Cart → 全选 → 结算 → FillinOrder as the cart opens it, with no address picked yet. */
	private static ActivityController<FillinOrder> checkout() {
		Constant.AddressBean = null;
		ShopCar car = start(ShopCar.class, null);
		clickText(car, "全选");
		clickText(car, "结算");
		ActivityController<FillinOrder> c = Robolectric.buildActivity(FillinOrder.class, next(car)).setup();
		settle();
		return c;
	}

	@Test
	public void cartKeepsSelectsDeletesAndSettles() {
		assertEquals(1, add("901", "2", "10"));
		assertEquals(1, add("902", "1", "5"));
		assertEquals(-1, add("901", "3", "10"));
		ShopCar car = start(ShopCar.class, null);
		ListView lv = rows(car, "lv");
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("5", row(lv, 0, "num"));
		lv.getChildAt(0).findViewById(R.id.choose).performClick();
		clickText(car, "删除");
		lv = rows(car, "lv");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("goods902", row(lv, 0, "name"));
		clickText(car, "全选");
		clickText(car, "结算");
		assertEquals(FillinOrder.class.getName(), next(car).getComponent().getClassName());
		assertEquals(1, Constant.orderList.size());
		assertEquals("902", Constant.orderList.get(0).getId());
	}

	@Test
	public void checkoutOpensTheNewOrder() {
		registerAndLogin("secret1");
		addAddress("Ann", "1 Home Rd");
		addAddress("Bob", "2 Other St");
		add("903", "2", "10");
		add("904", "1", "7");
		ActivityController<FillinOrder> c = checkout();
		FillinOrder fill = c.get();
		assertEquals("1 Home Rd", text(fill, "addr"));
		assertEquals(View.VISIBLE, view(fill, "ll_default").getVisibility());
		clickText(fill, "新增地址");
		assertEquals(AddAddress.class.getName(), next(fill).getComponent().getClassName());
		clickText(fill, "其他地址");
		OtherAddress other = start(OtherAddress.class, next(fill));
		ListView lv = rows(other, "lv");
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertTrue(other.isFinishing());
		c.pause().resume();
		assertEquals("2 Other St", text(fill, "addr"));
		assertEquals("Bob", text(fill, "receiver"));

		RadioGroup deliver = view(fill, "rg_deleiver");
		RadioGroup pay = view(fill, "rg_pay");
		assertEquals("上门自提", ((TextView) deliver.getChildAt(1)).getText().toString());
		assertEquals("货到付款", ((TextView) pay.getChildAt(1)).getText().toString());
		deliver.getChildAt(1).performClick();
		pay.getChildAt(1).performClick();
		clickText(fill, "提交订单");
		Intent intent = next(fill);
		assertEquals("jiesuan", intent.getStringExtra("from"));
		OrderDetail detail = start(OrderDetail.class, intent);
		assertTrue(text(detail, "order_id").matches("\\d{18}"));
		assertEquals("27", text(detail, "order_amount"));
		assertEquals("Bob", text(detail, "consignee"));
		assertEquals("2 Other St", text(detail, "address"));
		assertEquals("上门自提", text(detail, "shipping_name"));
		assertEquals("货到付款", text(detail, "pay_name"));
	}

	@Test
	public void ordersListedByTabAndOpened() {
		registerAndLogin("secret1");
		start(OrderListActivity.class, null).onFinish(true, "", null);
		assertEquals("无订单", toast());
		add("905", "3", "4");
		FillinOrder fill = checkout().get();
		clickText(fill, "提交订单");
		assertEquals("提交失败", toast()); // no address yet
		assertNull(next(fill));
		addAddress("Ann", "1 Home Rd");
		fill = checkout().get();
		clickText(fill, "提交订单");
		String sn = Constant.mOrderBean.getOrder_num();

		OrderListActivity orders = start(OrderListActivity.class, null);
		ListView lv = rows(orders, "lv");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("订单号：" + sn, row(lv, 0, "order_sn"));
		assertEquals("未支付", row(lv, 0, "status"));
		clickText(orders, "已付款");
		assertEquals(0, ((ListView) view(orders, "lv")).getAdapter().getCount());
		assertEquals("无订单", toast());
		clickText(orders, "待付款");
		lv = rows(orders, "lv");
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		OrderDetail detail = start(OrderDetail.class, next(orders));
		assertEquals(sn, text(detail, "order_id"));
		assertEquals("12", text(detail, "order_amount"));
		clickText(detail, "付款");
		assertEquals("暂未开放", toast());
	}
}
