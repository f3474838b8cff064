/*
 * Saves a recording through the voice-changer pipeline by reusing the inherited player. When an
 * output file name is given, the sound system is created with a WAV writer output, so the
 * processed sound goes to that file. Calling play starts the inherited playback and then opens a
 * modeless progress dialog over the activity's content view. The completion callback forwards both
 * file names to the listener and dismisses that dialog on the main thread, while the stop callback
 * only forwards the names.
 */
package com.almefen.voicerecorder.soundsave;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundplayer.IPlayerEvent;
import com.almefen.voicerecorder.soundplayer.VoiceChangerPlayer;
import com.almefen.voicerecorder.ui.dialog.SaveProgressDialog;
import com.almefen.voicerecorder.voicechanger.FModInitFlags;
import com.almefen.voicerecorder.voicechanger.FModOutputType;

public class VoiceChangerSave extends VoiceChangerPlayer {
    private String mOutputFileName = null;
    private Context mContext = null;
    private SaveProgressDialog saveProgressDialog;

    public VoiceChangerSave(Context context, IPlayerEvent event, String inputFileName, String outputFileName) {
        super(event, inputFileName);

        this.mOutputFileName = outputFileName;
        this.mContext = context;
    }

    /**
     * The output name's bytes are prepared before init because init receives them as
     * extradriverdata, and setOutput is called ahead of init. The name is encoded as UTF-8,
     * falling back to the platform default encoding if that throws; with no output name the
     * inherited field is left as it was.
     */
    @Override
    protected void init(){
        if (mOutputFileName != null) {
            try {
                extradriverdata = mOutputFileName.getBytes("UTF-8");
            } catch (Exception e) {
                extradriverdata = mOutputFileName.getBytes();
            }
        }
        mSystem = com.almefen.voicerecorder.voicechanger.System.create();
        if (mOutputFileName != null){
            // the WAV writer output writes the processed sound to the output file
            mSystem.setOutput(FModOutputType.FMOD_OUTPUTTYPE_WAVWRITER);
        }
        result = mSystem.init(32, FModInitFlags.FMOD_INIT_NORMAL, extradriverdata);

        masterChannelGroup = mSystem.getMasterChannelGroup();
        createSoundEffects();
    }

    @Override
    public void play(int position) {
        super.play(position);
        showSaveProgressDialog();
    }

    @Override
    protected void onStop() {
        if (playerEvent != null) {
            playerEvent.onStop(mInputFileName, mOutputFileName);
        }
    }

    @Override
    protected void onCompleted() {
        if (playerEvent != null) {
            playerEvent.onCompleted(mInputFileName, mOutputFileName);
        }
        // Posted to the main looper so the dismissal runs on the UI thread, whatever thread
        // delivers the completion.
        if (saveProgressDialog != null)
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            saveProgressDialog.dismiss();
                        }
                    });
    }

    /**
     * Requires mContext to be an Activity, since it is cast to reach the window whose content view
     * anchors the dialog; any other Context throws ClassCastException here.
     */
    private void showSaveProgressDialog() {
        Activity currentActivity = (Activity)mContext;
        LayoutInflater vi = LayoutInflater.from(mContext.getApplicationContext());
        View convertView = vi.inflate(R.layout.dialog_save_progress, null);
        saveProgressDialog = new SaveProgressDialog(mContext, convertView);
        View view = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        saveProgressDialog.showModelessDialog(view);
    }
}
