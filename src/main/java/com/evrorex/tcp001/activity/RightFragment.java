/*
 * Drives the side panel of the app's main screen: it inflates the layout, looks up its views,
 * wires each entry to a screen, and on load fires three HttpFactory requests whose replies come
 * back through onFinish, told apart by the flag argument. The ad reply fills the banner and stores
 * its picture URL in Constant.adimgurl, where SearchActivity later reads it. The tel reply stores
 * Constant.tel for the call entry. onResume switches the header between the logged-in name, points
 * and avatar and the logged-out state, both keyed on the "isLogion" value. The QR entry starts a
 * scan, and onActivityResult opens the scanned text as a URL.
 */
package com.evrorex.tcp001.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseFragment;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.AdBean;
import com.evrorex.tcp001.bean.AnouncementBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightFragment extends BaseFragment {
	private TextView mLoginStatus;
	private TextView mUserIntergration;
	private LinearLayout mSet;
	private ImageView mPhoto;
	private MCResource res;
	private FrameLayout mAd;
	private Button mClearAd;
	/**
	 * Shared by the click handlers, which each overwrite it just before starting an activity, so
	 * it carries no state between clicks.
	 */
	private Intent it;
	private ImageView mIvAd;// 广告图
	/**
	 * Passed as the ad id argument to HttpFactory.getAd in processLogic.
	 */
	private String aid = "1";
	private AdBean ab;// 广告
	private LinearLayout mlayAnounment;// 公告
	private LinearLayout mlayCollection;// 收藏
	private DisplayImageOptions options;
	private LinearLayout ll_personcenter;
	private ScrollView sl_item;
	private TextView anounce_1;
	private TextView anounce_2;
	private TextView anounce_3;
	private TextView name_tv;
	private LinearLayout jifenhuangou;// 积分换购
	private LinearLayout yijiantel;// 一键电话
	private LinearLayout orderlist;// 订单列表
	private LinearLayout erweima;// 二维码
	private DisplayImageOptions option2;// 头像

	private LinearLayout mlayShopcar;// 购物车

	/**
	 * Inflates the layout into the inherited view field and builds the two image option sets;
	 * initView reads both view and res, so it only works after this has run.
	 */
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		res = MCResource.getInstance(getActivity());
		view = inflater.inflate(res.getLayoutId("main_right_fragment"), container, false);
		// Ad banner options: the ymhad drawable stands in while loading, on failure and for an
		// empty URL; images are cached in memory and on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("ymhad"))
				.showImageOnFail(res.getDrawableId("ymhad")).imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("ymhad")).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();

		// Same settings for the avatar with ymhheadimage as placeholder; onResume relies on its
		// empty-URL image to reset the avatar after logout.
		option2 = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("ymhheadimage"))
				.showImageOnFail(res.getDrawableId("ymhheadimage")).imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("ymhheadimage")).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();

		return view;
	}

	@Override
	protected void initView() {
		mLoginStatus = (TextView) view.findViewById(res.getViewId("tv_right_login_status"));
		mUserIntergration = (TextView) view.findViewById(res.getViewId("tv_right_user_intergration"));
		mSet = (LinearLayout) view.findViewById(res.getViewId("ll_right_set"));
		mPhoto = (ImageView) view.findViewById(res.getViewId("ib_right_frag_photo"));
		mAd = (FrameLayout) view.findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button) view.findViewById(res.getViewId("btn_right_clearad"));
		mIvAd = (ImageView) view.findViewById(res.getViewId("iv_ad"));
		anounce_1 = (TextView) view.findViewById(res.getViewId("tv_anouncement_1"));
		anounce_2 = (TextView) view.findViewById(res.getViewId("tv_anouncement_2"));
		anounce_3 = (TextView) view.findViewById(res.getViewId("tv_anouncement_3"));
		mlayAnounment = (LinearLayout) view.findViewById(res.getViewId("ll_anouncement"));
		mlayCollection = (LinearLayout) view.findViewById(res.getViewId("ll_collection"));
		mlayShopcar = (LinearLayout) view.findViewById(res.getViewId("ll_shopcar"));
		jifenhuangou = (LinearLayout) view.findViewById(res.getViewId("jifenhuangou"));
		yijiantel = (LinearLayout) view.findViewById(res.getViewId("yijiantel"));
		orderlist = (LinearLayout) view.findViewById(res.getViewId("orderlist"));
		erweima = (LinearLayout) view.findViewById(res.getViewId("erweima"));
		ll_personcenter = (LinearLayout) view.findViewById(res.getViewId("ll_personcenter"));
		sl_item = (ScrollView) view.findViewById(res.getViewId("sl_item"));
		name_tv = (TextView) view.findViewById(res.getViewId("textView1"));
		name_tv.setText(Constant.appName);
	}

	@Override
	protected void setOnClickListener() {
		// 点击头像，如果登录了，进入个人中心页面，没有登录，跳转到登录页面。
		mPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login flag decides the target: logged-in users go to their user center,
				// others to the login screen, so a tap here starts an activity in both cases.
				if (IApplication.getInstance().getBooleanValue("isLogion")) {
					it = new Intent(getActivity(), UserCenterActivity.class);
				} else {
					it = new Intent(getActivity(), LoginActivity.class);
				}
				startActivity(it);
			}
		});
		// 点击个人中心文字
		ll_personcenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the avatar, this entry only shows a toast when logged out instead of
				// opening the login screen.
				if (IApplication.getInstance().getBooleanValue("isLogion")) {
					it = new Intent(getActivity(), UserCenterActivity.class);
					startActivity(it);
				} else {
					alertToast("请先登录");
				}
			}
		});

		// 点击设置按钮，进入设置页面
		mSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				it = new Intent(getActivity(), SetActivity.class);
				startActivity(it);
			}
		});

		// 点击广告取消按钮
		mClearAd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing the banner also gives the scroll view full width and content height,
				// the same change onFinish makes when no ad arrives.
				mAd.setVisibility(View.GONE);
				sl_item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		});
		// 点击广告图片
		mIvAd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// 公告1
		anounce_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToAnouncementDetail(0);
			}
		});
		// 公告2
		anounce_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToAnouncementDetail(1);
			}
		});
		// 公告3
		anounce_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToAnouncementDetail(2);
			}
		});

		// Opens the full announcement list, while the three title rows open single items.
		mlayAnounment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AnouncementList.class);
				startActivity(intent);
			}
		});

		mlayCollection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Collection.class);
				startActivity(intent);
			}
		});

		mlayShopcar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The cart and the order list both need a logged-in user; otherwise only a toast
				// is shown.
				if(IApplication.getInstance().getBooleanValue("isLogion")){
					Intent intent = new Intent();
					intent.setClass(getActivity(), ShopCar.class);
					startActivity(intent);
				}else{
					alertToast("您尚未登录");
				}
				
			}
		});
		
		
		// 积分换购按钮
		jifenhuangou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		yijiantel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dials Constant.tel, which the "tel" reply in onFinish fills; the number is read
				// at click time, so a reply that arrived after setup is still used.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Constant.tel));
				startActivity(intent);
			}
		});

		orderlist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(IApplication.getInstance().getBooleanValue("isLogion")){
					Intent intent = new Intent();
					intent.setClass(getActivity(), OrderListActivity.class);
					startActivity(intent);
				}else{
					alertToast("您尚未登录");
				}
				
			}
		});

		erweima.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), CaptureActivity.class);
						// Request code 0 is the one onActivityResult checks to handle the scan
						// result.
						startActivityForResult(intent,0);
			}
		});

		
	}

	/**
	 * Starts three requests in a row, each with this fragment as callback and a flag ("ad",
	 * "anouncement", "tel") that onFinish uses to tell the replies apart. The request field is
	 * overwritten each time, so afterwards it refers only to the tel request.
	 */
	@Override
	protected void processLogic() {
		request = HttpFactory.getAd(getActivity(), this, "ad", aid, "ad");
		request.setDebug(true);
		request = HttpFactory.getAnouncement(getActivity(), this, "notice_list", "", "1", "5", "anouncement");
		request.setDebug(true);
		request = HttpFactory.getTel(getActivity(), this, "tel", "tel");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String flag) {
		// Routes a finished request by flag; when success is false nothing below runs and the
		// views stay as they were.
		super.onFinish(success, respond, flag);
		if (success) {
			if ("ad".equals(flag)) {
				// An empty body, the literal "null" or an empty array "[]" all mean no ad, so the
				// banner is hidden and the scroll view takes its space.
				if (respond == null || respond.equals("null") || respond.equals("[]") || respond.equals("")) {
					mAd.setVisibility(View.GONE);
					sl_item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				} else {
					ab = JSON.parseObject(respond, AdBean.class);
					Log.e("ab.getPicurl() ---- ----", ab.getPicurl() + "4567890");
					// Stored globally so SearchActivity can show the same banner without a request
					// of its own.
					Constant.adimgurl = ab.getPicurl();
					String str = ab.getPicurl();
					Log.d("", str + "-------" + str);
					// An ad object with no picture URL is treated like no ad at all.
					if (str == null || str.equals("")) {
						mAd.setVisibility(View.GONE);
						sl_item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					} else {
						// The image loader fetches the picture in the background with the ad
						// options; the banner becomes visible at once and shows the stub until the
						// image arrives.
						IApplication.imageLoader.displayImage(str, mIvAd, options);
						mAd.setVisibility(View.VISIBLE);
					}
				}
			} else if ("anouncement".equals(flag)) {
				abList = JSON.parseArray(respond, AnouncementBean.class);
				// Each slot is filled only if the list reaches that index; with fewer titles, or an
				// empty or "null" reply, the remaining TextViews keep their layout text.
				if (abList == null) {
					return;
				}
				if (abList.size() > 0) {
					// Uses the title, or an empty string when it is null or empty; e.g. a null
					// title clears the row while "Sale" is shown as is.
					anounce_1.setText(TextUtils.isEmpty(abList.get(0).getTitle()==null?"":abList.get(0).getTitle()) ? "" : abList.get(0).getTitle());
				}
				if (abList.size() > 1) {
					anounce_2.setText(TextUtils.isEmpty(abList.get(1).getTitle()==null?"":abList.get(1).getTitle()) ? "" : abList.get(1).getTitle());
				}
				if (abList.size() > 2) {
					anounce_3.setText(TextUtils.isEmpty(abList.get(2).getTitle()==null?"":abList.get(2).getTitle()) ? "" : abList.get(2).getTitle());
				}
			} else if ("tel".equals(flag)) {
				try {
					// optString yields an empty string when the key is missing; a reply that is
					// not a JSON object is only logged and leaves Constant.tel as it was.
					Constant.tel = new JSONObject(respond).optString("tel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Announcements from the last successful reply; goToAnouncementDetail reads it by slot index,
	 * so it stays null until that reply arrives.
	 */
	private List<AnouncementBean> abList;

	@Override
	public void onResume() {
		super.onResume();
		
		
		// Runs on every return to the fragment, so changes made on the login or user center
		// screens show up without reloading.
		if (IApplication.getInstance().getBooleanValue("isLogion")) {
			mLoginStatus.setText(IApplication.getInstance().getStrValue("username"));
			mUserIntergration.setVisibility(View.VISIBLE);
			mUserIntergration.setText("积分:" + IApplication.getInstance().getStrValue("Integration"));
			roundImg();
		} else {
			mLoginStatus.setText("未登录");
			mUserIntergration.setVisibility(View.GONE);
			// An empty URI makes the image loader show option2's empty-URI drawable, replacing any
			// avatar set while logged in.
			IApplication.imageLoader.displayImage("",mPhoto, option2);
		}
		
	}

	private void goToAnouncementDetail(int position) {
		// Taps before the reply arrives, or on a slot past the list's end, do nothing: with two
		// announcements, tapping the third row (position 2) is ignored.
		if(abList!=null&&abList.size()>position){
			Intent intent = new Intent();
			intent.setClass(getActivity(), AnouncementDetail.class);
			// Passes the whole bean as an extra under "Anouncement" for the detail screen.
			intent.putExtra("Anouncement", abList.get(position));
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描二维码返回
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				// 获取扫描结果
				String dataResult = data.getStringExtra("RESULT");
				if (TextUtils.isEmpty(dataResult)) {
					Toast.makeText(getActivity(), "url为空", Toast.LENGTH_LONG).show();
				} else {
					// Any scanned text is handed to ACTION_VIEW as a URI; if starting the activity
					// throws, for example when no app handles it, the user sees a toast instead.
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(dataResult);
						intent.setData(content_url);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						alertToast("无效的URL");
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getActivity(), "没有获取到信息", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The avatar comes from the local file path saved under "photouri"; it is scaled to 100 by 100
	 * and its corners rounded with radius 50, half the side. A missing path or an undecodable file
	 * leaves the current avatar in place.
	 */
	private void roundImg() {
		if (!TextUtils.isEmpty(IApplication.getInstance().getStrValue("photouri"))) {
			Bitmap bitmap = getLoacalBitmap(IApplication.getInstance().getStrValue("photouri")); // 从本地取图片

			if (bitmap != null) {
				bitmap = ImageUtil.zoomBitmap(bitmap, 100, 100);
				bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, 50f);
				mPhoto.setImageBitmap(bitmap);
			}
		}
	}

	// 加载本地图片
	public static Bitmap getLoacalBitmap(String url) {
		// Returns null when the file is missing or decodeStream cannot decode it; the stream is
		// closed again once read.
		Bitmap bitmap = null;
		try (FileInputStream fis = new FileInputStream(url)) {
			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
