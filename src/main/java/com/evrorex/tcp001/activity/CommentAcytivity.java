/*
 * Shows the comments for one article as a paged pull-down list and lets the signed-in user post a
 * new one. Each request goes out through HttpFactory with a trailing tag, "list", "more" or "set",
 * and onFinish branches on that tag. A "list" reply replaces the adapter with page one, a "more"
 * reply appends the next page to the same list, and a "set" reply reports the post and reloads
 * page one. The footer, the submit button and pull-to-refresh all share one page counter, and each
 * resets or advances it before it requests.
 */
package com.evrorex.tcp001.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.CommentAdapter;
import com.evrorex.tcp001.bean.CommentBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.view.PullDownListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class CommentAcytivity extends BaseActivity implements PullDownListView.OnRefreshListener {
	private ImageView back;
	private TextView comment_ibt;
	private PullDownListView lv;
	private List<CommentBean> mList;
	private CommentAdapter mCommentAdapter;
	private EditText editText;
	private MCResource res;
	/**
	 * 1-based page number sent with each list request; it is reset to 1 before a fresh load and
	 * raised by one for each footer tap.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server; the footer test in onFinish (more than 9 items) lines up with
	 * this value of 10.
	 */
	private int pagesize = 10;
	private String catid = "";
	private String articleid = "";
	/**
	 * Key used to fetch the comment list, while catid and articleid name the article that a new
	 * comment is posted to.
	 */
	private String commentid = "";
	/**
	 * Both are read once, when the activity object is built, so a change to the stored user while
	 * this screen is open is not seen by submit.
	 */
	private String userid = IApplication.getInstance().getStrValue("userid");
	private String username = IApplication.getInstance().getStrValue("username");
	private String mComment = "";
	private LinearLayout foot;
	private LinearLayout linlayout;
	private static String TAG = "CommentAcytivity";

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_comment"));
	}

	@Override
	protected void initView() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			articleid = bundle.getString("id");
			catid = bundle.getString("catid");
			Log.d(TAG, "catid===" + catid);
			commentid = bundle.getString("commentid");
		}
		back = (ImageView) findViewById(res.getViewId("back"));
		comment_ibt = (TextView) findViewById(res.getViewId("comment_ibt"));
		editText = (EditText) findViewById(res.getViewId("editText"));
		lv = (PullDownListView) findViewById(res.getViewId("lv"));
		foot = (LinearLayout) LayoutInflater.from(this).inflate(
				res.getLayoutId("ref"), null);
		linlayout = (LinearLayout) foot
				.findViewById(res.getViewId("more_linlayout"));
		lv.addFooterView(foot);
	}

	@Override
	protected void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		comment_ibt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 提交评论
				mComment = editText.getText().toString().trim();
				if (mComment.equals("") || mComment == null) {
					Toast.makeText(CommentAcytivity.this, "请输入关键字", Toast.LENGTH_LONG)
							.show();
				} else {
					// Page goes back to 1 so the reload that follows a successful post starts from
					// the top.
					page = 1;
					submit();
				}
			}
		});
		linlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The page is raised before the request so loadMoreList asks for the next one;
				// e.g. after page 1, the first tap requests page 2.
				page = page + 1;
				loadMoreList();
			}
		});
	}

	@Override
	protected void processLogic() {
		// The last argument is the tag that onFinish matches; "list" makes the reply replace the
		// current adapter.
		request = HttpFactory.getCommentList(this, this, "comment_list",
				commentid, page + "", pagesize + "", "list");
		request.setDebug(true);
	}

	private void loadMoreList() {
		request = HttpFactory.getCommentList(this, this, "comment_list",
				commentid, page + "", pagesize + "", "more");
		request.setDebug(true);
	}

	private void submit() {
		Log.d("HTTP", "catid = " + catid + "--articleid = " + articleid
				+ "--mComment = " + mComment + "--userid = " + userid
				+ "--username = " + username);
		request = HttpFactory.setComment(this, this, "comment_add", catid,
				articleid, mComment, userid, username, "set");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if ("list".equals(threadName)) {
			if (null != respond && !respond.equals("null")
					&& !respond.equals("")) {
				// fastjson maps the reply array straight onto CommentBean; an empty array leaves
				// the old adapter and footer untouched, since nothing below runs.
				mList = JSON.parseArray(respond, CommentBean.class);
				if (mList.size() > 0) {
					mCommentAdapter = new CommentAdapter(mList,
							CommentAcytivity.this);
					lv.setAdapter(mCommentAdapter);
					lv.setonRefreshListener(this);
					// A full page of 10 means more may follow, so the load-more footer shows; a
					// page of 7 items hides it.
					if (mList.size() > 9) {
						linlayout.setVisibility(View.VISIBLE);
					} else {
						linlayout.setVisibility(View.GONE);
					}
				}
			} else {
				Toast.makeText(CommentAcytivity.this, "没有数据", Toast.LENGTH_SHORT)
						.show();
				linlayout.setVisibility(View.GONE);
			}

		} else if ("set".equals(threadName)) {
			// 1: stored; a failed request or any other reply is no comment
			if ("1".equals(respond)) {
				Log.d("respond", respond);
				Toast.makeText(CommentAcytivity.this, "评论成功", Toast.LENGTH_LONG)
						.show();
				editText.setText("");
				processLogic();
			} else {
				Toast.makeText(CommentAcytivity.this, "评论失败", Toast.LENGTH_LONG)
						.show();
			}
		} else if ("more".equals(threadName)) {
			// Besides null and empty text, replies of 6 characters or fewer are treated as no
			// further comments and hide the footer.
			if (null != respond && !respond.equals("null") && !respond.equals("")
					&& respond.length() > 6) {
				try {
					JSONArray array = new JSONArray(respond);
					for (int i = 0; i < array.length(); i++) {

						// Each field is read with getString, so a missing key throws JSONException
						// and ends the loop; beans already added stay in mList, but
						// notifyDataSetChanged is skipped.
						JSONObject jo = (JSONObject) array.get(i);
						CommentBean bean = new CommentBean();
						bean.setId(jo.getString("id"));
						bean.setUsername(jo.getString("username"));
						bean.setUserid(jo.getString("userid"));
						bean.setCreat_at(jo.getString("creat_at"));
						bean.setContent(jo.getString("content"));
						// Appends to the list built by the last "list" reply, which must have
						// arrived first, since mList and mCommentAdapter are set only there.
						mList.add(bean);
					}
					mCommentAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(CommentAcytivity.this, "没有数据", Toast.LENGTH_SHORT)
						.show();
				linlayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the reply go through the "list" branch and rebuild the adapter
		// from the first page.
		page = 1;
		processLogic();
		lv.onRefreshComplete();
	}
}
