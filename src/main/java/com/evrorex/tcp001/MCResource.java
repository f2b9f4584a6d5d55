package com.evrorex.tcp001;

import android.content.Context;

/**
 * Looks up resource ids by name, so screens and adapters name their layouts, views and drawables.
 */
public class MCResource {

	private static MCResource instance;
	private final Context context;

	private MCResource(Context context) {
		// Application context, so the shared instance holds no Activity past its life.
		this.context = context.getApplicationContext();
	}

	public static MCResource getInstance(Context context) {
		if (instance == null) {
			instance = new MCResource(context);
		}
		return instance;
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
