/*
 * Dialog that sends a recording by email, Gmail or Bluetooth. Each share item first dismisses the
 * dialog. If an effect type was set with setVoiceChangerType, VoiceChangerSave renders the
 * recording with that effect into a temporary file, and on completion a Runnable posted to the
 * main looper shows a toast and hands that file to ShareSound; otherwise the original file is
 * shared directly. The messages item and the close button only dismiss. saveSound renders to the
 * temporary file the same way, then dismisses, shows a toast and deletes the file.
 */
package com.almefen.voicerecorder.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.share.ShareSound;
import com.almefen.voicerecorder.soundplayer.IPlayerEvent;
import com.almefen.voicerecorder.soundsave.VoiceChangerSave;
import com.almefen.voicerecorder.units.FileUnits;

/**
 * 分享音频文件对话框
 */

public class ShareDialog extends PopupDialog 
{
	private LinearLayout shareItemEmail;
	private LinearLayout shareItemMessages;
	private LinearLayout shareItemBluetooth;
	private LinearLayout shareItemGmail;
	private ImageButton close;
	
	/**
	 * Effect to apply before sharing; -1 means mShareFilePath is shared as it is.
	 */
	private int mVoiceChangerType;
	private String mShareFilePath;
	private Activity mActivity;
	
	public ShareDialog(Activity activity, View contentView, String shareFilePath)
	{
		super(activity, contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mActivity = activity;
		mShareFilePath = shareFilePath;
		initUI(contentView);
		initData();
		// Set after initData, but the listeners read this field only when clicked, so a later
		// setVoiceChangerType call still decides whether the effect is rendered.
		mVoiceChangerType = -1;
	}

	private void initData()
	{
		//email
		shareItemEmail.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				// The dialog is dismissed before rendering starts, so the share action arrives
				// later from the completion callback with no dialog on screen.
				dismiss();
				if (mVoiceChangerType != -1)
				{
					final String tempFileName = FileUnits.getTempRecordOutputFileName(ShareDialog.this.getContext(), mVoiceChangerType);
					VoiceChangerSave saveFile = new VoiceChangerSave(getContext(), 
		                		new IPlayerEvent() 
		                {
							@Override
							public void onCompleted(final String inputFileName, final String outputFileName) 
							{
								// Posting to the main looper makes the toast and the ShareSound
								// call run on the UI thread whatever thread calls onCompleted.
								new Handler(Looper.getMainLooper()).post(new Runnable() 
								{
									@Override
									public void run() 
									{
										Toast.makeText(getContext().getApplicationContext(),
												getContext().getString(R.string.save_as_completed), Toast.LENGTH_SHORT).show();
										ShareSound shareSound = new ShareSound(mActivity);
										// Subject and body append the temporary file's name to the
										// email_title and email_contents strings.
										shareSound.shareToEmail(null, 
												mActivity.getString(R.string.email_title) + FileUnits.getFileName(tempFileName), 
												mActivity.getString(R.string.email_contents) + FileUnits.getFileName(tempFileName), tempFileName);
									}
								});
							}
							@Override
							public void onPaused(){}
							@Override
							public void onStart(){}
							@Override
							public void onStop(String inputFileName, String outputFileName){}
		            	},mShareFilePath,tempFileName);
					saveFile.play(mVoiceChangerType);
				}
				else
				{
					// With no effect set, the recording path is shared without any rendering.
					ShareSound shareSound = new ShareSound(mActivity);
					shareSound.shareToEmail(null, 
							mActivity.getString(R.string.email_title) + FileUnits.getFileName(mShareFilePath), 
							mActivity.getString(R.string.email_contents) + FileUnits.getFileName(mShareFilePath), mShareFilePath);		
				}
			}
		});
		
		//message
		shareItemMessages.setOnClickListener(new View.OnClickListener() 
		{
			// Only closes the dialog; nothing is sent.
			public void onClick(View view) 
			{
				dismiss();
			}
		});
		
		//Bluetooth
		shareItemBluetooth.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dismiss();
				if (mVoiceChangerType != -1)
				{
					final String tempFileName = FileUnits.getTempRecordOutputFileName(ShareDialog.this.getContext(), mVoiceChangerType);
					VoiceChangerSave saveFile = new VoiceChangerSave(getContext(), 
		                		new IPlayerEvent() 
		                {
							@Override
							public void onCompleted(final String inputFileName, final String outputFileName) 
							{
								new Handler(Looper.getMainLooper()).post(new Runnable() 
								{
									@Override
									public void run() 
									{
										Toast.makeText(getContext().getApplicationContext(),
												getContext().getString(R.string.save_as_completed), Toast.LENGTH_SHORT).show();
										ShareSound shareSound = new ShareSound(mActivity);
										shareSound.shareToBluetooth(tempFileName);	
									}
								});
							}
							@Override
							public void onPaused(){}
							@Override
							public void onStart(){}
							@Override
							public void onStop(String inputFileName, String outputFileName){}
		            	},mShareFilePath,tempFileName);
					saveFile.play(mVoiceChangerType);
				}
				else
				{
					ShareSound shareSound = new ShareSound(mActivity);
					shareSound.shareToBluetooth(mShareFilePath);	
				}
			}
		});
		
		//Gmail
		shareItemGmail.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dismiss();
				if (mVoiceChangerType != -1)
				{
					final String tempFileName = FileUnits.getTempRecordOutputFileName(ShareDialog.this.getContext(), mVoiceChangerType);
					// Unlike the email and Bluetooth paths, this one deletes any existing file at
					// the temporary path before rendering into that same path.
					FileUnits.deleteFile(tempFileName);
					VoiceChangerSave saveFile = new VoiceChangerSave(getContext(), 
		                		new IPlayerEvent() 
		                {
							@Override
							public void onCompleted(final String inputFileName, final String outputFileName) 
							{
								new Handler(Looper.getMainLooper()).post(new Runnable() 
								{
									@Override
									public void run() 
									{
										Toast.makeText(getContext().getApplicationContext(),
												getContext().getString(R.string.save_as_completed), Toast.LENGTH_SHORT).show();
										ShareSound shareSound = new ShareSound(mActivity);
										shareSound.shareToGmail(null, 
												mActivity.getString(R.string.email_title) + FileUnits.getFileName(tempFileName), 
												mActivity.getString(R.string.email_contents) + FileUnits.getFileName(tempFileName), tempFileName);
									}
								});
							}
							@Override
							public void onPaused(){}
							@Override
							public void onStart(){}
							@Override
							public void onStop(String inputFileName, String outputFileName){}
		            	},mShareFilePath,tempFileName);
					saveFile.play(mVoiceChangerType);
				}
				else
				{
					ShareSound shareSound = new ShareSound(mActivity);
					shareSound.shareToGmail(null, 
							mActivity.getString(R.string.email_title) + FileUnits.getFileName(mShareFilePath), 
							mActivity.getString(R.string.email_contents) + FileUnits.getFileName(mShareFilePath), mShareFilePath);		
				}
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dismiss();
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initUI(View contentView)
	{
		//获取控件
		shareItemEmail = (LinearLayout) contentView.findViewById(R.id.share_to_email);
		shareItemMessages = (LinearLayout) contentView.findViewById(R.id.share_to_messages);
		shareItemBluetooth = (LinearLayout) contentView.findViewById(R.id.share_to_bluetooth);
		shareItemGmail = (LinearLayout) contentView.findViewById(R.id.share_to_gmail);
		close = (ImageButton) contentView.findViewById(R.id.share_to_close);
	}
	
	/**
	 * 设置分享录音的变声类型
	 * 
	 */
	public void setVoiceChangerType(int voiceChangerType)
	{
		mVoiceChangerType = voiceChangerType;
	}

	/**
	 * 保存音频文件
	 * 
	 */
	public void saveSound(final String srcFileName)
	{
		// Renders srcFileName with the current effect into a temporary file that is deleted once
		// done; the caller sees completion only as the dialog closing and a toast.
		final String tempFileName = FileUnits.getTempRecordOutputFileName(getContext(), mVoiceChangerType);
		VoiceChangerSave saveFile = new VoiceChangerSave(getContext(), 
        		new IPlayerEvent() 
        {
			@Override
			public void onCompleted(String inputFileName, String outputFileName) 
			{
				new Handler(Looper.getMainLooper()).post(new Runnable() 
				{
					@Override
					public void run() 
					{
						//保存完成，退出
						dismiss();
						Toast.makeText(getContext().getApplicationContext(),
								getContext().getString(R.string.save_as_completed), Toast.LENGTH_SHORT).show();
					}
				});
				// The delete runs on the callback's thread right after posting, so it can happen
				// before the posted dismiss and toast run.
				FileUnits.deleteFile(tempFileName);
			}
			@Override
			public void onPaused(){}
			@Override
			public void onStart(){}
			@Override
			public void onStop(String inputFileName, String outputFileName){}
    	},srcFileName,tempFileName);
		saveFile.play(mVoiceChangerType);
	}

	/**
	 * 显示分享对话框
	 */
    public void showModelessDialog(View parentView) 
    {
        // Centred over parentView with no offset.
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}
