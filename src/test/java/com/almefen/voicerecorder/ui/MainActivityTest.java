/*
 * Runs the launcher screen under Robolectric with a fake microphone that yields the ramp signal at
 * real-time speed. A first tap on the recorder panel starts recording and changes the hint and
 * status panel. A second tap stops it; the WAV is then read back sample by sample and compared to
 * its .raw copy, and the voice changer is expected to open on it. Pausing mid-recording must stop
 * the recorder without opening the voice changer, and the list button must open the recording list
 * on the output folder.
 */
package com.almefen.voicerecorder.ui;

import static com.almefen.voicerecorder.TestSupport.readWav;
import static com.almefen.voicerecorder.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundrecorder.AudioRecorder;
import com.almefen.voicerecorder.soundrecorder.RecorderStatus;
import com.almefen.voicerecorder.units.FileUnits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private String recording;

    /** A microphone that gives the ramp signal in real time. */
    private static class RampMicrophone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts samples across reads, so the ramp continues unbroken from one buffer to the next.
         */
        private int next;

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            for (int i = 0; i < sizeInShorts; i++)
                audioData[offsetInShorts + i] = (short) (next++ * 31);
            try {
                // Sleeps as long as the samples last at 44100 Hz; for example, 2048 samples take
                // 46 ms. This lets the recording timer see real time pass.
                Thread.sleep(sizeInShorts * 1000L / 44100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return sizeInShorts;
        }
    }

    @Before
    public void setUp() {
        // Installed before the activity is built so the recorder reads the ramp; tearDown clears
        // it for other test classes.
        ShadowAudioRecord.setSource(new RampMicrophone());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        recording = FileUnits.getCurrentRecordingOutputFileName(activity);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sample i must equal i * 31 cut to 16 bits, so a dropped, repeated or reordered buffer
     * anywhere in the file fails the check; readWav also checks the header sizes.
     */
    private void checkRecording() throws Exception {
        short[] samples = readWav(recording);
        assertTrue(samples.length > 0);
        for (int i = 0; i < samples.length; i++)
            assertEquals((short) (i * 31), samples[i]);
    }

    @Test
    public void startShowsToolbarButtonsAndRecorderPanel() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_gift_box).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ibtn_start_recorder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recording_status_panel).getVisibility());
        assertEquals(activity.getString(R.string.recording_hint_start), text(R.id.tv_recording_hint));
    }

    @Test
    public void tapRecordsAndSecondTapOpensVoiceChangerOnTheRecording() throws Exception {
        activity.findViewById(R.id.recorder_panel).performClick();
        assertEquals(activity.getString(R.string.recording_hint_top), text(R.id.tv_recording_hint));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recording_status_panel).getVisibility());
        // Waits for the timer to leave 00:00:00; its first change must go straight to 00:00:01.
        waitFor(() -> !text(R.id.tv_recording_timer).equals("00:00:00"));
        assertEquals("00:00:01", text(R.id.tv_recording_timer));
        // Keeps recording so the file spans more than one second.
        Thread.sleep(600);

        activity.findViewById(R.id.recorder_panel).performClick();
        assertEquals(activity.getString(R.string.recording_hint_start), text(R.id.tv_recording_hint));
        assertEquals(View.GONE, activity.findViewById(R.id.recording_status_panel).getVisibility());
        checkRecording();
        // The .raw file, named by dropping the suffix from the recording, must hold exactly the
        // same bytes as the .wav.
        assertArrayEquals(Files.readAllBytes(new File(recording).toPath()),
                Files.readAllBytes(new File(FileUnits.removeSuffixName(recording) + ".raw").toPath()));

        // Stopping with the second tap must start VoiceChangerActivity on the very file just
        // written.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceChangerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(recording, next.getStringExtra(VoiceChangerActivity.EXTRA_INPUT_FILE_NAME));
    }

    @Test
    public void pauseWhileRecordingStopsWithoutVoiceChanger() throws Exception {
        activity.findViewById(R.id.recorder_panel).performClick();
        Thread.sleep(300);
        // Pausing after 300 ms of recording must leave a complete file and no started activity.
        controller.pause();

        assertEquals(RecorderStatus.Stopped, AudioRecorder.getInstance().getRecorderStatus());
        assertEquals(View.GONE, activity.findViewById(R.id.recording_status_panel).getVisibility());
        checkRecording();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listButtonOpensRecordingListOnOutputFolder() {
        activity.findViewById(R.id.toolbar_list).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingListActivity.class.getName(), next.getComponent().getClassName());
        // The extra must carry the same folder that FileUnits reports as the output directory.
        assertEquals(FileUnits.getRecordingOutputDirectory(activity),
                next.getStringExtra(RecordingListActivity.EXTRA_DIRECTORY));
    }
}
