/*
 * Shows shopping cart rows with name, description, quantity, price, thumbnail and a checkbox,
 * tracking each row's checked state in the public mChecked list. Row views are cached per position
 * in map instead of being recycled, and each checkbox click writes its state into mChecked at that
 * position. setChooseAll shows every box checked without touching mChecked, and turning it off
 * shows the stored values again. The list must keep the size it had at construction, since
 * mChecked holds one entry per item then.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.bean.ShopcarBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车适配器
 * @ClassName: ShopCarAdapter 
 */
public class ShopCarAdapter extends BaseAdapter {

	private Context context;
	private MCResource res;
	private List<ShopcarBean> mList;
	private LayoutInflater inflater;
	private ShopcarBean bean;
	private DisplayImageOptions options;
	/**
	 * One Boolean per row, all false at start; outside code may read it to find which items were
	 * chosen.
	 */
	public List<Boolean> mChecked;
	/**
	 * While true, getView forces every checkbox on; mChecked is left as is.
	 */
	public boolean isChooseAll;
	public ShopCarAdapter(Context context, List<ShopcarBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		res = MCResource.getInstance(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showStubImage(res.getDrawableId("ymhdefault"))
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(res.getDrawableId("ymhdefault"))
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.EXACTLY)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(res.getDrawableId("ymhdefault"))
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
				.imageScaleType(ImageScaleType.EXACTLY).build();
		mChecked = new ArrayList<Boolean>();
		// An empty or null list leaves mChecked empty.
		if (getCount() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                    mChecked.add(false);
            }
        }
	}

	/**
	 * Redraws at once so every visible row picks up the new setting.
	 */
	public void setChooseAll(boolean isChooseAll) {
        this.isChooseAll = isChooseAll;
        notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Grows by one view per position ever shown and is not cleared in this class, so every built
	 * row stays in memory.
	 */
	HashMap<Integer, View> map = new HashMap<Integer, View>();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// The view cache replaces convertView recycling, which keeps each checkbox listener tied
		// to its own position.
		if (map.get(position) == null) {
			holder = new ViewHolder();
			view = inflater.inflate(res.getLayoutId("shopcaritem"), null);
			holder.name = (TextView) view.findViewById(res.getViewId("name"));
			holder.des = (TextView) view.findViewById(res.getViewId("des"));
			holder.money = (TextView) view.findViewById(res.getViewId("money"));
			holder.img = (ImageView) view.findViewById(res.getViewId("img"));
			holder.choose = (CheckBox) view.findViewById(res
					.getViewId("choose"));
			holder.num = (EditText) view.findViewById(res.getViewId("num"));
			map.put(position, view);
			holder.choose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					// position is the final parameter captured when the view was first built,
					// which matches the cache key, so the flag goes to the right row.
					mChecked.set(position, cb.isChecked());
				}
			});
			view.setTag(holder);
		} else {
			view = map.get(position);
			holder = (ViewHolder) view.getTag();
		}
		if (isChooseAll) {
			holder.choose.setChecked(true);
		} else {
			// Reapplies the stored state on each bind, so clearing choose-all restores the user's
			// own choices.
			holder.choose.setChecked(mChecked.get(position));
		}
		holder.name.setText(mList.get(position).getName());
		holder.des.setText(mList.get(position).getDes());
		// Quantity edits typed into this field are not written back to the bean in this class.
		holder.num.setText(mList.get(position).getNum());
		holder.money.setText("￥" + mList.get(position).getPrice());
		IApplication.imageLoader.displayImage(mList.get(position)
				.getUrl(), holder.img, options);
		return view;
	}

	class ViewHolder {
		TextView name;
		TextView des;
		TextView money;
		ImageView img;
		CheckBox choose;
		EditText num;
	}

}
