/*
 * Fills the recording folder with two ramp WAV files plus a .raw file that must not be listed,
 * then opens the list the way the launcher does. The tests read the rows directly: their names and
 * info text, the playing and stopped looks toggled by the play buttons, the stop that pausing
 * causes, and the path each share target sends.
 */
package com.almefen.voicerecorder.ui;

import static com.almefen.voicerecorder.TestSupport.ramp;
import static com.almefen.voicerecorder.TestSupport.waitFor;
import static com.almefen.voicerecorder.TestSupport.writeWav;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.ui.dialog.ShareDialog;
import com.almefen.voicerecorder.units.FileUnits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class RecordingListActivityTest {
    private ActivityController<RecordingListActivity> controller;
    private ListView list;
    private String older;
    private String newer;

    /** Saves two recordings and a file that is no recording, and opens the list from the launcher's list button. */
    @Before
    public void setUp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String directory = FileUnits.getRecordingOutputDirectory(main);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        newer = writeWav(directory + "/newer.wav", ramp(52920)); // 1.2 s
        // newer.wav is written first but given the later modification time, so the expected row
        // order proves sorting by time rather than by creation.
        new File(newer).setLastModified(format.parse("2024-03-06 12:00").getTime());
        older = writeWav(directory + "/older.wav", ramp(110250)); // 2.5 s
        new File(older).setLastModified(format.parse("2024-03-05 12:00").getTime());
        // This file lies in the same folder with no .wav ending, so the list must still show two
        // rows.
        new File(directory, "older.raw").createNewFile();

        main.findViewById(R.id.toolbar_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(RecordingListActivity.class, intent).setup();
        list = (ListView) controller.get().findViewById(R.id.lv_recording_list);
    }

    private View row(int position) {
        // The child index serves as the position, which holds while the list is scrolled to the
        // top.
        return list.getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** Whether the row shows its playing state, or its stopped state. */
    private boolean shows(int position, boolean playing) {
        // A row counts as playing only if all five signs agree: the playing background colour, the
        // red dot and progress visible, the file info hidden, and the pause drawable on the play
        // button. Stopped is the exact opposite.
        View row = row(position);
        int color = ((ColorDrawable) row.getBackground()).getColor();
        int hint = playing ? View.VISIBLE : View.GONE;
        return color == list.getResources().getColor(playing ? R.color.clr_sound_effect_playing : R.color.clr_sound_effect_unplay)
                && row.findViewById(R.id.iv_play_hint_red_dot).getVisibility() == hint
                && row.findViewById(R.id.iv_play_hint_progress).getVisibility() == hint
                && row.findViewById(R.id.tv_recording_file_info).getVisibility() == (playing ? View.GONE : View.VISIBLE)
                && shadowOf(row.findViewById(R.id.ibtn_play).getBackground()).getCreatedFromResId()
                == (playing ? R.drawable.paused_sound : R.drawable.play_sound);
    }

    private void tapPlay(int position) {
        row(position).findViewById(R.id.ibtn_play).performClick();
    }

    @Test
    public void showsEachSavedRecordingWithDateAndLength() {
        assertEquals(2, list.getCount());
        assertEquals("older.wav", text(0, R.id.tv_recording_file_name));
        // The info text ends with the length in whole seconds only, so 2.5 s shows 00:02 and 1.2 s
        // shows 00:01.
        assertEquals("2024-03-05 00:02", text(0, R.id.tv_recording_file_info));
        assertEquals("newer.wav", text(1, R.id.tv_recording_file_name));
        assertEquals("2024-03-06 00:01", text(1, R.id.tv_recording_file_info));
    }

    @Test
    public void playButtonPlaysWithCountdownAndStops() throws Exception {
        tapPlay(0);
        waitFor(() -> shows(0, true));
        waitFor(() -> text(0, R.id.iv_play_hint_progress).equals("00:02")); // 2.5 s count down from 3
        // A second tap on the same row stops it.
        tapPlay(0);
        waitFor(() -> shows(0, false));

        tapPlay(0);
        waitFor(() -> shows(0, true));
        // Tapping the other row must stop the first one and start the second.
        tapPlay(1);
        waitFor(() -> shows(0, false) && shows(1, true));

        // Pausing the screen stops whichever row is playing.
        controller.pause();
        waitFor(() -> shows(1, false));
    }

    @Test
    public void shareSendsTheFileUnchanged() throws Exception {
        // Each round opens a fresh dialog from row 0, the older file, and taps one target.
        for (int target : new int[]{R.id.share_to_email, R.id.share_to_gmail, R.id.share_to_bluetooth}) {
            row(0).findViewById(R.id.ibtn_share).performClick();
            ShareDialog dialog = (ShareDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            dialog.getContentView().findViewById(target).performClick();

            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            // The email target starts a chooser, so the send intent sits inside EXTRA_INTENT; the
            // other two start the send intent itself.
            Intent send = Intent.ACTION_CHOOSER.equals(intent.getAction())
                    ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            // The stream path must be the recording's own path, so the shared file is the saved
            // one, not a converted copy.
            assertEquals(older, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        }
    }
}
