/*
 * Plays one recording, named by EXTRA_INPUT_FILE_NAME, with the effect the user taps. Each tap
 * stops whatever is playing through stopPlay, builds a new VoiceChangerPlayer on the same file and
 * plays the row's position as the effect number. The player lives in a static field, so stopPlay
 * works without an instance, and onPause calls it so the sound ends when the screen leaves. The
 * callbacks only log.
 */
package com.almefen.voicerecorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundplayer.IPlayerEvent;
import com.almefen.voicerecorder.soundplayer.VoiceChangerPlayer;

/**
 * Effect list for one recording. Tapping a row plays the recording with that row's effect.
 */
public class VoiceChangerActivity extends AppCompatActivity {
    /**
     * getSimpleName gives the tag that the tests filter the log by.
     */
    private static final String TAG = VoiceChangerActivity.class.getSimpleName();
    static final String EXTRA_INPUT_FILE_NAME = "inputFileName";

    /**
     * Static, so the adapter can stop it before it opens a dialog.
     */
    private static VoiceChangerPlayer player = null;

    private String mInputFileName;

    public static void startVoiceChangerActivity(Context context, String inputFileName) {
        Intent intent = new Intent(context, VoiceChangerActivity.class);
        intent.putExtra(EXTRA_INPUT_FILE_NAME, inputFileName);
        context.startActivity(intent);
    }

    public static void stopPlay() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * VoiceChangerActivityTest matches these logged texts word for word, so changing them breaks
     * those tests.
     */
    private IPlayerEvent mPlayerEvent = new IPlayerEvent() {
        @Override
        public void onStart() {
            Log.i(TAG, "play started.");
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStop(String inputFileName, String outputFileName) {
            Log.i(TAG, "play stopped.");
        }

        @Override
        public void onCompleted(String inputFileName, String outputFileName) {
            Log.i(TAG, "play completed.");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_changer);
        mInputFileName = getIntent().getStringExtra(EXTRA_INPUT_FILE_NAME);

        ListView listView = (ListView) findViewById(R.id.lv_voice_changer);
        listView.setAdapter(new VoiceChangerAdapter(this, mInputFileName));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without this, the old player would keep playing once its reference is replaced
                // below, with nothing left to stop it.
                stopPlay();
                player = new VoiceChangerPlayer(mPlayerEvent, mInputFileName);
                // The position is passed as the effect number, matching the name order in
                // VoiceChangerType.
                player.play(position);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlay();
    }
}
