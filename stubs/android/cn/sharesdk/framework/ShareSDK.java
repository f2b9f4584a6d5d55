/*
 * Stand-in for the share SDK (ShareSDK, a social-sharing service): only the entry point the app
 * calls. Sharing itself goes through Android's ACTION_SEND chooser (see OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * The share SDK's entry point; the stand-in needs no set-up.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
