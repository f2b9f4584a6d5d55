/*
 * Shows a user's shipping addresses on a screen with three tabs. One tab fills four text fields
 * with the address whose isdefault is "1", one shows every address in a list, and one opens the
 * add-address screen. Each onResume requests the whole list for the stored userid and resets the
 * tabs; onFinish then fills the default fields and rebuilds the list adapter from the parsed
 * reply. mBean holds the default address found, and deleteAddress sends its id for deletion; the
 * "del" reply is handled in the same onFinish. res must be set in setContentView before initView,
 * because every view id is looked up through it.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.AddressAdapter;
import com.evrorex.tcp001.bean.AddressBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.view.MyListView;

import java.util.List;

/**
 * 管理收货地址
 *
 */
public class ManagerAddressActivity extends BaseActivity {

	private AddressAdapter mAdapter;
	/**
	 * The last parsed address list. List taps index into it, which works because the same list
	 * object is handed to the adapter.
	 */
	private List<AddressBean> mList;
	private MCResource res;
	
	private MyListView mListView;
	private EditText mConsignee;//收货人
	private EditText mTel;//电话
	private EditText mAddr;//地址
	private EditText mZipcode;//邮编
	private Button mDelDefault;
	private LinearLayout mLaydefault;
	
    private ImageView mDefaultAddr;
    private ImageView mOtherAddr;
    private ImageView mAddNewAddr;
    
