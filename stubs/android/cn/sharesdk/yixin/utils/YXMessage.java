/*
 * Stand-in for the share SDK's Yixin callback (a message handed back by the Yixin app); here it
 * only keeps the action and extras of the intent that brought it.
 */
package cn.sharesdk.yixin.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * A message from Yixin, built from the intent that opened the callback screen.
 */
public class YXMessage {

	private final String action;
	private final Bundle extras;

	public YXMessage(Intent intent) {
		action = intent.getAction();
		extras = intent.getExtras();
	}

	public String getAction() {
		return action;
	}

	public Bundle getExtras() {
		return extras;
	}
}
