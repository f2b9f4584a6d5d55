/*
 * Builds the left navigation panel: the app name, a dismissible ad banner, a call-us row and a
 * list of categories. processLogic fires three requests, and onFinish tells their replies apart by
 * thread name, filling the banner, the phone number and the list as each one arrives. The ad URL
 * and the phone number are written to Constant, so other screens and the call button read whatever
 * the last reply stored. The menu items live in the static list that the item-click handler
 * indexes.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseFragment;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.ClassAdapter;
import com.evrorex.tcp001.bean.AdBean;
import com.evrorex.tcp001.bean.ClassBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftFragment extends BaseFragment {
	private RelativeLayout  ymhphone;
	private MCResource res;
	private TextView name_tv;
	private DisplayImageOptions options;
	private ImageView mIvAd;
	private AdBean ab;
	private FrameLayout mAd;
	private Button mClearAd;
	/**
	 * Static and public, so it is shared across instances. Each menu reply replaces it, and it
	 * must stay in step with the adapter's rows so that list.get(position) opens the category that
	 * was tapped.
	 */
	public static List<ClassBean> list;
	/**
	 * Ad slot id sent with the ad request.
	 */
	private String aid = "1";
	private ListView lv;
	private ClassAdapter adapter;
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		res = MCResource.getInstance(getActivity());
		view = inflater.inflate(res.getLayoutId("main_left_fragment"),
				container, false);
		name_tv=(TextView) view.findViewById(res.getViewId("textView1"));
		name_tv.setText(Constant.appName);
		// The stub, failure and empty-URI images are all the same drawable, so the banner shows
		// something while loading or after an error. Images are cached in memory and on disk and
		// fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showStubImage(res.getDrawableId("ymhad"))
				.showImageOnFail(res.getDrawableId("ymhad"))
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("ymhad"))
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY).build();
		return view;
	}

	@Override
	protected void initView() {
		mAd = (FrameLayout) view.findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button) view.findViewById(res.getViewId("btn_right_clearad"));
		mIvAd = (ImageView) view.findViewById(res.getViewId("iv_ad"));
		
		ymhphone = (RelativeLayout) view.findViewById(res.getViewId("ymhphone"));
		lv = (ListView) view.findViewById(res.getViewId("lv"));
		
	}

	@Override
	protected void setOnClickListener() {
		mClearAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the whole banner frame in this view only; a later ad reply can make it
				// visible again.
				mAd.setVisibility(View.GONE);

			}
		});
		mIvAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ymhphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Constant.tel stays empty until the tel reply arrives, so a tap before then, or
				// after a reply without a number, shows the toast instead.
				if (!TextUtils.isEmpty(Constant.tel)) {
					// ACTION_CALL places the call directly instead of opening the dialer first.
					startActivity(new Intent("android.intent.action.CALL", Uri
							.parse("tel:" + Constant.tel)));
				}else {
					Toast.makeText(getActivity(), "暂无电话号", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ClassBean bean = list.get(position);
				Intent intent = new Intent(getActivity(),
						CategoryListActivity.class);
				intent.putExtra("catid", bean.getCatid());
				intent.putExtra("modelid", bean.getModelid());
				intent.putExtra("title", bean.getCatname());
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void processLogic() {
		// All three requests share the inherited request field, so after this method it points
		// only at the menu request. Each reply is matched by its last argument, which comes back
		// as threadName.
		request = HttpFactory.getAd(getActivity(), this, "ad", aid,
				"ad");
		request.setDebug(true);
		request = HttpFactory.getTel(getActivity(), this, "tel",
				"tel");
		request.setDebug(true);
		request = HttpFactory.getIndexClassitems(getActivity(), this, "top_menu","menu");
		request.setDebug(true);
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("ad".equals(threadName)) {
				/**
				 * 判断非空，再执行
				 */
				if (respond == null) {
					mAd.setVisibility(View.GONE);
				}else if (respond.equals("null")) {
					mAd.setVisibility(View.GONE);
				}else if (respond.equals("[]")) {
					mAd.setVisibility(View.GONE);
				}else if (respond.equals("")) {
					mAd.setVisibility(View.GONE);
				}else {				
					ab = JSON.parseObject(respond, AdBean.class);
					Log.e("ab.getImageurl() ---- ----", ab.getPicurl()
							+ "4567890");
					// 保存广告图片地址
					Constant.adimgurl = ab.getPicurl();
					String url = ab.getPicurl();// 获取图片路径

					if (!TextUtils.isEmpty(url)) {
						IApplication.imageLoader.displayImage(url, mIvAd,
								options);// 显示图片
						mAd.setVisibility(View.VISIBLE);
					}else {
						mAd.setVisibility(View.GONE);
					}
				}
			}else if ("tel".equals(threadName)) {
				// 获得电话号码
				try {
					// optString returns an empty string when the key is absent, so the call row
					// then falls back to the toast.
					JSONObject j = new JSONObject(respond);
					Constant.tel = j.optString("tel");
					TextView t = (TextView) view.findViewById(res
							.getViewId("textView2"));
					t.setText(Constant.tel);
					Log.d("TEL", Constant.tel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if ("menu".equals(threadName)) {
				// The adapter is set only when at least one item came back, so an empty or "null"
				// reply leaves the list view unchanged.
				list = JSON.parseArray(respond, ClassBean.class);
				if (list != null && list.size()>0) {
					adapter = new ClassAdapter(list,getActivity());
					lv.setAdapter(adapter);
				}
			}
		}

	}
	

}
