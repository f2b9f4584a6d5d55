/*
 * Runs a keyword search within a chosen category. The category list comes from a "top_menu"
 * request; picking a category sets modelid, and the search button sends modelid, the keywords and
 * page 1 to the "search" request. Results fill lv through ListViewAdapter, and the footer row
 * below them requests the next page, whose items onFinish appends to the same list. The banner
 * reuses the picture URL that RightFragment stored in Constant.adimgurl and stays hidden when none
 * was stored.
 */
package com.evrorex.tcp001.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.ListViewAdapter;
import com.evrorex.tcp001.adapter.SearchClassifyAdapter;
import com.evrorex.tcp001.bean.ClassBean;
import com.evrorex.tcp001.bean.CommonListBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity{
	private MCResource res;
	private ImageView back;
	private Button classify_bt;//分类选择bt
	private EditText input_et;//输入框
	private ImageButton search_imgbt;//搜索按钮
	private ListView classify_lv;//分类选择lv
	private ListView lv;//列表
	/**
	 * True while classify_lv is hidden; the category button toggles it, and picking a category
	 * resets it to true.
	 */
	private boolean mark=true;//控制分类列表显隐
	/**
	 * Empty until a category is picked; the search button refuses to search while it is empty.
	 */
	private String modelid="";//列表页模型id
	private String keywords;//关键词
	/**
	 * Current page of the active search; a new search resets it to 1, and each footer tap raises
	 * it by one before loadMoreList.
	 */
	private int page=1;//页码
	private int pagesize=10;//每页多少条
	private LinearLayout  linlayout,foot;
	/**
	 * Result list shown in lv; the "search" reply replaces it and the "more" reply appends to it.
	 */
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();
	private List<ClassBean> list;//分类列表
	private SearchClassifyAdapter adapter;//分类适配器
	private ListViewAdapter mListViewAdapter;
	private FrameLayout mAd;
	private ImageView mIvAd;//广告图
	private Button mClearAd;
private DisplayImageOptions options;
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_search"));
		options = new DisplayImageOptions.Builder().showStubImage(res.getDrawableId("ymhad"))
				.showImageOnFail(res.getDrawableId("ymhad")).imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("ymhad")).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void initView() {
		back=(ImageView)findViewById(res.getViewId("back"));
		classify_bt=(Button)findViewById(res.getViewId("classify_bt"));
		input_et=(EditText)findViewById(res.getViewId("input_et"));
		search_imgbt=(ImageButton)findViewById(res.getViewId("search_imgbt"));
		classify_lv=(ListView)findViewById(res.getViewId("classify_lv"));
		lv=(ListView)findViewById(res.getViewId("lv"));
		// The footer is inflated without a parent and added below the results; onFinish shows or
		// hides its more_linlayout part to offer another page.
		foot = (LinearLayout) LayoutInflater.from(this).inflate(res.getLayoutId("ref"), null);
		linlayout = (LinearLayout) foot.findViewById(res.getViewId("more_linlayout"));
		lv.addFooterView(foot);
		mIvAd = (ImageView)findViewById(res.getViewId("iv_ad"));
		mAd = (FrameLayout)findViewById(res.getViewId("rl_right_ad"));
		mClearAd = (Button)findViewById(res.getViewId("btn_right_clearad"));
		
		// With no stored ad URL the banner is hidden; the image is still requested, and the
		// options map an empty URL to the ymhad drawable.
		if(TextUtils.isEmpty(Constant.adimgurl)){
			mAd.setVisibility(View.GONE);
		}
		IApplication.imageLoader.displayImage(Constant.adimgurl, mIvAd, options);
	}

	@Override
	protected void setOnClickListener() {
		mClearAd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAd.setVisibility(View.GONE);
			}
		});
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		classify_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips the category list between shown and hidden.
				if(mark){classify_lv.setVisibility(View.VISIBLE);
				mark=false;
				}else{
					classify_lv.setVisibility(View.GONE);
					mark=true;	
				}
			}
		});
		search_imgbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keywords=input_et.getText().toString().trim();
				// A category is checked first, then the keyword; only when both are present does
				// the search start from page 1 and the keyboard close.
				if(modelid.equals("")){
					Toast.makeText(SearchActivity.this, "请选择分类", Toast.LENGTH_LONG).show();
				}else if(keywords==null||keywords.equals("")){
					Toast.makeText(SearchActivity.this, "请输入关键字", Toast.LENGTH_LONG).show();
				}else{
					page = 1;
					search(modelid,keywords);
					closeKey();
				}
			}
		});
		classify_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// list is set only by the "menu" reply, and the adapter is built from that same
				// list, so the clicked position indexes the row the user saw.
				ClassBean bean=list.get(position);
				modelid=bean.getModelid();
				classify_bt.setText(bean.getCatname());
				classify_lv.setVisibility(View.GONE);
				mark=true;
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer sits at position mList.size(): with 10 results, rows 0 to 9 open
				// their detail screen and position 10 loads the next page.
				if (mList.size() != position) {
					CommonListBean bean=mList.get(position);
					Intent intent = new Intent(SearchActivity.this, CommonDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CommonListBean", bean);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					page = page + 1;
					loadMoreList();
				}
			}
		});
	}
	//关闭键盘
	protected void closeKey() {
		   // Hides the soft keyboard opened for input_et, using that field's window token.
		   InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		   imm.hideSoftInputFromWindow(input_et.getWindowToken(),
		     0);

	}
	@Override
	protected void processLogic() {
		// Loads the category list; the reply arrives in onFinish under the flag "menu".
		request = HttpFactory.getIndexClassitems(this, this, "top_menu", "menu");
		request.setDebug(true);
	}
	/**
	 * 搜索
	 */
	protected void search(String modelid,String keywords) {
		// search and loadMoreList send the same query with the current page; only the flag
		// differs, "search" to replace the list and "more" to append to it.
		request = HttpFactory.getSearch(this, this, "search", modelid, keywords, page + "", pagesize + "", "search");
		request.setDebug(true);
	}
	/**
	 * 加载更多
	 */
	private void loadMoreList() {
		request = HttpFactory.getSearch(this, this, "search", modelid, keywords, page + "", pagesize + "", "more");
		request.setDebug(true);
	}
	@Override
	public void onFinish(boolean success, String respond, String flag) {
		super.onFinish(success, respond, flag);
		if (success) {
			if ("menu".equals(flag)) {
				list=JSON.parseArray(respond, ClassBean.class);
				if(list!=null&&list.size()>0){
				adapter=new SearchClassifyAdapter(list,this);
				classify_lv.setAdapter(adapter);
				}
			}else if("search".equals(flag)){
				// A new search starts from an empty list, so an empty reply clears earlier results
				// from the screen.
				mList=new ArrayList<CommonListBean>();
				if(respond.length()>6){// 当请求数据为null的时候 respond 等于 "null" ，长度为 4
					mList=JSON.parseArray(respond, CommonListBean.class);
					// Ten or more rows, a full page at pagesize 10, mean another page may exist,
					// so the load-more part is shown; 9 rows hide it.
					if(mList.size()>9){
						linlayout.setVisibility(View.VISIBLE);	
					}else{
						linlayout.setVisibility(View.GONE);
					}
			
				}else{
					Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
					linlayout.setVisibility(View.GONE);
				}
				mListViewAdapter = new ListViewAdapter(mList, this);
				lv.setAdapter(mListViewAdapter);
			}else if("more".equals(flag)){
				if(respond.length()>6){
					try {
						// 解析json
						JSONArray arr = new JSONArray(respond);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject jo = (JSONObject) arr.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setId(jo.getString("id"));
							bean.setThumb(jo.getString("thumb"));
							bean.setTitle(jo.getString("title"));
							bean.setDescription(jo.getString("description"));
							bean.setModelid(jo.getString("modelid"));
							// Appends into mList, the list the "search" branch gave to
							// mListViewAdapter, so notifyDataSetChanged below redraws lv with the
							// new rows.
							mList.add(bean);
						}
						mListViewAdapter.notifyDataSetChanged();
						// A short page ends paging: e.g. 7 items with pagesize 10 hide the
						// load-more part.
						if(arr.length()<pagesize){
							linlayout.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
					linlayout.setVisibility(View.GONE);
				}
			}
			
		}
	}

}
