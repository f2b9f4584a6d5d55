/*
 * Fills each goods row with a CommonListBean's title and description and loads its thumbnail
 * through the shared IApplication.imageLoader. The display options are built once in the
 * constructor and apply to every row. Row views are recycled with a ViewHolder stored in their
 * tag.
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
import com.evrorex.tcp001.bean.CommonListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 商品列表适配器（首页、分类、搜索、收藏）：图片、标题、描述
 * @ClassName: ListViewAdapter 
 */
public class ListViewAdapter extends BaseAdapter {

	private Context context;
	private MCResource res;
	/** 调用者向同一个列表追加数据后调用 notifyDataSetChanged；null 当作空列表 */
	private List<CommonListBean> mList;
	private LayoutInflater inflater;
	private CommonListBean bean;
	/**
	 * Shared by all rows, so each image load uses the same placeholder, cache and fade settings.
	 */
	private DisplayImageOptions options;

	public ListViewAdapter(List<CommonListBean> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
		res = MCResource.getInstance(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The ymhdefault drawable serves three cases: while loading, after a failed load and for
		// an empty address, so a row shows that same image in each. EXACTLY scales the decoded
		// image down to the target view's size.
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showStubImage(res.getDrawableId("ymhdefault"))
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(res.getDrawableId("ymhdefault"))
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
			convertView = inflater.inflate(res.getLayoutId("listview_item"), null);
			holder.img = (ImageView) convertView.findViewById(res.getViewId("img"));
			holder.title = (TextView) convertView.findViewById(res.getViewId("title"));
			holder.des = (TextView) convertView.findViewById(res.getViewId("des"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = mList.get(position);
		holder.title.setText(bean.getTitle());
		holder.des.setText(bean.getDescription());
		// The reused ImageView is handed to the loader on every bind, so the image for the current
		// position replaces whatever the recycled view showed before. An empty thumb shows the
		// default drawable.
		IApplication.imageLoader.displayImage(bean.getThumb(), holder.img, options);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title;
		TextView des;
	}

}
