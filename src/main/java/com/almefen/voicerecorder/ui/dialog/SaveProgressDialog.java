/*
 * Popup of wrap-content size that shows the given content view centred over a parent view and has
 * no behaviour beyond showing.
 */
package com.almefen.voicerecorder.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * 保存音频文件时候的提示框
 *
 */
public class SaveProgressDialog extends PopupDialog 
{
	public SaveProgressDialog(Context context,View contentView)
	{
		super(context,contentView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 显示提示框
	 */
    public void showModelessDialog(View parentView)
    {
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}
