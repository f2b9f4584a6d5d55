/*
 * Shows the user's saved favourites, which live in application storage under "collectlist" as a
 * Base64 string of a Java-serialized list of CommonListBean. processLogic decodes that string with
 * string2List and fills the list, a row tap opens that entry's details, and clearAll overwrites
 * the stored value with an encoded empty list. list2String and string2List are public static, so
 * other classes can call them; they must stay symmetric, or stored data stops decoding.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.ListViewAdapter;
import com.evrorex.tcp001.bean.CommonListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表
 */
public class Collection extends BaseActivity {
	private ListView lv;
	private MCResource res;
	/**
	 * Null until processLogic decodes the stored list; clearAll and the row click both read it.
	 */
	private List<CommonListBean> mCollectList;
	private ListViewAdapter mAdapter;
	
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_collection"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Plain ListView with no header, so the row position is the list index.
				CommonListBean bean = mCollectList.get(position);
				Intent intent = new Intent(Collection.this,CommonDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CommonListBean", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		String mCollect = IApplication.getInstance().getStrValue("collectlist");
		// A decoding failure is only printed, leaving the list empty and mCollectList null.
		if(mCollect!=null ){
			try {
				mCollectList = string2List(mCollect);
				if(mCollectList.size() >0){
					mAdapter = new ListViewAdapter(mCollectList, Collection.this);
					lv.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}else{
					alertToast("暂时没有收藏");
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			alertToast("暂时没有收藏");
		}
		
	}

	public void goBack(View v) {
		finish();
	}
	
	public void clearAll(View v){
		// Nothing is written when no favourites were loaded.
		if(mCollectList != null&&mCollectList.size() >=1){
			try {
				// Storing an encoded empty list instead of removing the key means the next load
				// decodes to size 0 and shows "暂时没有收藏".
				IApplication.getInstance().saveValue("collectlist", list2String(new ArrayList<CommonListBean>()));
				mAdapter = new ListViewAdapter(null, Collection.this);
				lv.setAdapter(mAdapter);
			} catch (IOException e) {
				alertToast("清空失败");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将ArrayList转换为String，以便保存
	 */
	public static String list2String(ArrayList<CommonListBean> arrayList) throws IOException{
		//创建字节输出流  
	     ByteArrayOutputStream baos=new ByteArrayOutputStream();  
	     //创建对象输出流，并封装字节流  
	     ObjectOutputStream oos=new ObjectOutputStream(baos);  
	     //将对象写入字节流  
	     oos.writeObject(arrayList);  
	     //将字节流编码成base64的字符窜  
	     String listString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));  
	     oos.close();
	     return listString;
	}
	
	/**
	 * 和list2String相反，将String转化为List
	 */
	@SuppressWarnings("unchecked")
	public static List<CommonListBean> string2List(String listString) throws StreamCorruptedException, IOException, ClassNotFoundException{
		//读取字节  
        byte[] mByte = Base64.decode(listString.getBytes(), Base64.DEFAULT);  
        //封装到字节流  
        ByteArrayInputStream bais = new ByteArrayInputStream(mByte);  
        //再次封装  
        ObjectInputStream ois = new ObjectInputStream(bais);  
        //读取对象  
        return (List<CommonListBean>) ois.readObject();
	}
}