    /**
     * Starts as an empty bean so deleteAddress can read an id before any reply arrives. It is
     * replaced by the default item when one is found, and otherwise keeps whatever it held before.
     */
    private AddressBean mBean = new AddressBean();
	/**
	 * Whether list rows are in delete mode. delAddrItem flips it together with the delete button's
	 * visibility.
	 */
	private boolean isEdit;
	
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_address"));
	}

	@Override
	protected void initView() {
		mDefaultAddr = (ImageView)findViewById(res.getViewId("iv_default_addr"));
  
		mOtherAddr = (ImageView)findViewById(res.getViewId("iv_other_addr"));
   
		mAddNewAddr = (ImageView)findViewById(res.getViewId("iv_new_addr"));

		
		mConsignee = (EditText)findViewById(res.getViewId("et_default_consignee"));
		
		mTel= (EditText)findViewById(res.getViewId("et_default_tel"));
		
		mAddr= (EditText)findViewById(res.getViewId("et_default_addr"));
		
		mZipcode= (EditText)findViewById(res.getViewId("et_default_zipcode"));
		
		mListView= (MyListView)findViewById(res.getViewId("otheraddress_lv"));
		
		mDelDefault = (Button)findViewById(res.getViewId("btn_del_default"));
		
		mLaydefault = (LinearLayout)findViewById(res.getViewId("ll_default"));
	}

	@Override
	protected void setOnClickListener() {
		// Tapping a row opens ChangeAddress with that row's bean, taken from mList at the same
		// position.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ManagerAddressActivity.this,ChangeAddress.class);
				intent.putExtra("address", mList.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The trailing "alladdress" is the thread name onFinish compares to choose this reply's
		// branch. Because the request is sent on every resume, the screen refreshes whenever the
		// user comes back from ChangeAddress or AddAddress.
		request = HttpFactory.getAllAddress(this, this, "address_list",
				IApplication.getInstance().getStrValue("userid"), "alladdress");
		request.setDebug(true);
		
		// Each resume resets the screen to the default-address tab, hiding the list and the delete
		// button, and leaves edit mode, as the reply rebuilds the adapter out of it.
		mDefaultAddr.setBackgroundResource(res.getDrawableId("ymhselected"));
		
		mOtherAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		
		mAddNewAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		
		mListView.setVisibility(View.GONE);
		
		mDelDefault.setVisibility(View.GONE);
		
		mLaydefault.setVisibility(View.VISIBLE);
		
		isEdit = false;
	}
	
	@Override
	protected void processLogic() {
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if("del".equals(threadName)){
				// A reply that is no integer counts as 0; codes other than 0 and 1 are ignored
				// silently.
				switch (replyCode(respond)) {
				case 0:
					alertToast("删除失败");
					break;
				case 1:
					alertToast("删除成功");
					// Only the default section is hidden; the list and mBean stay as they were
					// until the next onResume reloads them.
					mLaydefault.setVisibility(View.GONE);
					break;
				}
			}else if("alladdress".equals(threadName)){
				if(!TextUtils.isEmpty(respond)){
					mList = JSON.parseArray(respond, AddressBean.class);
					boolean hasDefault = false;
					// Every item is checked, so if several are marked "1" each one overwrites the
					// fields in turn. For items marked 0, 1, 1, the third item's values remain on
					// screen and in mBean.
					for(int i = 0;i<mList.size();i++){
						AddressBean item = mList.get(i);
						if("1".equals(item.getIsdefault())){
							mBean = item;
							hasDefault = true;
							mConsignee.setText(mBean.getTruename());
							mTel.setText(mBean.getTelephone());
							mAddr.setText(mBean.getAddress());
							mZipcode.setText(mBean.getCode());
						}
					}
					// 没有默认地址时隐藏默认地址区域
					if(!hasDefault){
						mLaydefault.setVisibility(View.GONE);
					}
					// The adapter is rebuilt on each response; until a list has come back mAdapter
					// is null and delAddrItem does nothing.
					mAdapter = new AddressAdapter(this);
					mAdapter.setList(mList);
					mListView.setAdapter(mAdapter);
				}else{
					// An empty reply hides the default section; any adapter set by an earlier
					// reply stays on the list.
					mLaydefault.setVisibility(View.GONE);
					alertToast("暂无收货地址");
				}
			}
		}
	}
	

	public void goBack(View v) {
		finish();
	}
	/**
	 * 删除默认收货地址
	 * @param v
	 */
	public void deleteAddress(View v){
		// An empty id means no default address has been loaded yet, so no request is sent.
		if(!TextUtils.isEmpty(mBean.getId())){
			request = HttpFactory.delAddress(this, this, "address_del", IApplication.getInstance().getStrValue("userid"), mBean.getId(),"del");
			request.setDebug(true);
		}
	}
	
	/**
	 * Toggles the list between normal and delete mode. notifyDataSetChanged redraws the rows so
	 * the adapter's new edit flag shows.
	 */
	public void delAddrItem(View v){
		// No address list has come back yet: there is nothing to edit.
		if(mAdapter == null){
			return;
		}
		if(isEdit){
			mDelDefault.setVisibility(View.GONE);
			mAdapter.setEdit(false);
			isEdit = false;
		}else{
			mDelDefault.setVisibility(View.VISIBLE);
			mAdapter.setEdit(true);
			isEdit = true;
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 选择默认地址
	 */
	public void chooseDefaultAddress(View v){
		// Unlike onResume, switching tabs here leaves edit mode and the delete button as they are.
		mDefaultAddr.setBackgroundResource(res.getDrawableId("ymhselected"));
		mOtherAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mAddNewAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mListView.setVisibility(View.GONE);
		mLaydefault.setVisibility(View.VISIBLE);
	}
	/**
	 * 选择其他地址
	 */
	public void chooseOtherAddress(View v){
		mDefaultAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mOtherAddr.setBackgroundResource(res.getDrawableId("ymhselected"));
		mAddNewAddr.setBackgroundResource(res.getDrawableId("ymhnoselected"));
		mListView.setVisibility(View.VISIBLE);
		mLaydefault.setVisibility(View.GONE);
	}
	
	/**
	 * 跳转到添加新地址页面
	 */
	public void addNewAddress(View v){
		// The new address only appears after returning, when onResume requests the list again.
		startActivity(new Intent(this,AddAddress.class));
	}
}
