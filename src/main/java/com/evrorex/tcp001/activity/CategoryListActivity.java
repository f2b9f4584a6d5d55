/*
 * Shows a paged list of entries for one category, with a horizontal strip of its subcategories on
 * top. processLogic first asks for the subcategory menu, and its reply builds the strip and
 * triggers the first page of the list. Later requests start from a strip tap, a pull-down or a
 * footer tap. Every reply comes back through onFinish, where the thread name ("menu", "list" or
 * "more") chooses how it is handled. catid, modelid and page hold the current query and are shared
 * by all these paths, so a strip tap or refresh resets page to 1 before reloading.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.CategoryListTopAdapter;
import com.evrorex.tcp001.adapter.ListViewAdapter;
import com.evrorex.tcp001.bean.ClassBean;
import com.evrorex.tcp001.bean.CommonListBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.view.HorizontalListView;
import com.evrorex.tcp001.view.PullDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListActivity extends BaseActivity implements PullDownListView.OnRefreshListener {
	private static String TAG = "CategoryListActivity";
	private MCResource res;
	private ImageView back;
	private ImageButton search;		// 搜索
	private String catid;			// 父分类id
	private String modelid;			// 父分类模型id
	private PullDownListView lv;	// 下拉listview
	private LinearLayout foot;		// 底部layout
	private LinearLayout linlayout;
	private TextView title_tv;
	private HorizontalListView top_lv;			// 头部所属主页类别的listview 
	private List<ClassBean> mTopList;
	private CategoryListTopAdapter mTOPAdapter;
	/**
	 * Page number of the last list request; 1 for a fresh load, and only a footer tap increments
	 * it.
	 */
	private int page = 1;
	/**
	 * Entries asked for per request; the "more" branch compares the reply size against it to hide
	 * the footer once a short page arrives.
	 */
	private int pagesize = 10;
	/**
	 * Items backing the list; each "list" reply replaces it and each "more" reply appends to it.
	 */
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();
	private ListViewAdapter mListViewAdapter;
	/**
	 * Index of the strip item last tapped; it is public static, so it outlives this instance, and
	 * onStop resets it to 0.
	 */
	public static int selectedPosition = 0;	// 记录选中的类别

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_category_list"));
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(res.getViewId("back"));
		search = (ImageButton) findViewById(res.getViewId("search_ibt"));
		lv = (PullDownListView) findViewById(res.getViewId("lv"));
		// The footer row holds the "load more" area; it is added before any adapter is set, and
		// onFinish toggles its visibility.
		foot = (LinearLayout) LayoutInflater.from(CategoryListActivity.this).inflate(res.getLayoutId("ref"), null);
		linlayout = (LinearLayout) foot.findViewById(res.getViewId("more_linlayout"));
		lv.addFooterView(foot);
		top_lv = (HorizontalListView) findViewById(res.getViewId("top_lv"));
		
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			catid = bundle.getString("catid");
			modelid = bundle.getString("modelid");
			title_tv.setText(bundle.getString("title"));
		}
		// Until the menu reply arrives, the strip holds only the "全部" entry, which queries the
		// category passed in the intent.
		mTopList = new ArrayList<ClassBean>();
		ClassBean mBean = new ClassBean();
		mBean.setCatname("全部");
		mBean.setCatid(catid);
		mBean.setModelid(modelid);
		mTopList.add(mBean);
		mTOPAdapter = new CategoryListTopAdapter(mTopList, CategoryListActivity.this);
		top_lv.setAdapter(mTOPAdapter);
		
	}
	@Override
	protected void onStop() {
		selectedPosition = 0;
		super.onStop();
	}

	@Override
	protected void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				Log.d("TAG", selectedPosition+"----mTopList.SIZE--"+mTopList.size());
				ClassBean mBean = mTopList.get(position);
				// The tapped entry's ids become the current query and paging restarts, so the
				// "list" reply replaces the whole list.
				catid = mBean.getCatid();
				modelid = mBean.getModelid();
				page = 1;
				refreshList();
				mTOPAdapter.notifyDataSetChanged();
			}
		});
		lv.setonRefreshListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("mList.size()=="+mList.size()+"position=="+position);
				// 位置0为下拉头，最后一项为"加载更多"底部
				if(mList.size()+1 != position){
					// Position n maps to mList index n-1; with 10 items, positions 1 to 10 open
					// details and position 11 is the footer.
					CommonListBean bean = mList.get(position-1);
					Intent intent = new Intent(CategoryListActivity.this, CommonDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CommonListBean", bean);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					// Footer tap: the page number advances before the request, so the reply is
					// appended as the next page.
					page = page+1;
					loadMoreList();
				}
			}
		});
		
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CategoryListActivity.this,SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// The menu reply arrives in onFinish under the thread name "menu", and the first list
		// request is made from there.
		request = HttpFactory.getClassifyitems(CategoryListActivity.this, this, "top_menu", catid, "menu");
		request.setDebug(true);
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		request = HttpFactory.getList(CategoryListActivity.this, this, "model_list", catid, modelid, page+"", pagesize+"", "list");
		request.setDebug(true);
	}
	private void loadMoreList() {
		// Same query as refreshList, but tagged "more" so that onFinish appends the reply instead
		// of replacing the list.
		request = HttpFactory.getList(CategoryListActivity.this, this, "model_list", catid, modelid, page+"", pagesize+"", "more");
		request.setDebug(true);
	}
	
	@Override
	public void onFinish(boolean requestResult, String respond, String threadName) {
		super.onFinish(requestResult, respond, threadName);
		if (requestResult) {
			if ("menu".equals(threadName)) {
				// A literal "null" reply means no subcategories: the strip keeps its single entry
				// and the list is loaded directly.
				if("null".equals(respond)){
					refreshList();
				}else{
					mTopList = JSON.parseArray(respond , ClassBean.class);
					ClassBean mBean = new ClassBean();
					mBean.setCatname("全部");
					mBean.setCatid(catid);
					mBean.setModelid(modelid);
					// The "全部" entry goes first, so strip position 0 queries the parent category
					// with the current ids.
					mTopList.add(0, mBean);
					// The strip is rebuilt and the list requested here only when the server
					// returned at least one subcategory.
					if(mTopList.size() >1){
						mTOPAdapter = new CategoryListTopAdapter(mTopList, CategoryListActivity.this);
						top_lv.setAdapter(mTOPAdapter);
						catid = mTopList.get(0).getCatid();
						modelid = mTopList.get(0).getModelid();
						page = 1;
						refreshList();
					}
				}
				
			}else if ("list".equals(threadName)) {
				// The list is rebuilt from scratch, so a reply with no data leaves an empty
				// adapter rather than the previous page.
				mList = new ArrayList<CommonListBean>();
				if(respond.length() >6){
					mList = JSON.parseArray(respond , CommonListBean.class);
					// More than 9 items means a full page of 10 came back, so more may follow and
					// the footer is shown.
					if(mList.size() >9){
						linlayout.setVisibility(View.VISIBLE);
					}else{
						linlayout.setVisibility(View.GONE);
					}
				}else{
					Toast.makeText(CategoryListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
					linlayout.setVisibility(View.GONE);
				}
				mListViewAdapter = new ListViewAdapter(mList, CategoryListActivity.this);
				lv.setAdapter(mListViewAdapter);
			}else if ("more".equals(threadName)) {
				if(!respond.equals("null") && !respond.equals("") && respond!=null && respond.length()>6){
					JSONArray jsonArray;
					try {
						jsonArray = new JSONArray(respond); 
						// Each element is read field by field; a missing key throws JSONException,
						// which is caught below and skips the rest of the batch and the adapter
						// update.
						for (int i = 0; i < jsonArray.length(); i++) { 
							JSONObject jsonObject =(JSONObject) jsonArray.get(i); 
							CommonListBean commonBean = new CommonListBean();
							commonBean.setId(jsonObject.getString("id"));
							commonBean.setThumb(jsonObject.getString("thumb"));
							commonBean.setTitle(jsonObject.getString("title"));
							commonBean.setDescription(jsonObject.getString("description"));
							commonBean.setModelid(jsonObject.getString("modelid"));
							mList.add(commonBean);
						} 
						mListViewAdapter.notifyDataSetChanged();
						// Fewer items than pagesize marks the last page; for example, 4 items
						// after two full pages hides the footer.
						if(jsonArray.length()<pagesize){
							linlayout.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}else{
					Toast.makeText(CategoryListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
					linlayout.setVisibility(View.GONE);
				}
			}
			
		}
	}
	@Override
	public void onRefresh() {
		page = 1;
		refreshList();
		// The pull indicator closes as soon as the request is issued, not when its reply arrives.
		lv.onRefreshComplete();
	}
}
