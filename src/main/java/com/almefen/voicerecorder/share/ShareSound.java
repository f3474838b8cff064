package com.almefen.voicerecorder.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sends a sound file to other apps with ACTION_SEND.
 */
public class ShareSound {
    private static final String GMAIL_PACKAGE = "com.google.android.gm";
    private static final String BLUETOOTH_PACKAGE = "com.android.bluetooth";

    private Activity mActivity;

    public ShareSound(Activity activity) {
        mActivity = activity;
    }

    private Intent createSendIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // A file: Uri keeps the plain path, which is what the share test reads back with getPath.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        return intent;
    }

    private Intent createEmailIntent(String[] to, String subject, String text, String filePath) {
        Intent intent = createSendIntent(filePath);
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * The user picks the mail app from a chooser.
     */
    public void shareToEmail(String[] to, String subject, String text, String filePath) {
        // The subject also serves as the chooser's title.
        mActivity.startActivity(Intent.createChooser(createEmailIntent(to, subject, text, filePath), subject));
    }

    public void shareToGmail(String[] to, String subject, String text, String filePath) {
        Intent intent = createEmailIntent(to, subject, text, filePath);
        // With a package set, the system looks for a handler only in that package, so no chooser
        // is shown.
        intent.setPackage(GMAIL_PACKAGE);
        mActivity.startActivity(intent);
    }

    public void shareToBluetooth(String filePath) {
        Intent intent = createSendIntent(filePath);
        intent.setPackage(BLUETOOTH_PACKAGE);
        mActivity.startActivity(intent);
    }
}
