/*
 * Shows one order's details, taken from one of two sources chosen by the launching intent. When
 * "from" is "jiesuan", it reads the shared Constant.mOrderBean, fills every field and marks the
 * order unfinished. When an "order" extra is present, it sets the status, id and amounts from that
 * OrderListBean. If both apply, the extra's values overwrite the id, amounts and status. goBack
 * also depends on "from", and the pay button only shows a toast.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.MyOrderBean;
import com.evrorex.tcp001.bean.OrderListBean;

public class OrderDetail extends BaseActivity {

	private TextView order_id;
	private TextView order_status;
	private TextView pay_status;
	private TextView goods_price;
	private TextView good_amount2;
	private TextView order_amount;

	private TextView consignee;
	private TextView email;
	private TextView address;
	private TextView zipcode;
	private TextView mobile;

	private TextView pay_name;
	private TextView shipping_name;
	private TextView tv_order_staus;

	private Button submit;

	private MCResource res;
	private Intent intent;
	private OrderListBean bean;
	private MyOrderBean mob;
	private String from;


	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_orderdetail"));
	}

	@Override
	protected void initView() {
		submit = (Button) findViewById(res.getViewId("submit"));
		tv_order_staus = (TextView) findViewById(res.getViewId("tv_order_staus"));
		order_id = (TextView) findViewById(res.getViewId("order_id"));
		order_status = (TextView) findViewById(res.getViewId("order_status"));
		pay_status = (TextView) findViewById(res.getViewId("pay_status"));
		goods_price = (TextView) findViewById(res.getViewId("goods_price"));
		good_amount2 = (TextView) findViewById(res.getViewId("good_amount2"));
		order_amount = (TextView) findViewById(res.getViewId("order_amount"));
		consignee = (TextView) findViewById(res.getViewId("consignee"));
		email = (TextView) findViewById(res.getViewId("email"));
		address = (TextView) findViewById(res.getViewId("address"));
		zipcode = (TextView) findViewById(res.getViewId("zipcode"));
		mobile = (TextView) findViewById(res.getViewId("mobile"));
		pay_name = (TextView) findViewById(res.getViewId("pay_name"));
		shipping_name = (TextView) findViewById(res.getViewId("shipping_name"));

	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		intent = getIntent();
		bean = (OrderListBean) intent.getSerializableExtra("order");
		from = intent.getStringExtra("from");
		// Checkout case: the order comes from the static Constant.mOrderBean, so whatever sets
		// that field must do so before this screen starts. Address, contact, payment and delivery
		// fields are filled only on this path.
		if("jiesuan".equals(from)){
			mob = Constant.mOrderBean;
			order_id.setText(mob.getOrder_num());
			goods_price.setText(mob.getPrice());
			good_amount2.setText(mob.getTotal());
			order_amount.setText(mob.getTotal());
			submit.setVisibility(View.VISIBLE);
			tv_order_staus.setText("订单状态:未完成");
			order_status.setText("未完成");
			pay_status.setText("未完成");
			consignee.setText(mob.getPeople_name());
			email.setText(mob.getEmail());
			address.setText(mob.getAddress());
			zipcode.setText(mob.getZipcode());
			mobile.setText(mob.getTel());
			pay_name.setText(mob.getPaymethod());
			shipping_name.setText(mob.getDeleviermethod());
		}
		
		// List case: status "1" means finished and hides the pay button, while any other value,
		// null included, counts as unfinished. Goods price, goods amount and order total all show
		// the same money value.
		if (bean != null) {

			if ("1".equals(bean.getStatus())) {
				submit.setVisibility(View.GONE);
				tv_order_staus.setText("订单状态:完成");
				order_status.setText("完成");
				pay_status.setText("完成");
			}else{
				submit.setVisibility(View.VISIBLE);
				tv_order_staus.setText("订单状态:未完成");
				order_status.setText("未完成");
				pay_status.setText("未完成");
			}

			order_id.setText(bean.getOrder_sn());
			goods_price.setText(bean.getMoney());
			good_amount2.setText(bean.getMoney());
			order_amount.setText(bean.getMoney());
		}

	}

	/**
	 * Payment is not available; the button only shows a toast.
	 */
	public void pay(View v) {
		alertToast("暂未开放");
	}

	public void goBack(View v) {
		// Coming from checkout, back starts MainActivity instead of finishing; from anywhere else
		// this screen just closes.
		if("jiesuan".equals(from)){
			startActivity(new Intent(OrderDetail.this,MainActivity.class));
		}else{
			finish();			
		}
	}
}
