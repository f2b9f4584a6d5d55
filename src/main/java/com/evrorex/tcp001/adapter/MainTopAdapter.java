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
import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.bean.ClassBean;

import java.util.List;

/**
 * 顶部静态数据适配器
 * @ClassName: MainTopAdapter 
 */
public class MainTopAdapter extends BaseAdapter {

	private List<ClassBean> list;
	private Context context;
	private LayoutInflater inflater;
	private ClassBean bean;

	public MainTopAdapter(List<ClassBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated fresh each time, so redrawing after MainActivity.selectedPosition
		// changes moves the marker without stale recycled state.
		View view = inflater.inflate(R.layout.mian_top_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		ImageView imgv = (ImageView) view.findViewById(R.id.main_top_bottom);
		bean = list.get(position);
		tv.setText(bean.getCatname());
		Log.d("TAG", "" + MainActivity.selectedPosition);
		// Only the row whose position equals the static MainActivity.selectedPosition shows the
		// marker; the caller must call notifyDataSetChanged after changing it.
		if (MainActivity.selectedPosition == position) {
			imgv.setVisibility(View.VISIBLE);
		} else {
			imgv.setVisibility(View.GONE);
		}
		return view;
	}
}
