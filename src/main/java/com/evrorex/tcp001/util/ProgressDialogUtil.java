/*
 * Builds and shows a spinner progress dialog with the given title and message. The back key cannot
 * dismiss it, so the caller must dismiss the returned dialog when the work ends.
 */
package com.evrorex.tcp001.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 公用显示进度对话框
 *
 */
public class ProgressDialogUtil {

	public static ProgressDialog show(Context context, String tip, String message){
		ProgressDialog mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setTitle(tip);
		mpDialog.setMessage(message);
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		//设定key监听，屏蔽搜索键
		mpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the search key; every other key falls through to default
				// handling.
				if(keyCode == KeyEvent.KEYCODE_SEARCH){
					
					return true;
				}
				return false;
			}
		});
		
		if(!mpDialog.isShowing()){
			mpDialog.show();
		}
		return mpDialog;
	}
}
