/*
 * Dialog that saves a recording with a chosen voice effect under a name the user can edit. initUI
 * finds the name field and buttons. initData then fills in a default name of effect name plus
 * formatted time, focuses the field and asks for the keyboard 200 ms later through a main-looper
 * Handler. Save cleans the name, builds the output path, checks that the source exists and the
 * target does not, then starts VoiceChangerSave and closes at once. When rendering completes, the
 * raw source is copied on a new thread and a toast is posted through the same Handler.
 */
package com.almefen.voicerecorder.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundplayer.IPlayerEvent;
import com.almefen.voicerecorder.soundplayer.VoiceChangerType;
import com.almefen.voicerecorder.soundsave.VoiceChangerSave;
import com.almefen.voicerecorder.units.FileUnits;

import java.io.File;

/**
 * 保存音频文件名称设置 保存时候系统自动生成一个名称： <预设名称> + <当前系统时间>
 */

public class SaveAsDialog extends PopupDialog 
{
	private final static int MSG_SHOW_INPUT_KEYBOARD = 0;
	private final static int MSG_SHOW_TOAST = 1;

	private View parentView;
	private EditText etFileName;
	private TextView tvSave;
	private TextView tvCancel;
	private String mSourceFileName;
	private int mVoiceChangerType;
	
	/**
	 * Bound to the main looper, so keyboard and toast requests sent from any thread are carried
	 * out on the UI thread; msg.obj holds the view to focus or the toast text.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			case MSG_SHOW_INPUT_KEYBOARD:
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput((View) msg.obj, InputMethodManager.SHOW_IMPLICIT);
				break;

				case MSG_SHOW_TOAST:
				{
					String text = (String)msg.obj;
					Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				}
				break;
				
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};
	
	public SaveAsDialog(Context context,View contentView,String srcFileName,int voiceChangerType)
	{
		super(context, contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSourceFileName = srcFileName;
		mVoiceChangerType = voiceChangerType;
		initUI(contentView);
		initData();
	}

	/**
	 * 判断字符是否为可保留的普通字符（emoji 等代理字符返回 false）
	 */
	private static boolean isNotEmojiCharacter(char codePoint) 
	{  
        // Each argument is one UTF-16 char, so both halves of a surrogate pair (0xD800 to 0xDFFF)
        // fall outside every range and are rejected. So are 0xFFFE, 0xFFFF and control characters
        // other than NUL, tab, LF and CR.
        return (codePoint == 0x0) ||  
                (codePoint == 0x9) ||  
                (codePoint == 0xA) ||  
                (codePoint == 0xD) ||  
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||  
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||  
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));  
    }
	
	private void showInputKeyboard(View view)
	{
		Message msg = new Message();
		msg.what = MSG_SHOW_INPUT_KEYBOARD;
		msg.obj = view;
		// Sent with a 200 ms delay rather than called directly, so on the main thread the request
		// runs only after the constructor and the caller's showModelessDialog have returned.
		mMainHandler.sendMessageDelayed(msg, 200);
	}
	
	private void saveRawWavFile(final String srcFileName, final String dstFileName)
	{
    	// The copy runs on its own thread so the completion callback returns without waiting for
    	// file I/O; nothing reports whether the copy succeeded.
    	new Thread(new Runnable() 
    	{
			@Override
			public void run() 
			{
				FileUnits.copyFile(srcFileName, dstFileName, true);
			}
		}).start();
	}
	
	private void showSaveSuccess(String info) 
	{
		Message msg = new Message();
		msg.what = MSG_SHOW_TOAST;
		msg.obj = info;
		mMainHandler.sendMessage(msg);
	}
	
	private String filterInvalidCharacters(String filePath)
	{
		//过滤掉"\n" "\r" "\t"，并把"/"替换为"-"
		String newFilePath = filePath;
	    // Example: "take 1/a\n" becomes "take 1-a", because line breaks and tabs are removed and
	    // slashes become hyphens so the name cannot add a directory level.
	    newFilePath = newFilePath.replace("\n", "");
		newFilePath = newFilePath.replace("\r", "");
		newFilePath = newFilePath.replace("/", "-");
		newFilePath = newFilePath.replace("\t", "");
		
		StringBuilder sb = new StringBuilder();
		for (int i=0;i<newFilePath.length();i++)
		{  
		    char temp = newFilePath.charAt(i);
		    if (isNotEmojiCharacter(temp)) 
		    {  
		        sb.append(temp);
		    }  
		}
		return sb.toString();
	}

	private void initData()
	{
		//设置默认名称和焦点
		etFileName.setText(VoiceChangerType.toString(getContext().getApplicationContext(), mVoiceChangerType) + " " + FileUnits.getFormattedTime());
		etFileName.setFocusable(true);
		etFileName.setFocusableInTouchMode(true);
		etFileName.requestFocus();
		etFileName.findFocus();
		
		showInputKeyboard(etFileName);
		
		//取消
		tvCancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dismiss();
			}
		});
		
		//保存
		tvSave.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				String outputFileName = null;
				String newName = etFileName.getText().toString();
				newName = filterInvalidCharacters(newName);
				
				// A name that is empty after filtering, such as one made only of emoji, falls back
				// to FileUnits' default output name for this effect.
				if (TextUtils.isEmpty(newName)) 
				{
					outputFileName = FileUnits.getDefaultSaveAsOutputFileName(getContext(),
							VoiceChangerType.toString(getContext().getApplicationContext(), mVoiceChangerType));
				}
				else
				{
					outputFileName = FileUnits.getRecordingOutputDirectory(getContext()) 
							+ File.separator + newName + ".wav";
				}

				// 当前源文件
				File sourceFile = new File(mSourceFileName);
				// A missing source closes the dialog, while an existing target only shows a toast
				// and leaves the dialog open so the name can be changed.
				if (!sourceFile.exists()) 
				{
					Toast.makeText(getContext().getApplicationContext(),
            				getContext().getString(R.string.save_as_srcfile_error),
            				Toast.LENGTH_SHORT).show();
					dismiss();
					return;
				}
				
				//预设的目标文件是否已存在
				File destFile = new File(outputFileName);
				if (destFile.exists()) 
				{
					Toast.makeText(getContext().getApplicationContext(),
            				getContext().getString(R.string.save_as_dstfile_exists),
            				Toast.LENGTH_SHORT).show();
					return;
				}
				
                VoiceChangerSave saveFile = new VoiceChangerSave(getContext(), 
                		new IPlayerEvent() 
                {
					@Override
					public void onCompleted(final String inputFileName, final String outputFileName) 
					{
						//保存原始wav文件
						String rawWavFileName = FileUnits.removeSuffixName(outputFileName) + ".raw";
						saveRawWavFile(mSourceFileName, rawWavFileName);
						
						showSaveSuccess(getContext().getString(R.string.save_as_completed));
					}
					@Override
					public void onPaused(){}
					@Override
					public void onStart(){}
					@Override
					public void onStop(String inputFileName, String outputFileName){}
            	},mSourceFileName,outputFileName);
                // play starts rendering the effect into outputFileName and the dialog is dismissed
                // straight away, so the success toast arrives through the Handler after the dialog
                // is gone.
                saveFile.play(mVoiceChangerType);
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
		etFileName = (EditText) contentView.findViewById(R.id.et_edit_contents);
		//保存按钮
		tvSave = (TextView) contentView.findViewById(R.id.tv_save);
		//取消按钮
		tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
	}

	/**
	 * 显示输入提示框
	 */
    public void showModelessDialog(View parentView) 
    {
        // parentView only anchors the popup, which is centred with no offset.
        this.parentView = parentView;
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}
