/*
 * Main recording screen: one tap on the recorder panel starts the shared AudioRecorder writing to
 * a file name fetched in onCreate, shows the recording status and starts a one-second elapsed-time
 * display. The next tap stops recording, resets the view and opens the voice-changer screen on
 * that same file. The toggle reads mIsRecording, which only the recorder's onStart and onStop
 * callbacks change, not the tap itself. When the recorder stops, its output is copied to a sibling
 * file with a .raw suffix. Pausing the activity while the recorder reports Recording stops it
 * without opening the voice changer.
 */
package com.almefen.voicerecorder.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundrecorder.AudioRecorder;
import com.almefen.voicerecorder.soundrecorder.IRecorderEvent;
import com.almefen.voicerecorder.soundrecorder.RecorderStatus;
import com.almefen.voicerecorder.units.FileUnits;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    private String mRecorderOutputFile;
    /**
     * True from the recorder's onStart callback until its onStop callback; the panel click uses it
     * to choose between starting and stopping.
     */
    private boolean mIsRecording;

    private RelativeLayout mToolbarListPanel;
    private ImageButton mToolbarList;

    private RelativeLayout mToolbarGiftBoxPanel;
    private ImageButton mToolbarGiftBox;

    private LinearLayout mRecordingStatusPanel;
    private TextView mRecordingTimer;
    /**
     * Ticks once a second while recording; it is cancelled on stop and a new one is created each
     * time recording starts.
     */
    Timer recordingTimer;
    /**
     * Seconds elapsed since recording started, changed only on the UI thread by the timer task.
     */
    private int recordingUsedTime;


    private RelativeLayout mRecorderPanel;
    private TextView mRecordingHint;
    private ImageView mStartRecorder;



    View.OnClickListener mListOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecordingListActivity.startRecordingListActivity(MainActivity.this,
                    FileUnits.getRecordingOutputDirectory(MainActivity.this));
        }
    };

    View.OnClickListener mGiftBoxOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mToolbarListPanel = (RelativeLayout) findViewById(R.id.toolbar_list_panel);
        mToolbarList = (ImageButton) findViewById(R.id.toolbar_list);

        mToolbarGiftBoxPanel = (RelativeLayout) findViewById(R.id.toolbar_gift_box_panel);
        mToolbarGiftBox = (ImageButton) findViewById(R.id.toolbar_gift_box);

        mRecordingStatusPanel = (LinearLayout) findViewById(R.id.recording_status_panel);
        mRecordingTimer = (TextView) findViewById(R.id.tv_recording_timer);

        mStartRecorder = (ImageView) findViewById(R.id.ibtn_start_recorder);
        mRecordingHint = (TextView) findViewById(R.id.tv_recording_hint);
        mRecorderPanel = (RelativeLayout) findViewById(R.id.recorder_panel);
    }

    private void hideRecordingView() {
        mRecordingHint.setText(getString(R.string.recording_hint_start));
        mRecordingStatusPanel.setVisibility(View.GONE);
        mStartRecorder.setBackgroundResource(R.drawable.recording_start);
    }

    private void showRecordingView() {
        mRecordingHint.setText(getString(R.string.recording_hint_top));
        mRecordingStatusPanel.setVisibility(View.VISIBLE);
        mStartRecorder.setBackgroundResource(R.drawable.recording_stop);
    }

    private void startRecording() {
        // The listener is registered before start, so the recorder already has it when it reports
        // starting.
        AudioRecorder.getInstance().setListener(new IRecorderEvent() {
            @Override
            public void onStart() {
                mIsRecording = true;

            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop(String outputFileName) {
                mIsRecording = false;

                // The copy sits beside the recorded file under its suffix-free name plus .raw.
                String rawFileName = FileUnits.removeSuffixName(outputFileName) + ".raw";
                FileUnits.copyFile(outputFileName, rawFileName, true);
            }
        });
        AudioRecorder.getInstance().start(mRecorderOutputFile);

        showRecordingView();
        startRecordingTimer();
    }

    private void startVoiceChangerActivity(String inputFileName) {
        VoiceChangerActivity.startVoiceChangerActivity(MainActivity.this, inputFileName);
    }

    /**
     * The view and timer are reset first, then the recorder is stopped; mIsRecording is cleared
     * later by the recorder's onStop callback.
     */
    private void stopRecording() {
        hideRecordingView();

        stopRecordingTimer();
        AudioRecorder.getInstance().stop();
    }

    /**
     * Any earlier timer is cancelled first so two tasks never tick the same counter. The task runs
     * on the Timer's own thread, so each tick is handed to the UI thread, where the counter and
     * the TextView are updated together.
     */
    private void startRecordingTimer() {
        stopRecordingTimer();
        recordingUsedTime = 0;
        recordingTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordingUsedTime = recordingUsedTime + 1;
                        // Example: 3725 seconds gives hour 1, minute 62 % 60 = 2 and second 5,
                        // shown as 01:02:05. The first tick runs at delay 0, so the display starts
                        // at 00:00:01; hours are not wrapped, so past 99 they take three digits.
                        int hour = recordingUsedTime / 3600;
                        int minute = (recordingUsedTime / 60) % 60;
                        int second = recordingUsedTime % 60;

                        String txtHour = (hour < 10 ? "0" : "") + hour;
                        String txtMinute = (minute < 10 ? "0" : "") + minute;
                        String txtSecond = (second < 10 ? "0" : "") + second;

                        mRecordingTimer.setText(txtHour + ":" + txtMinute + ":" + txtSecond);
                    }
                });
            }
        };
        recordingTimer.schedule(task, 0, 1000);
    }

    /**
     * The cancelled Timer stays in the field; startRecordingTimer builds a new one, since a
     * cancelled Timer cannot be scheduled again.
     */
    private void stopRecordingTimer() {
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingUsedTime = 0;
        }
    }

    private void initData() {
        mIsRecording = false;

        mToolbarListPanel.setOnClickListener(mListOnClickListener);
        mToolbarList.setOnClickListener(mListOnClickListener);

        mToolbarGiftBoxPanel.setOnClickListener(mGiftBoxOnClickListener);
        mToolbarGiftBox.setOnClickListener(mGiftBoxOnClickListener);

        // Taps on the whole panel toggle recording, and the stopping tap also launches the voice
        // changer with the file just recorded.
        mRecorderPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mIsRecording) {
                    startRecording();
                } else {
                    stopRecording();
                    startVoiceChangerActivity(mRecorderOutputFile);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();

        // Assigned after initData; the click handlers read it only when tapped, by which time it
        // is set.
        mRecorderOutputFile = FileUnits.getCurrentRecordingOutputFileName(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(MainActivity.TAG, "onStart called.");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(MainActivity.TAG, "onRestart called.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(MainActivity.TAG, "onResume called.");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Recording is stopped only when the recorder reports Recording, so a pause while it is
        // idle leaves it untouched; the voice changer is not opened on this path.
        if (AudioRecorder.getInstance().getRecorderStatus() == RecorderStatus.Recording) {
            stopRecording();
        }
        Log.i(MainActivity.TAG, "onPause called.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(MainActivity.TAG, "onStop called.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(MainActivity.TAG, "onDestory called.");
    }
}
