/*
 * Shows saved delivery addresses as list rows, each with consignee, phone, address and postcode,
 * plus a delete button that is visible only while edit mode is on. A delete click sends a removal
 * request through HttpFactory with this adapter as callback, using the address id as the request's
 * thread name. onFinish then matches that thread name against the ids in the list, removes the row
 * and refreshes the view. setList must supply a non-null list before the adapter is shown, since
 * getCount reads its size directly.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AddressBean;
import com.evrorex.tcp001.network.HttpCallback;
import com.evrorex.tcp001.network.HttpFactory;

import java.util.List;

/**
 * 收货地址适配器
 * @ClassName: AddressAdapter 
 */
public class AddressAdapter extends BaseAdapter implements HttpCallback {

	private Context context;
	private MCResource res;
	private List<AddressBean> list;
	private LayoutInflater inflater;
	private boolean isEdit;
	private AddressBean bean;
	public AddressAdapter(Context context) {
		super();
		this.context = context;
		res=MCResource.getInstance(context);
		inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}



	/**
	 * Keeps the given list itself, so rows removed in onFinish also disappear from the caller's
	 * list.
	 */
	public void setList(List<AddressBean> list) {
		this.list = list;
	}



	/**
	 * Only applies when rows are redrawn, because getView reads isEdit; call notifyDataSetChanged
	 * after changing it.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}



	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed; a recycled view brings its
		// ViewHolder in the tag, so the child views are not looked up again.
		if(convertView==null){
			holder=new ViewHolder();
			int addressitem = res.getLayoutId("addressitem");
			convertView=inflater.inflate(addressitem, null);
			holder.tv_consignee=(TextView) convertView.findViewById(res.getViewId("tv_consignee"));
			holder.tv_tel=(TextView) convertView.findViewById(res.getViewId("tv_tel"));
			holder.tv_address=(TextView) convertView.findViewById(res.getViewId("tv_address"));
			holder.tv_zipcode=(TextView) convertView.findViewById(res.getViewId("tv_zipcode"));
			holder.btn_del=(Button) convertView.findViewById(res.getViewId("btn_item_del"));
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind because a recycled row may still show the button state
		// of an earlier mode.
		if(isEdit){
			holder.btn_del.setVisibility(View.VISIBLE);
		}else{
			holder.btn_del.setVisibility(View.GONE);
		}
		// bean holds whichever row was bound last, not the clicked row, so the click handler
		// captures its own copy below.
		bean=list.get(position);
		holder.tv_address.setText(bean.getAddress());
		holder.tv_consignee.setText(bean.getTruename());
		holder.tv_tel.setText(bean.getTelephone());
		holder.tv_zipcode.setText(bean.getCode());
		// 记住本行的地址，删除时使用被点击的那一项
		final AddressBean itemBean = bean;
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The address's id goes as the thread name, so each reply removes its own row,
				// however many deletes are under way.
				HttpFactory.delAddress(context, AddressAdapter.this, "address_del", IApplication.getInstance().getStrValue("userid"), itemBean.getId(), itemBean.getId()).setDebug(true);
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView tv_consignee;
		TextView tv_tel;
		TextView tv_address;
		TextView tv_zipcode;
		Button btn_del;
	}

	@Override
	public void onStartRequest(String threadName) {
		
	}



	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// A failed request shows no message.
		if(success){
			// Any response text that contains the character 1 counts as a successful delete.
			if(respond.contains("1")){
				// Removes the row whose id the request went out under.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getId().equals(threadName)) {
						list.remove(i);
						break;
					}
				}
				AddressAdapter.this.notifyDataSetChanged();
				Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
			}
		}
	}



	@Override
	public void onCancel(String threadName) {
		
	}



	@Override
	public void onScokedTimeOut(boolean result) {
		
	}


}
