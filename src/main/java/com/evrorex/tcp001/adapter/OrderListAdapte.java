/*
 * Shows OrderListBean rows: the labelled order number, the amount after a yuan sign, and a paid or
 * unpaid label. Rows are recycled with a ViewHolder kept in the tag, and a null list gives zero
 * rows.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.OrderListBean;

import java.util.List;

/**
 * 订单列表适配器：订单号、金额、支付状态
 * @ClassName: OrderListAdapte 
 */
public class OrderListAdapte extends BaseAdapter {

	private Context context;
	private MCResource res;
	private List<OrderListBean> mList;
	private LayoutInflater inflater;
	/**
	 * Scratch field that getView sets for the row being filled.
	 */
	private OrderListBean bean;

	public OrderListAdapte(Context context, List<OrderListBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		res = MCResource.getInstance(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(res.getLayoutId("orderlistitem"), null);
			holder.order_sn = (TextView) convertView.findViewById(res.getViewId("order_sn"));
			holder.money = (TextView) convertView.findViewById(res.getViewId("money"));
			holder.status = (TextView) convertView.findViewById(res.getViewId("status"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = mList.get(position);
		holder.order_sn.setText("订单号：" + bean.getOrder_sn());
		// The amount is shown exactly as received, with no rounding or formatting, so "12.5"
		// appears as ￥12.5.
		holder.money.setText("￥" + bean.getMoney());
		// 状态 "0" 未支付，"1" 已支付（与订单列表分页的判断相同）
		if ("0".equals(bean.getStatus())) {
			holder.status.setText("未支付");
		} else {
			// Any status other than "0", including null or an unexpected value, is shown as paid.
			holder.status.setText("已支付");
		}
		return convertView;
	}

	class ViewHolder {
		TextView order_sn;
		TextView money;
		TextView status;
	}

}
