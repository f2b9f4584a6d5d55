/*
 * Builds and submits an order for the items held in Constant.orderList. On start it requests the
 * delivery and payment choices, and it also requests the user's addresses when none is held in the
 * shared Constant.AddressBean. onFinish picks the default address, fills the address fields and
 * turns the choice lists into radio buttons. The radio listeners record the chosen delivery and
 * payment texts. submitOrder totals the items and sends the order, and when the server returns an
 * order number it stores the filled bean in Constant.mOrderBean and opens OrderDetail.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AddressBean;
import com.evrorex.tcp001.bean.MyOrderBean;
import com.evrorex.tcp001.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FillinOrder extends BaseActivity {

	private EditText receiver;
	private EditText tel;
	private EditText addr;
	private EditText zipcope;
	private EditText word;
	/**
	 * Order being assembled: the address fields come from the chosen address, the rest from
	 * proformOrder, and the server's order number is added last.
	 */
	MyOrderBean bean = new MyOrderBean();
	private AddressBean mBean = new AddressBean();
	private RelativeLayout ll_no_address;
	private LinearLayout ll_default;
	private RadioGroup rg_deleiver;
	private RadioGroup rg_pay;
	private ImageView iv1;
	private ImageView iv2;
	private List<AddressBean> mList;
	/**
	 * Track whether each choice group is expanded, so the choose handlers can toggle it.
	 */
	private boolean deleverShow;
	private boolean payShow;
	private MCResource res;

	List<String> deleiverlist = new ArrayList<String>();
	List<String> paymethodlist = new ArrayList<String>();

	private String productid;
	private String addressid;
	private String quantity;
	private String payment;
	private String delivery;
	/**
	 * Order total in whole units, rebuilt on every submit.
	 */
	private int money = 0;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_fillinorder"));
	}

	@Override
	protected void initView() {
		receiver = (EditText) findViewById(res.getViewId("receiver"));
		tel = (EditText) findViewById(res.getViewId("tel"));
		addr = (EditText) findViewById(res.getViewId("addr"));
		zipcope = (EditText) findViewById(res.getViewId("zipcope"));
		word = (EditText) findViewById(res.getViewId("word"));
		iv1 = (ImageView) findViewById(res.getViewId("iv1"));
		iv2 = (ImageView) findViewById(res.getViewId("iv2"));
		ll_no_address = (RelativeLayout) findViewById(res.getViewId("ll_no_address"));
		ll_default = (LinearLayout) findViewById(res.getViewId("ll_default"));
		rg_deleiver = (RadioGroup) findViewById(res.getViewId("rg_deleiver"));
		rg_pay = (RadioGroup) findViewById(res.getViewId("rg_pay"));
	}

	@Override
	protected void setOnClickListener() {
		rg_deleiver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The label of the checked button is stored as-is and later sent as the delivery
				// method.
				RadioButton rb = (RadioButton) findViewById(rg_deleiver
						.getCheckedRadioButtonId());
				Log.e("送货选择了 -- --- ---", rb.getText().toString());
				delivery = rb.getText().toString();
			}
		});
		rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb1 = (RadioButton) findViewById(rg_pay
						.getCheckedRadioButtonId());
				Log.e("付款选择了 -- --- ---", rb1.getText().toString());
				payment = rb1.getText().toString();
			}
		});
	}

	@Override
	protected void processLogic() {
		// 判断是否 刚进入就有地址
		if (null == Constant.AddressBean) {
			// Addresses are fetched only when none is shared yet; a default found in the reply is
			// stored in Constant.AddressBean for later visits.
			request = HttpFactory.getAllAddress(this, this, "address_list",
					IApplication.getInstance().getStrValue("userid"),
					"alladdress");
			request.setDebug(true);
		}
		// Each call reassigns request, so the field holds only the last of the three; replies are
		// told apart by their tags.
		request = HttpFactory.getDeleiverWays(this, this, "delivery_list",
				"delivery");
		request.setDebug(true);
		request = HttpFactory.getPayWays(this, this, "payment_list", "pay");
		request.setDebug(true);

		// Both choice groups start collapsed; the choose handlers expand them.
		rg_deleiver.setVisibility(View.GONE);
		rg_pay.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to this screen, so whatever address Constant.AddressBean holds at
		// that moment replaces the one shown.
		if (null != Constant.AddressBean) {
			mBean = Constant.AddressBean;
			addr.setText(mBean.getAddress());
			receiver.setText(mBean.getTruename());
			tel.setText(mBean.getTelephone());
			zipcope.setText(mBean.getCode());
			bean.setAddress(mBean.getAddress());
			bean.setPeople_name(mBean.getTruename());
			bean.setTel(mBean.getTelephone());
			bean.setZipcode(mBean.getCode());
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("alladdress".equals(threadName)) {
				if (null != respond && !TextUtils.isEmpty(respond)) {
					mList = JSON.parseArray(respond, AddressBean.class);
					// Every item flagged "1" overwrites the fields, so with several defaults the
					// last one wins; with none, the fields and panels stay as they were, though
					// mBean ends as the last item.
					for (int i = 0; i < mList.size(); i++) {
						mBean = mList.get(i);
						if ("1".equals(mBean.getIsdefault())) {
							Constant.AddressBean = mBean;
							addr.setText(mBean.getAddress());
							receiver.setText(mBean.getTruename());
							tel.setText(mBean.getTelephone());
							zipcope.setText(mBean.getCode());
							ll_no_address.setVisibility(View.GONE);
							ll_default.setVisibility(View.VISIBLE);
							bean.setAddress(mBean.getAddress());
							bean.setPeople_name(mBean.getTruename());
							bean.setTel(mBean.getTelephone());
							bean.setZipcode(mBean.getCode());
						}
					}

				}
			} else if ("delivery".equals(threadName)) {
				// Flag 0 fills the delivery group and flag 1 the payment group.
				parseDeveliverJson(respond, deleiverlist, 0);
			} else if ("pay".equals(threadName)) {
				parseDeveliverJson(respond, paymethodlist, 1);
			} else if ("orderadd".equals(threadName)) {
				// 0: the server refused the order (no such user or address)
				if ("0".equals(respond)) {
					alertToast("提交失败");
					return;
				}
				// Any other reply is taken as the new order number.
				bean.setOrder_num(respond);
				Constant.mOrderBean = bean;
				Intent intent = new Intent(FillinOrder.this, OrderDetail.class);
				intent.putExtra("from", "jiesuan");
				startActivity(intent);
			}
		} else {
			// A failed request with any tag, including the delivery and payment lists, switches to
			// the no-address panel.
			ll_no_address.setVisibility(View.VISIBLE);
			ll_default.setVisibility(View.GONE);
		}
	}

	public void goBack(View v) {
		finish();
	}

	private void proformOrder() {
		if (null != Constant.orderList && Constant.orderList.size() > 0) {
			// 每次提交都重新汇总
			money = 0;
			productid = "";
			quantity = "";
			for (int i = 0; i < Constant.orderList.size(); i++) {
				// Price and count must be integer strings or parseInt throws. E.g. items a at 12 x
				// 2 and b at 5 x 3 give money 39, productid "a,b" and quantity "2,3" once the
				// trailing comma is cut below.
				money = money
						+ (Integer.parseInt(Constant.orderList.get(i)
								.getPrice()) * Integer
								.parseInt(Constant.orderList.get(i).getNum()));
				productid = productid + Constant.orderList.get(i).getId() + ",";
				quantity = quantity + Constant.orderList.get(i).getNum() + ",";
			}
			productid = productid.substring(0, productid.length() - 1);
			quantity = quantity.substring(0, quantity.length() - 1);
			// With no shared address, the order goes out with an empty address id.
			addressid = null == Constant.AddressBean ? "" : Constant.AddressBean.getId();
			bean.setBuy_num(quantity);
			// The bean keeps the raw choices, which may be null, while submitOrder sends the
			// defaults in their place.
			bean.setDeleviermethod(delivery);
			bean.setGood_name(productid);
			bean.setOrder_status("未完成");
			bean.setPay_status("未支付");
			bean.setPaymethod(payment);
			bean.setPrice(money + "");
			bean.setTotal(money + "");
		}
	}

	public void submitOrder(View v) {
		// If Constant.orderList is null or empty, proformOrder changes nothing, so the previous
		// values are sent, or null and 0 on the first try.
		proformOrder();
		Log.e("productid --- --- --- --->>>", productid + "");
		Log.e("addressid --- --- --- --->>>", addressid + "");
		Log.e("money --- --- --- --->>>", money + "");
		Log.e("quantity --- --- --- --->>>", quantity + "");
		Log.e("payment --- --- --- --->>>", payment + "");
		Log.e("delivery --- --- --- --->>>", delivery + "");
		// An unset payment or delivery falls back to the fixed defaults given here; the reply
		// comes back tagged "orderadd".
		request = HttpFactory.submintOrder(this, this, "order_add",
				IApplication.getInstance().getStrValue("userid"), productid,
				addressid, money + "", quantity,
				TextUtils.isEmpty(payment) ? "支付宝" : payment,
				TextUtils.isEmpty(delivery) ? "送货上门" : delivery, "orderadd");
		request.setDebug(true);
	}

	public void chooseOtherAddress(View v) {
		startActivity(new Intent(this, OtherAddress.class));
	}

	public void addNewAddress(View v) {
		startActivity(new Intent(this, AddAddress.class));
	}

	public void chooseDeliverWay(View v) {
		if (!deleverShow) {
			rg_deleiver.setVisibility(View.VISIBLE);
			deleverShow = true;
		} else {
			rg_deleiver.setVisibility(View.GONE);
			deleverShow = false;
		}
	}

	public void choosePayWay(View v) {
		if (!payShow) {
			rg_pay.setVisibility(View.VISIBLE);
			payShow = true;
		} else {
			rg_pay.setVisibility(View.GONE);
			payShow = false;
		}
	}

	private void parseDeveliverJson(String respond, List<String> list, int from) {
		try {
			JSONObject jo = new JSONObject(respond);
			// The number of keys is taken from a count of every ':' in the raw text, and keys "0"
			// through that count are then read with optString, which gives "" for a missing key.
			// E.g. a reply with 3 colons reads keys "0" to "3", four entries.
			char[] str = respond.toCharArray();
			int strnum = 0;
			for (int i = 0; i < str.length; i++) {
				if (str[i] == ':') {
					strnum++;
				}
			}
			for (int i = 0; i <= strnum; i++) {
				list.add(jo.optString(i + ""));
				Log.e(" data list-- ---", list.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Buttons start at index 1, so entry "0" is never offered. The list is appended to and
		// never cleared, so a repeated reply adds more entries and buttons, and after a parse
		// error buttons are still built from whatever the list already holds.
		if (from == 0) {
			for (int i = 1; i < list.size(); i++) {
				RadioButton r1 = new RadioButton(this);
				r1.setButtonDrawable(res.getDrawableId("radio_selector"));
				r1.setText(list.get(i));
				rg_deleiver.addView(r1);
			}
		} else if (from == 1) {
			for (int i = 1; i < list.size(); i++) {
				RadioButton r1 = new RadioButton(this);
				r1.setButtonDrawable(res.getDrawableId("radio_selector"));
				r1.setText(list.get(i));
				rg_pay.addView(r1);
			}
		}

	}

}
