/*
 * Cart screen. processLogic rebuilds mList from the "shopcarlist" preference through
 * AddToShopcar.string2List and attaches a fresh ShopCarAdapter, whose isChooseAll flag and
 * mChecked entries mark the selected rows. getChosen splits the list by that selection. Deleting
 * hands the unselected rows to AddToShopcar and reloads, while settling puts the selected rows in
 * Constant.orderList before opening FillinOrder.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.ShopCarAdapter;
import com.evrorex.tcp001.bean.ShopcarBean;
import com.evrorex.tcp001.util.AddToShopcar;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：列出 "shopcarlist" 中的商品，全选、删除选中的商品、结算选中的商品
 */
public class ShopCar extends BaseActivity {
	private MCResource res;
	private ListView lv;
	private List<ShopcarBean> mList;
	private ShopCarAdapter mAdapter;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_shopcar"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		mList = new ArrayList<ShopcarBean>();
		String mShopcar = IApplication.getInstance().getStrValue("shopcarlist");
		if (mShopcar != null) {
			try {
				// A stored string that fails to parse is only logged. The list then stays empty
				// and the screen reports an empty cart.
				mList = AddToShopcar.string2List(mShopcar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mList.size() == 0) {
			alertToast("购物车为空");
		}
		// 适配器按创建时的条数记录勾选状态，所以列表变化后重新创建
		mAdapter = new ShopCarAdapter(this, mList);
		lv.setAdapter(mAdapter);
	}

	/** 勾选的商品：全选时为全部 */
	private List<ShopcarBean> getChosen(boolean chosen) {
		List<ShopcarBean> list = new ArrayList<ShopcarBean>();
		for (int i = 0; i < mList.size(); i++) {
			// With choose-all on, every row counts as chosen whatever mChecked holds. For example,
			// with 3 rows, none ticked and choose-all on, getChosen(true) returns all 3 and
			// getChosen(false) returns none.
			if ((mAdapter.isChooseAll || mAdapter.mChecked.get(i)) == chosen) {
				list.add(mList.get(i));
			}
		}
		return list;
	}

	public void goBack(View v) {
		finish();
	}

	public void chooseAll(View v) {
		mAdapter.setChooseAll(!mAdapter.isChooseAll);
	}

	public void deleteGoods(View v) {
		if (getChosen(true).size() == 0) {
			alertToast("请选择商品");
			return;
		}
		AddToShopcar.getInstance().add(this, getChosen(false));
		processLogic();
	}

	public void settleAccounts(View v) {
		if (mList.size() == 0) {
			alertToast("购物车为空");
			return;
		}
		if (getChosen(true).size() == 0) {
			alertToast("请选择商品");
			return;
		}
		Constant.orderList = getChosen(true);
		startActivity(new Intent(this, FillinOrder.class));
	}
}
