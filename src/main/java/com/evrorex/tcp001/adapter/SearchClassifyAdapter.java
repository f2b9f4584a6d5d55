/*
 * Adds no behaviour of its own: rows, recycling and null handling all come from ClassAdapter,
 * under a separate type.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;

import com.evrorex.tcp001.bean.ClassBean;

import java.util.List;

/**
 * 搜索页的分类选择适配器，行与左侧菜单的分类相同
 * @ClassName: SearchClassifyAdapter 
 */
public class SearchClassifyAdapter extends ClassAdapter {

	public SearchClassifyAdapter(List<ClassBean> list, Context context) {
		super(list, context);
	}

}
