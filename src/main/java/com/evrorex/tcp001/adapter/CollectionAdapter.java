/*
 * Shows a list of items as rows with title, description, price and a thumbnail loaded in the
 * background through the shared image loader in IApplication. The display options are built once
 * in the constructor and reused for every row, so all rows share the same placeholder, caching and
 * fade-in settings. Each getView inflates a new row, so convertView is never reused.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.CollectionBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 收藏适配器
 * @ClassName: CollectionAdapter 
 */
public class CollectionAdapter extends BaseAdapter {

	private Context context;
	private MCResource res;
	private List<CollectionBean> mList;
	private LayoutInflater inflater;
	private CollectionBean bean;
	private DisplayImageOptions options;

	public CollectionAdapter(Context context, List<CollectionBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		res = MCResource.getInstance(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The same ymhdefault drawable serves as placeholder while loading, on failure and for an
		// empty URI; imageScaleType is set twice to EXACTLY, so the second call changes nothing.
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showStubImage(res.getDrawableId("ymhdefault"))
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(res.getDrawableId("ymhdefault"))
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.EXACTLY)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(res.getDrawableId("ymhdefault"))
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CollectionBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(res.getLayoutId("collectitem"), null);
		TextView name = (TextView) view.findViewById(res.getViewId("name"));
		TextView des = (TextView) view.findViewById(res.getViewId("des"));
		TextView money = (TextView) view.findViewById(res.getViewId("money"));
		ImageView img = (ImageView) view.findViewById(res.getViewId("img"));
		name.setText(mList.get(position).getTitle());
		des.setText(mList.get(position).getDes());
		// The price is shown with a ￥ prefix and no formatting, as the bean's getPrice returns it.
		money.setText("￥" + mList.get(position).getPrice());
		// Loading runs in the background; the stub image stays until the picture arrives or the
		// fail image replaces it.
		IApplication.imageLoader.displayImage(mList.get(position).getImg(), img, options);
		return view;
	}

}
