/*
 * Stand-in for the share SDK (ShareSDK, a social-sharing service): the hook that lets the app
 * change what is shared just before it goes out.
 */
package cn.sharesdk.onekeyshare;

/**
 * Called by OnekeyShare.show for the platform being shared to (null when none was set).
 */
public interface ShareContentCustomizeCallback {

	void onShare(String platform, OnekeyShare oks);
}
