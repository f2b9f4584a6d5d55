/*
 * Shows CommentBean rows with the user name, time and content, caching the three TextViews in a
 * ViewHolder on each recycled row. A null list gives zero rows, but getItem and getView still
 * expect a position inside the list.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.CommentBean;

import java.util.List;

/**
 * 评论适配器：用户名、时间、内容
 * @ClassName: CommentAdapter 
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private MCResource res;
	private List<CommentBean> mList;
	private LayoutInflater inflater;
	/**
	 * Scratch field that getView reuses for the row being filled; it carries nothing from one call
	 * to the next.
	 */
	private CommentBean bean;

	public CommentAdapter(List<CommentBean> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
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
		// Only a new row inflates commentitem and finds its three views. A recycled row takes them
		// back from its tag, so each row keeps the holder it was built with.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(res.getLayoutId("commentitem"), null);
			holder.username = (TextView) convertView.findViewById(res.getViewId("username"));
			holder.creat_at = (TextView) convertView.findViewById(res.getViewId("creat_at"));
			holder.content = (TextView) convertView.findViewById(res.getViewId("content"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = mList.get(position);
		holder.username.setText(bean.getUsername());
		holder.creat_at.setText(bean.getCreat_at());
		holder.content.setText(bean.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView username;
		TextView creat_at;
		TextView content;
	}

}
