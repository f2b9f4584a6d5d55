/*
 * Stand-in for the share SDK's Yixin callback screen: created, it passes a YXMessage built from
 * its intent to onReceiveMessageFromYX and finishes.
 */
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen the Yixin app returns to; subclasses override onReceiveMessageFromYX.
 */
public class YixinHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onReceiveMessageFromYX(new YXMessage(getIntent()));
		finish();
	}

	public void onReceiveMessageFromYX(YXMessage message) {
	}
}
