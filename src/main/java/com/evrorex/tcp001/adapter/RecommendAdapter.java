/*
 * Lists items, each row showing a thumbnail, title, description and a download icon. Thumbnails
 * load through the shared IApplication image loader with options built once in the constructor.
 * Tapping the download icon opens the item's Android download URL with a VIEW intent, which the
 * system hands to a matching app such as a browser. The list passed in must be non-null, since
 * getCount and getItem read it without a check.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.RecommendBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 
 * @ClassName: RecommendAdapter 
 * @Description: 推荐适配器
 *
 */
public class RecommendAdapter extends BaseAdapter{
	private Context context;
	private MCResource res;
	private List<RecommendBean> mList;
	private LayoutInflater inflater;
	private RecommendBean bean;
	private DisplayImageOptions options;
	
	public RecommendAdapter(Context context, List<RecommendBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		res=MCResource.getInstance(context);
		inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The load drawable is used while loading, on failure and for an empty URI; the three
		// imageScaleType calls all set EXACTLY, so only one value ever applies.
		options = new DisplayImageOptions.Builder()  
        .showStubImage(res.getDrawableId("load"))          //设置图片下载期间显示的图片  
        .showImageOnFail(res.getDrawableId("load"))  //设置图片加载/解码过程中错误时候显示的图片  
        .imageScaleType(ImageScaleType.EXACTLY)
        .showImageForEmptyUri(res.getDrawableId("load"))  //设置图片Uri为空或是错误的时候显示的图片  
        .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中  
        .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中  
        .imageScaleType(ImageScaleType.EXACTLY)   //设置图片以如何的编码方式显示  
        .displayer(new FadeInBitmapDisplayer(300)) //是否图片加载好后渐入的动画时间  
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();        
	}
	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated for every call, so each download listener is bound to a fresh view
		// and its own position.
		View view=inflater.inflate(res.getLayoutId("recommenditem"), null);
		ImageView img=(ImageView) view.findViewById(res.getViewId("img"));
		ImageView download=(ImageView) view.findViewById(res.getViewId("download"));
		TextView name=(TextView) view.findViewById(res.getViewId("name"));
		TextView des=(TextView) view.findViewById(res.getViewId("des"));
		bean=mList.get(position);
		name.setText(bean.getTitle());
		des.setText(bean.getDescription());
		IApplication.imageLoader.displayImage(bean.getThumb(), img, options);
		download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 用浏览器打开该应用的下载链接
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				// The URL is read from mList when the icon is tapped, so it reflects the list as
				// it stands then, not when the row was bound.
				Uri content_url=Uri.parse(mList.get(position).getAndroid_downurl());
				intent.setData(content_url);
				context.startActivity(intent);
			}
		});
		return view;
	}

}
