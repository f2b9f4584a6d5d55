/*
 * Supplies one row per ClassBean, showing its category name and a marker image on the selected
 * row. Each call to getView inflates a new row and ignores convertView, so the marker always
 * reflects the current static selection whenever the list is redrawn.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tcp001.R;
import com.evrorex.tcp001.activity.CategoryListActivity;
import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.bean.ClassBean;

import java.util.List;

public class CategoryListTopAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<ClassBean> list;
	/**
	 * Holds only the bean of the row bound last; getView reads it right after setting it.
	 */
	private ClassBean bean;
	
	public CategoryListTopAdapter(List<ClassBean> list, Context context){
		this.list=list;
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public int getCount() {
		// A null list yields an empty view instead of an exception.
		return list == null ? 0: list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the ClassBean at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.mian_top_item, null);
		TextView tv=(TextView) view.findViewById(R.id.tv);
		ImageView imgv=(ImageView) view.findViewById(R.id.main_top_bottom);
		bean=list.get(position);
		tv.setText(bean.getCatname());
		Log.d("TAG", ""+MainActivity.selectedPosition);
		// The row matching the static selectedPosition in CategoryListActivity shows the marker
		// image; the value logged above is MainActivity.selectedPosition, a different field.
		if(CategoryListActivity.selectedPosition==position){
			imgv.setVisibility(View.VISIBLE);
		}else{
			imgv.setVisibility(View.GONE);
		}
		return view;
	}

}
