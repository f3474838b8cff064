package com.almefen.voicerecorder.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's dialogs: a focusable popup window over the activity that opened it.
 */
public class PopupDialog extends PopupWindow {
    private Context mContext;

    public PopupDialog(Context context, View contentView, int width, int height) {
        super(contentView, width, height, true);
        mContext = context;
        // The activity's window is dimmed only while the dialog shows.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBackgroundAlphaValue(1.0f);
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public void setWindowBackgroundAlphaValue(float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
