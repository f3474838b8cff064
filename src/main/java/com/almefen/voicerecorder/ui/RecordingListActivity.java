/*
 * Shows the recordings found in the folder passed as EXTRA_DIRECTORY. onCreate collects the
 * matching files sorted by modification time and hands them to RecordingListAdapter, which holds
 * the player. onPause stops that player so nothing keeps playing after the screen leaves.
 */
package com.almefen.voicerecorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundplayer.VoiceChangerPlayer;
import com.almefen.voicerecorder.units.FileUnits;

import java.io.File;
import java.util.TreeMap;

/**
 * Lists the saved recordings, the .wav files directly in one folder, oldest first.
 */
public class RecordingListActivity extends AppCompatActivity {
    /**
     * The key is shared by the starter below and by the tests that read the extra back.
     */
    static final String EXTRA_DIRECTORY = "directory";

    private RecordingListAdapter mAdapter;

    public static void startRecordingListActivity(Context context, String directory) {
        Intent intent = new Intent(context, RecordingListActivity.class);
        intent.putExtra(EXTRA_DIRECTORY, directory);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);

        // Keyed by last-modified time, so the list runs from the oldest file to the newest.
        TreeMap<Long, String> filesList = new TreeMap<Long, String>();
        // Only regular files ending in .wav count, so subfolders and other files, such as .raw
        // files, are skipped.
        for (File file : new File(getIntent().getStringExtra(EXTRA_DIRECTORY)).listFiles()) {
            if (file.isFile() && file.getName().endsWith(".wav"))
                filesList.put(FileUnits.getLastModified(file.getAbsolutePath()), file.getAbsolutePath());
        }

        mAdapter = new RecordingListAdapter(this, filesList);
        ((ListView) findViewById(R.id.lv_recording_list)).setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter's player can be null, hence the check before stopping it.
        VoiceChangerPlayer player = mAdapter.getVoiceChangePlayer();
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
