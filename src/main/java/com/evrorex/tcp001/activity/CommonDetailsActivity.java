/*
 * Shows one article's details and offers collecting, sharing and commenting on it. The list item
 * passed in the intent gives the id and model id for the "details" request. onFinish parses the
 * JSON reply into a CommonListDetailsBean, and setdata copies its title, thumbnail, comment id and
 * category onto the screen and into fields. Those fields feed the comment button, which opens
 * CommentAcytivity with them, and share, which does nothing until the details bean exists. The
 * article body is shown by loading its urls value into a WebView that keeps link navigation inside
 * itself.
 */
package com.evrorex.tcp001.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.ShareContentCustomize;
import com.evrorex.tcp001.bean.CommonListBean;
import com.evrorex.tcp001.bean.CommonListDetailsBean;
import com.evrorex.tcp001.network.HttpFactory;
import com.evrorex.tcp001.util.AddToCollection;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情界面
 */
public class CommonDetailsActivity extends BaseActivity {
	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_common_details"));
	}

	@Override
	protected void initView() {
		// The caller must supply a CommonListBean under this key; its id and modelid drive the
		// details request, and the same bean is what gets collected and whose description is
		// shared.
		commenListBean = (CommonListBean) getIntent().getSerializableExtra(
				"CommonListBean");
		id = commenListBean.getId();
		modelid = commenListBean.getModelid();
		back = (ImageView) findViewById(res.getViewId("back"));
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		imgv = (ImageView) findViewById(res.getViewId("imgv"));
		collect_ibt = (ImageView) findViewById(res.getViewId("ivTitleBtnRigh"));
		share_linlayout = (LinearLayout) findViewById(res
				.getViewId("share_linlayout"));
		comment_linlayout = (LinearLayout) findViewById(res
				.getViewId("comment_linlayout"));
		webview = (WebView) findViewById(res.getViewId("content"));

		// ImageLoader is a process-wide singleton; here it is initialised with a default
		// configuration each time this screen is built.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).build();
		imageLoar = ImageLoader.getInstance();
		imageLoar.init(config);

		options = new DisplayImageOptions.Builder()
				.showStubImage(res.getDrawableId("load")) // 设置图片下载期间显示的图片
				.showImageOnFail(res.getDrawableId("load")) // 设置图片加载/解码过程中错误时候显示的图片
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.showImageForEmptyUri(res.getDrawableId("load")) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
				.imageScaleType(ImageScaleType.EXACTLY).build(); // 构建完成
	}

	@Override
	protected void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		collect_ibt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addToCollection();
			}
		});
		share_linlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share(true, null);
			}
		});
		comment_linlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommonDetailsActivity.this,
						CommentAcytivity.class);
				// commentid and catid come from the details reply, so before it arrives commentid
				// is still null and catid is empty.
				intent.putExtra("commentid", commentid);
				intent.putExtra("catid", catid);
				Log.d(TAG, "catid===" + catid);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}

	public void addToCollection() {
		AddToCollection atc = AddToCollection.getInstance();
		// add reports 1 for added, -1 for already collected and 0 for failure; any other value
		// shows no message.
		switch (atc.add(CommonDetailsActivity.this, commenListBean)) {
		case 0:
			Toast.makeText(CommonDetailsActivity.this, "加入失败",
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(CommonDetailsActivity.this, "加入成功",
					Toast.LENGTH_LONG).show();
			break;
		case -1:
			Toast.makeText(CommonDetailsActivity.this, "您已经收藏过 了",
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// The trailing "details" tag is what onFinish checks for.
		request = HttpFactory.getListDetails(this, this, "article_show", id,
				modelid, "details");
		request.setDebug(true);

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("details".equals(threadName)) {
				bean = new CommonListDetailsBean();
				try {
					// optString yields an empty string for a missing key, so only a reply that is
					// not a JSON object clears bean and skips setdata.
					JSONObject jo = new JSONObject(respond);
					bean.setTitle(jo.optString("title"));
					bean.setThumb(jo.optString("thumb"));
					bean.setUrl(jo.optString("url"));
					bean.setCommentid(jo.optString("commentid"));
					bean.setCatid(jo.optString("catid"));
					bean.setContent(jo.optString("content"));
					bean.setUrls(jo.optString("urls"));
				} catch (JSONException e) {
					e.printStackTrace();
					bean = null;
					return;
				}
				setdata();
			}
		}

	}

	private void setdata() {
		commentid = bean.getCommentid();
		catid = bean.getCatid();
		img = bean.getThumb();
		title = bean.getTitle();
		title_tv.setText(title);
		// With no thumbnail URL the image view is hidden; otherwise its background is cleared
		// before the loader draws into it with the stub and fade-in set in initView.
		if (null != img && !img.equals("")) {
			imgv.setBackgroundDrawable(null);
			imageLoar.displayImage(img, imgv, options);
			imgv.setVisibility(View.VISIBLE);
		} else {
			imgv.setVisibility(View.GONE);
		}

		Log.d(TAG, bean.getContent());
		System.out
				.println("=====================+++++" + bean.getUrls());
		// An empty urls value leaves the WebView unloaded and unconfigured; otherwise the client
		// and settings are attached right after the load call.
		if (!"".equals(bean.getUrls())) {
			webview.loadUrl(bean.getUrls());
			webview.setWebViewClient(new HelloWebViewClient());
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}

	/**
	 * Returning true after loading the URL into the same view keeps clicked links in this WebView
	 * instead of handing them to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Returns quietly until the details have been parsed, since the text and image come from bean.
	 * The text joins the title, the list item's description and the article URL, e.g. title T,
	 * description D and URL U give "T: DU -- 来自: " followed by the app name.
	 */
	private void share(boolean silent, String platform) {
		if (null == bean) {
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(res.getDrawableId("ic_launcher"), Constant.appName);

		oks.setText(title + ": " + commenListBean.getDescription()
				+ bean.getUrl() + " -- 来自: " + Constant.appName);
		oks.setImageUrl(bean.getThumb());
		// This setSilent(true) is replaced by setSilent(silent) below, so the argument decides;
		// the share button passes true.
		oks.setSilent(true);

		oks.setShareContentCustomizeCallback(new ShareContentCustomize());
		oks.setSilent(silent);
		// A null platform, which is what the share button passes, leaves the platform choice to
		// OnekeyShare.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.show(this);

	}

	private static String TAG = "CommonDetailsActivity";
	private ImageView back;
	private MCResource res;
	private TextView title_tv;
	private String title;
	private ImageView imgv;
	private String id = "";
	private ImageView collect_ibt;
	private LinearLayout share_linlayout;
	private LinearLayout comment_linlayout;
	/**
	 * Null until a details reply parses, and set back to null when one fails to parse; share and
	 * setdata rely on it.
	 */
	private CommonListDetailsBean bean;
	private String img;
	/**
	 * Null until setdata runs, unlike catid, which starts empty.
	 */
	private String commentid;
	private CommonListBean commenListBean;
	private String catid = "";
	private String modelid = "";
	private ImageLoader imageLoar;
	private DisplayImageOptions options;
	private WebView webview;

}
