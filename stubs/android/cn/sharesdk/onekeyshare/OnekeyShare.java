/*
 * Stand-in for the share SDK (ShareSDK, a social-sharing service): its one-click share panel.
 * show() runs the customize callback, then hands title, text and image URL to Android's
 * ACTION_SEND chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * What to share, set by the caller, and show(Context) to share it.
 */
public class OnekeyShare {

	private String title;
	private String text;
	private String imageUrl;
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;

	/** The SDK's progress notification; the chooser needs none, so it is ignored. */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** The SDK's share-without-editor switch; the chooser is always shown, so it is ignored. */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, this);
		}
		String body = text;
		if (!TextUtils.isEmpty(imageUrl)) {
			body = body + " " + imageUrl;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(send, title));
	}
}
