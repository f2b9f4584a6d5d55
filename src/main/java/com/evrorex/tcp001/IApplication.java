package com.evrorex.tcp001;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: created first, it holds the image loader and the one preferences file the
 * screens share (login state, user data, favourites and cart).
 */
public class IApplication extends Application {

	private static IApplication instance;
	public static ImageLoader imageLoader;
	private SharedPreferences preferences;

	public static IApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because Constant and other static readers call getInstance, which returns null
		// until this runs.
		instance = this;
		preferences = getSharedPreferences("tcp001", Context.MODE_PRIVATE);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
	}

	/** The stored text, or null when the key was never saved. */
	public String getStrValue(String key) {
		return preferences.getString(key, null);
	}

	public boolean getBooleanValue(String key) {
		// A key never saved reads as false.
		return preferences.getBoolean(key, false);
	}

	public void saveValue(String key, String value) {
		// commit writes to disk on the calling thread before it returns.
		preferences.edit().putString(key, value).commit();
	}

	public void saveValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
