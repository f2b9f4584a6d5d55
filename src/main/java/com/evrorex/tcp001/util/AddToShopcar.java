package com.evrorex.tcp001.util;

import android.content.Context;
import android.util.Base64;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.bean.ShopcarBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart kept as one Base64 string of a serialized list under the "shopcarlist" key, in the same
 * form as the bookmarks.
 */
public class AddToShopcar {

	private static AddToShopcar instance;
	private List<ShopcarBean> mShopList;

	private AddToShopcar() {

	}

	public static AddToShopcar getInstance() {
		if (instance == null) {
			instance = new AddToShopcar();
		}
		return instance;
	}

	/**
	 * Returns -1 if an item with the same id is already in the cart, 1 on save, 0 on save failure.
	 * The stored list is read fresh each time; one that no longer reads counts as an empty cart,
	 * as ShopCar shows it.
	 */
	public int add(Context context, ShopcarBean CBean) {
		try {
			if (IApplication.getInstance().getStrValue("shopcarlist") != null) {
				mShopList = string2List(IApplication.getInstance().getStrValue(
						"shopcarlist"));
			} else {
				mShopList = new ArrayList<ShopcarBean>();
			}
		} catch (Exception e) {
			mShopList = new ArrayList<ShopcarBean>();
			e.printStackTrace();
		}

		if (mShopList.size() > 0) {

			for (int i = 0; i < mShopList.size(); i++) {

				// Items match by id, so adding the same product again raises its stored quantity.
				if (mShopList.get(i).getId().equals(CBean.getId())) {
					ShopcarBean item = mShopList.get(i);
					item.setNum(Integer.parseInt(item.getNum()) + Integer.parseInt(CBean.getNum()) + "");
					add(context, mShopList);
					return -1;
				}
			}
			return collectData(CBean);
		} else {
			return collectData(CBean);
		}

	}

	/**
	 * Replaces the whole stored cart with list and leaves mShopList unchanged. Returns 1 on
	 * success and 0 on IOException.
	 */
	public int add(Context context, List<ShopcarBean> list) {
		try {
			IApplication.getInstance().saveValue("shopcarlist",
					list2String(list));
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String list2String(List<ShopcarBean> list)
			throws IOException { // 将list转换为String对象
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 字节数组输出流
		ObjectOutputStream oos = new ObjectOutputStream(baos); // 对象输出流，将对象的输出流存放到字节数组中
		oos.writeObject(list); // 将list写入到对象输出流中
		String listString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)); // 利用base64将字节数组输出流中的数据转换成字符串

		oos.close();
		return listString;
	}

	public static List<ShopcarBean> string2List(String data)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {

		byte[] mByte = Base64.decode(data.getBytes(), Base64.DEFAULT); // 将字符串转换为byte数组
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte); // 字节数组输入流
		ObjectInputStream ois = new ObjectInputStream(bais); // 对象输入流，从字节数组中读取对象
		return (List<ShopcarBean>) ois.readObject(); // 将流转换为list

	}

	private int collectData(ShopcarBean CBean) {
		mShopList.add(CBean);
		try {
			IApplication.getInstance().saveValue("shopcarlist",
					list2String(mShopList));
			return 1;
		} catch (IOException e) {
			// Rolls back the add so memory and storage stay the same.
			mShopList.remove(CBean);
			e.printStackTrace();
		}
		return 0;
	}

}
