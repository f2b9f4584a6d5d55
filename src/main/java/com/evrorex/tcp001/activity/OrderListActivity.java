/*
 * Lists a user's orders on two tabs: orders still to pay, and all others. processLogic requests
 * the orders. onFinish parses the reply, sorts each bean by status into listToPy or listPaid, and
 * shows the to-pay tab. The two button handlers swap the tab colours and call setData, which
 * installs a fresh adapter and makes currentList the list on screen, so a row tap opens
 * OrderDetail with the matching bean.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.OrderListAdapte;
import com.evrorex.tcp001.bean.OrderListBean;
import com.evrorex.tcp001.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

	private ListView lv;
	private MCResource res;
	private OrderListAdapte adapter;
	private List<OrderListBean> list;
	private List<OrderListBean> listToPy;
	private List<OrderListBean> listPaid;
	private OrderListBean bean;
	/**
	 * The list the adapter currently shows; row positions index into it, so it is always set
	 * together with the adapter.
	 */
	private List<OrderListBean> currentList = new ArrayList<OrderListBean>();
	private Button btn1;
	private Button btn2;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_orderlist"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
		btn1 = (Button) findViewById(res.getViewId("btn_1"));
		btn2 = (Button) findViewById(res.getViewId("btn_2"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bean = currentList.get(position);
				Intent intent = new Intent();
				intent.setClass(OrderListActivity.this, OrderDetail.class);
				intent.putExtra("order", bean);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getOrderlist(this, this, "order_list", IApplication.getInstance().getStrValue("userid"),threadName);
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		// onFinish does not check the thread name, so any successful reply is parsed as an order
		// list.
		if (success) {
			// An empty or "null" reply makes list null, which shows 无订单 as an empty list does.
			list = JSON.parseArray(respond, OrderListBean.class);
			if (list != null && list.size() > 0) {
				listToPy = new ArrayList<OrderListBean>();
				listPaid = new ArrayList<OrderListBean>();
				for (int i = 0; i < list.size(); i++) {
					bean = list.get(i);
					// Status "0" marks an order still to pay; every other value, null included,
					// goes to the paid tab. For example, statuses 0, 1, 0 give two unpaid orders
					// and one paid.
					if("0".equals(bean.getStatus())){
						listToPy.add(bean);
					}
					else{
						listPaid.add(bean);
					}
				}
				displayTopayList();
			}
			else{
				alertToast("无订单");
			}

		}
	}

	public void goBack(View v) {
		finish();
	}

	public void displayTopayOrder(View v) {
		displayTopayList();
	}

	private void displayTopayList() {
		btn1.setTextColor(Color.parseColor("#E41B1B"));
		btn2.setTextColor(Color.parseColor("#272822"));
		setData(listToPy);
	}

	/**
	 * A new adapter is built on every tab switch instead of updating the old one. An empty tab
	 * also shows the 无订单 toast.
	 */
	private void setData(List<OrderListBean> list) {
		// 订单尚未加载时按空列表处理
		if (list == null) {
			list = new ArrayList<OrderListBean>();
		}
		currentList = list;
		adapter = new OrderListAdapte(this, list);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if(list.size()<1){
			alertToast("无订单");
		}
	}

	public void displayPaidFOrder(View v) {
		btn1.setTextColor(Color.parseColor("#272822"));
		btn2.setTextColor(Color.parseColor("#E41B1B"));
		setData(listPaid);
	}
}
