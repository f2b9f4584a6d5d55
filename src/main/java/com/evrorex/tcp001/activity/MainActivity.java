/*
 * Builds the home screen: a sliding menu with left and right fragments, a horizontal category bar,
 * an auto-scrolling image slider in the list header, and a pull-to-refresh list of items that
 * loads page by page. http() requests the categories ("menu") and slides ("slide"), and onFinish
 * routes each response by its tag. The "menu" response selects the first category and calls
 * refreshList, whose "list" response replaces the list; loadMoreList's "more" response appends to
 * it. A ScheduledExecutorService advances currentItem every 3 seconds off the main thread, and a
 * Handler applies it to the ViewPager.
 */
package com.evrorex.tcp001.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseSlidingFragmentActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.ListViewAdapter;
import com.evrorex.tcp001.adapter.MainTopAdapter;
import com.evrorex.tcp001.bean.ClassBean;
import com.evrorex.tcp001.bean.CommonListBean;
import com.evrorex.tcp001.bean.IndexSiteidBean;
import com.evrorex.tcp001.bean.ShopcarBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.util.AddToShopcar;
import com.evrorex.tcp001.view.HorizontalListView;
import com.evrorex.tcp001.view.PullDownListView;
import com.evrorex.tcp001.view.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseSlidingFragmentActivity implements PullDownListView.OnRefreshListener {

	/**
	 * Set in initSlidingMenu; initView and the display methods use it, so initSlidingMenu must run
	 * first.
	 */
	protected SlidingMenu mSlidingMenu;
	private ImageButton ivTitleSearch;
	private TextView mTitleName;

	private MCResource res;

	private PullDownListView main_lv;
	/**
	 * Inflated list header that holds the slider "vp", the dot views and the "lin" layout; setVP
	 * looks these up through it.
	 */
	private View view;
	/**
	 * Index of the last tapped category, written before mTOPAdapter.notifyDataSetChanged redraws
	 * the bar.
	 */
	public static int selectedPosition = 0;

	private HorizontalListView main_top_lv;
	private MainTopAdapter mTOPAdapter;
	private List<ClassBean> mTopList;

	private ViewPager viewPager;
	private List<View> dots = new ArrayList<View>();
	private int currentItem = 0;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can touch
	 * the ViewPager that ScrollTask cannot.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};
	private List<IndexSiteidBean> mSiteiList;
	private List<ImageView> imageViews;

	private LinearLayout lv_top_linlayout;
	private LinearLayout foot;
	private LinearLayout lv_foot_linlayout;
	private ImageView imgv_lin;

	private ImageLoader imageLoar;
	private DisplayImageOptions options;

	private String catid;
	private String modelid;
	/**
	 * Page number sent with each list request; reset to 1 on a category tap or pull refresh,
	 * increased by one when the footer row is tapped.
	 */
	private int page = 1;
	private int pagesize = 10;
	private List<CommonListBean> mList;
	private ListViewAdapter mListViewAdapter;

	/**
	 * Call order matters: initView needs mSlidingMenu from initSlidingMenu and sets up the image
	 * loader that slide responses use, and setListener needs the views found in initView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("main_center_layout"));
		initSlidingMenu();
		initView(savedInstanceState);
		http();
		setListener();
		ShareSDK.initSDK(this);
	}


	/**
	 * Builds one ImageView per slide and reveals dots named "v_dot0", "v_dot1" and so on, so the
	 * header layout must hold at least as many dot views as there are slides.
	 */
	private void setVP() {
		for (int i = 0; i < mSiteiList.size(); i++) {
			IndexSiteidBean re = mSiteiList.get(i);
			Log.d("log", "------------re.getPic()=" + re.getPicurl());
		}
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < mSiteiList.size(); i++) {
			ImageView imageView = new ImageView(this);
			IndexSiteidBean re = mSiteiList.get(i);
			setBackground(imageView, re.getPicurl());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		dots = new ArrayList<View>();
		for (int i = 0; i < mSiteiList.size(); i++) {
			dots.add(view.findViewById(res.getViewId("v_dot" + i)));
			view.findViewById(res.getViewId("v_dot" + i))
					.setVisibility(View.VISIBLE);
		}

		viewPager = (ViewPager) view.findViewById(res.getViewId("vp"));
		viewPager.setAdapter(new SlideAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private void setBackground(ImageView imageView, String picurl) {
		// Clears any earlier background so only the loaded image, or the "load" placeholder, is
		// shown.
		imageView.setBackgroundDrawable(null);
		imageLoar.displayImage(picurl, imageView, options);
	}

	/**
	 * Pages are the prebuilt ImageViews in imageViews, so getCount and the views stay in step only
	 * while mSiteiList and imageViews come from the same setVP call.
	 */
	private class SlideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mSiteiList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the right match.
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}

		public void finishUpdate(View container) {
		}

	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Starts at 0, matching the page a fresh pager shows first.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// Shares the lock with ScrollTask so a swipe and the timer never write currentItem at
			// once; a swipe also makes the next auto-advance continue from the page the user
			// chose.
			synchronized (viewPager) {
				currentItem = position;
			}
			dots.get(oldPosition).setBackgroundResource(
					res.getDrawableId("dot_normal"));
			dots.get(position).setBackgroundResource(
					res.getDrawableId("dot_focused"));
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}
	}

	/**
	 * Runs on the executor thread, so it only computes the next index and posts an empty message;
	 * the Handler does the page change.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			// slides are not loaded yet; keep the scheduled task alive
			if (viewPager == null || imageViews == null || imageViews.isEmpty()) {
				return;
			}
			synchronized (viewPager) {
				// Wraps past the last slide: with 3 slides the index goes 0, 1, 2, 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}


	private void initView(Bundle savedInstanceState) {
		mSlidingMenu.setSecondaryMenu(res
				.getLayoutId("main_right_layout"));
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment mFrag = new RightFragment();
		mFragementTransaction.replace(res.getViewId("main_right_fragment"),
				mFrag);
		mFragementTransaction.commit();

		ivTitleSearch = (ImageButton) findViewById(res.getViewId("ivTitleSearch"));
		mTitleName = (TextView) findViewById(res.getViewId("ivTitleName"));
		mTitleName.setText("首页");
		main_lv = (PullDownListView) findViewById(res.getViewId("main_lv"));
		view = LayoutInflater.from(this).inflate(
				res.getLayoutId("main_listview_top"), null);
		lv_top_linlayout = (LinearLayout) view.findViewById(res
				.getViewId("lin"));
		// Passing false makes the slider header unselectable, so taps on it never reach the item
		// click listener.
		main_lv.addHeaderView(view, null, false);
		foot = (LinearLayout) LayoutInflater.from(this).inflate(
				res.getLayoutId("ref"), null);
		lv_foot_linlayout = (LinearLayout) foot.findViewById(res
				.getViewId("more_linlayout"));
		main_lv.addFooterView(foot);
		main_top_lv = (HorizontalListView) findViewById(res
				.getViewId("main_top_lv"));
		imgv_lin = (ImageView) findViewById(res.getViewId("imgv_lin"));

		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this).build();
		imageLoar = ImageLoader.getInstance();
		imageLoar.init(configuration);
		// The "load" drawable is shown while loading, for an empty URL and on failure; images are
		// cached in memory and on disc and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showStubImage(res.getDrawableId("load"))
				.showImageForEmptyUri(res.getDrawableId("load"))
				.showImageOnFail(res.getDrawableId("load"))
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	private void initSlidingMenu() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Shadow and offset scale with the screen: at 1080 px wide the shadow is 27 px and 135 px
		// of content stays visible behind the menu.
		int mScreenWidth = dm.widthPixels;
		setBehindContentView(res.getLayoutId("main_left_layout"));
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment mFrag = new LeftFragment();
		mFragementTransaction.replace(
				res.getViewId("main_left_fragment"), mFrag);
		mFragementTransaction.commit();
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(2);
		mSlidingMenu.setShadowWidth(mScreenWidth / 40);
		mSlidingMenu.setBehindOffset(mScreenWidth / 8);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(0);
		mSlidingMenu.setShadowDrawable(res
				.getDrawableId("slidingmenu_shadow"));
		mSlidingMenu.setSecondaryShadowDrawable(res
				.getDrawableId("right_shadow"));
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setBehindScrollScale(0.333f);
	}

	private void setListener() {
		ivTitleSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});

		main_top_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Switching category restarts paging at 1 and refetches the list; only the
						// first category keeps the slider header and imgv_lin visible.
						selectedPosition = position;
						ClassBean bean = mTopList.get(position);
						catid = bean.getCatid();
						modelid = bean.getModelid();
						page = 1;
						refreshList();
						mTOPAdapter.notifyDataSetChanged();

						if (position == 0) {
							lv_top_linlayout.setVisibility(View.VISIBLE);
							imgv_lin.setVisibility(View.VISIBLE);
						} else {
							lv_top_linlayout.setVisibility(View.GONE);
							imgv_lin.setVisibility(View.GONE);
						}
					}
				});
		main_lv.setonRefreshListener(this);
		main_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// two header rows precede the items; the row after the last item is the "more" footer
				if (mList.size() + 2 != position) {
					// With 10 items, positions 2 to 11 map to mList indexes 0 to 9, and position
					// 12 is the footer that requests the next page.
					CommonListBean bean = mList.get(position - 2);
					Intent intent = new Intent(MainActivity.this,
							CommonDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CommonListBean", bean);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					page++;
					loadMoreList();
				}

			}
		});
	}

	public void displayLeftFragment(View mView) {
		mSlidingMenu.showMenu(true);
	}

	public void displayRightFragment(View mView) {
		mSlidingMenu.showSecondaryMenu(true);
	}

	/**
	 * Adds a generated item: id 212 to 221, quantity 1 to 10, price 0 to 999. AddToShopcar returns
	 * -1, 0 or 1, each with its own toast; any other value shows nothing.
	 */
	public void addToShopcar(View view) {
		ShopcarBean testBean1 = new ShopcarBean();
		int goods_id = new Random().nextInt(10) + 212;
		testBean1.setId(goods_id + "");
		testBean1.setColor("hongse");
		testBean1.setDes("this is test data");
		testBean1.setName("test goods");
		testBean1.setNum("" + (new Random().nextInt(10) + 1));
		testBean1.setPrice("" + new Random().nextInt(1000));
		testBean1.setSpecification("规格：1.0");
		Log.e("testBean shop car good id --- --- ---", goods_id + "");

		AddToShopcar ats = AddToShopcar.getInstance();
		switch (ats.add(this, testBean1)) {
		case -1:
			Toast.makeText(this, goods_id + "增加商品数量", Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(this, goods_id + "加入失败", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, goods_id + "加入成功", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	private void http() {
		// Both requests go out at once; their responses may arrive in either order and are told
		// apart only by the last argument, the tag checked in onFinish.
		request = HttpFactory.getIndexClassitems(this, this, "top_menu", "menu");
		request.setDebug(true);

		request = HttpFactory.getSlide(this, this, "index_slide", "slide");
		request.setDebug(true);
	}

	/**
	 * Same request as loadMoreList except for the tag: "list" makes onFinish replace the list,
	 * "more" makes it append.
	 */
	private void refreshList() {
		request = HttpFactory.getList(this, this, "model_list", catid, modelid,
				page + "", pagesize + "", "list");
		request.setDebug(true);

	}

	private void loadMoreList() {
		request = HttpFactory.getList(this, this, "model_list", catid, modelid,
				page + "", pagesize + "", "more");
		request.setDebug(true);

	}

	@Override
	public void onFinish(boolean isSucc, String dataJsonArray, String tag) {
		// Failed responses are ignored beyond the base class handling, so the screen keeps its
		// previous data.
		super.onFinish(isSucc, dataJsonArray, tag);
		if (isSucc) {
			if ("menu".equals(tag)) {
				mTopList = JSON.parseArray(dataJsonArray, ClassBean.class);
				if (mTopList != null && mTopList.size() > 0) {
					mTOPAdapter = new MainTopAdapter(mTopList, this);
					main_top_lv.setAdapter(mTOPAdapter);
					// The first category is selected by default, which starts the first list
					// request.
					catid = mTopList.get(0).getCatid();
					modelid = mTopList.get(0).getModelid();
					refreshList();
				}
			} else if ("slide".equals(tag)) {
				mSiteiList = JSON.parseArray(dataJsonArray,
						IndexSiteidBean.class);
				if (mSiteiList.size() > 0) {
					setVP();
				}
			} else if ("list".equals(tag)) {
				mList = new ArrayList<CommonListBean>();
				// Responses of six characters or fewer are treated as empty, for example "[]";
				// mList then stays an empty list and the adapter is still replaced, clearing old
				// rows.
				if(dataJsonArray.length()>6){
					mList = JSON.parseArray(dataJsonArray, CommonListBean.class);
					// With pagesize 10, a full page of 10 items shows the "more" footer; 9 or
					// fewer hides it.
					if (mList.size() > 9) {
						lv_foot_linlayout.setVisibility(View.VISIBLE);
					} else {
						lv_foot_linlayout.setVisibility(View.GONE);
					}
				}else{
					Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
					lv_foot_linlayout.setVisibility(View.GONE);
				}
				mListViewAdapter = new ListViewAdapter(mList, this);
				main_lv.setAdapter(mListViewAdapter);
			} else if ("more".equals(tag)) {
				if(dataJsonArray.length()>6){
					try {
						// Appends in place to the mList the adapter already holds, so
						// notifyDataSetChanged is enough. Each object needs all five keys; a
						// missing one throws JSONException, leaving the earlier items of this page
						// added but not yet redrawn.
						JSONArray array = new JSONArray(dataJsonArray);
						for (int i = 0; i < array.length(); i++) {
							JSONObject jo = (JSONObject) array.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setId(jo.getString("id"));
							bean.setThumb(jo.getString("thumb"));
							bean.setTitle(jo.getString("title"));
							bean.setDescription(jo.getString("description"));
							bean.setModelid(jo.getString("modelid"));
							mList.add(bean);
						}
						mListViewAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
					lv_foot_linlayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// A new executor is built on every start because onStop shuts the previous one down; the
		// first tick comes after 1 second, then one every 3 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	}

	@Override
	public void onRefresh() {
		page = 1;
		refreshList();
		// Ends the pull indicator as soon as the request is sent, without waiting for onFinish.
		main_lv.onRefreshComplete();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// Only the first ACTION_DOWN of the back key is consumed; repeats, key-ups and other keys
		// take the normal path, so back never closes the screen without the dialog.
		if ((event.getKeyCode() != KeyEvent.KEYCODE_BACK)
				|| event.getRepeatCount() != 0
				|| event.getAction() != KeyEvent.ACTION_DOWN) {
			flag = super.dispatchKeyEvent(event);
		} else {
			flag = true;
			alertdialog();
		}
		return flag;
	}

	protected void alertdialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Confirming closes the activity; cancelling only dismisses the dialog.
				finish();
			}
		});
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.setTitle("确定退出吗?");
		dialog.create().show();
	}
}
