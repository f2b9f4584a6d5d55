/*
 * Shows a list of ClassBean as rows holding only the category name. Each row view is reused
 * through a ViewHolder kept in its tag, and a null list gives zero rows.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.ClassBean;

import java.util.List;

/**
 * 分类名称适配器（左侧菜单）：每行一个分类名
 * @ClassName: ClassAdapter 
 */
public class ClassAdapter extends BaseAdapter {

	private Context context;
	private MCResource res;
	private List<ClassBean> list;
	private LayoutInflater inflater;

	public ClassAdapter(List<ClassBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		res = MCResource.getInstance(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// A new row is inflated and its TextView looked up once. Recycled rows get the holder back
		// from their tag, which avoids a findViewById on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout's root params are not resolved against
			// the list.
			convertView = inflater.inflate(res.getLayoutId("classitem"), null);
			holder.catname = (TextView) convertView.findViewById(res.getViewId("catname"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.catname.setText(list.get(position).getCatname());
		return convertView;
	}

	class ViewHolder {
		TextView catname;
	}

}
