/*
 * Keeps a bookmark list of CommonListBean items under the "collectlist" key in IApplication
 * storage, as a Java-serialised, Base64-encoded string, and adds items without duplicates. add
 * reloads the list through string2List, scans ids, then collectData appends and writes the list
 * back through list2String. The mCollectList field on the singleton is overwritten by each add, so
 * the stored string holds the real data.
 */
package com.evrorex.tcp001.util;

import android.content.Context;
import android.util.Base64;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.bean.CommonListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class AddToCollection {

	private static AddToCollection instance;
	/**
	 * Working copy, valid only from the load at the top of add until collectData saves it.
	 */
	private List<CommonListBean> mCollectList;

	private AddToCollection() {

	}

	public static AddToCollection getInstance() {
		if (instance == null) {
			instance = new AddToCollection();
		}
		return instance;
	}

	/**
	 * Returns -1 when the id is already stored, 1 when saved, 0 when saving failed. The list is
	 * reloaded from storage on every call, so the stored value is the source of truth; a stored
	 * value that no longer reads counts as no bookmarks.
	 */
	public int add(Context context, CommonListBean CBean) {
		try {
			if (IApplication.getInstance().getStrValue("collectlist") != null) {
				mCollectList = string2List(IApplication.getInstance()
						.getStrValue("collectlist"));
			} else {
				mCollectList = new ArrayList<CommonListBean>();
			}
		} catch (Exception e) {
			mCollectList = new ArrayList<CommonListBean>();
			e.printStackTrace();
		}

		// Both branches end in collectData; an empty list only skips the duplicate scan.
		if (mCollectList.size() > 0) {

			for (int i = 0; i < mCollectList.size(); i++) {

				// Ids are compared with equals outside the try, so a stored item whose id is null
				// throws here.
				if (mCollectList.get(i).getId().equals(CBean.getId())) {
					return -1;
				}
			}
			return collectData(CBean);
		} else {
			return collectData(CBean);
		}

	}

	public boolean add(List<CommonListBean> list) {
		return true;
	}

	/**
	 * Serialises the whole list, so the list and every CommonListBean in it must be Serializable.
	 * Base64.DEFAULT inserts line breaks, which the decode in string2List accepts.
	 */
	public static String list2String(List<CommonListBean> list)
			throws IOException { // 将list转换为String对象
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 字节数组输出流
		ObjectOutputStream oos = new ObjectOutputStream(baos); // 对象输出流，将对象的输出流存放到字节数组中
		oos.writeObject(list); // 将list写入到对象输出流中
		String listString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)); // 利用base64将字节数组输出流中的数据转换成字符串

		oos.close();
		return listString;
	}

	/**
	 * Reverses list2String. The cast is unchecked, so a stored list holding other element types
	 * only fails when those elements are used.
	 */
	public static List<CommonListBean> string2List(String data)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {

		byte[] mByte = Base64.decode(data.getBytes(), Base64.DEFAULT); // 将字符串转换为byte数组
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte); // 字节数组输入流
		ObjectInputStream ois = new ObjectInputStream(bais); // 对象输入流，从字节数组中读取对象
		return (List<CommonListBean>) ois.readObject(); // 将流转换为list

	}

	/**
	 * Appends, then rewrites the whole stored list. If serialising fails, the item is removed
	 * again so the field matches storage. Example: with two stored items, a third is appended, all
	 * three are saved and 1 is returned.
	 */
	private int collectData(CommonListBean CBean) {
		mCollectList.add(CBean);
		try {
			IApplication.getInstance().saveValue("collectlist",
					list2String(mCollectList));
			return 1;
		} catch (IOException e) {
			mCollectList.remove(CBean);
			e.printStackTrace();
		}
		return 0;
	}

}
