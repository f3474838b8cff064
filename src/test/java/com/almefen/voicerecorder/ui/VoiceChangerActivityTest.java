/*
 * Opens the voice changer on a ramp recording and checks it through its list and its log. The
 * activity's callbacks write fixed messages under the VoiceChangerActivity tag, and events reads
 * them back in order, so each test can tell when a play started, stopped or completed. The setup
 * log is cleared first so only the test's own plays count.
 */
package com.almefen.voicerecorder.ui;

import static com.almefen.voicerecorder.TestSupport.openVoiceChanger;
import static com.almefen.voicerecorder.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.soundplayer.VoiceChangerType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangerActivityTest {
    /**
     * These are the expected row titles in order. Each icon's resource name is sound_effect_ plus
     * the title in lower case without spaces, so Old radio maps to sound_effect_oldradio.
     */
    private static final String[] NAMES = {"Normal", "Lazy", "Echo", "Monster", "Chipmunk", "Helium",
            "Hexafluoride", "Alien", "Robotize", "Old radio", "Chorus", "Fan", "Fast", "Kid", "Smurf", "Bee",
            "Bathroom", "Death", "Underwater", "Telephone", "Space", "Wolf"};

    private ActivityController<VoiceChangerActivity> controller;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        controller = openVoiceChanger(8820); // 0.2 s
        list = (ListView) controller.get().findViewById(R.id.lv_voice_changer);
        ShadowLog.clear();
    }

    private void tapRow(int position) {
        // Builds a fresh row view and fires the item click with the position as id, which runs the
        // activity's listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VoiceChangerActivity"))
            events.add(item.msg);
        return events;
    }

    @Test
    public void showsTheEffectsWithNamesAndIconsInOrder() {
        ListAdapter adapter = list.getAdapter();
        // There are 22 rows, although the name table has one more entry, Backward at index 22; an
        // index of -1 falls outside the table and gives an empty name.
        assertEquals(22, adapter.getCount());
        for (int i = 0; i < NAMES.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.sound_effect_title)).getText().toString());
            String icon = "sound_effect_" + NAMES[i].toLowerCase().replace(" ", "");
            assertEquals(icon, list.getResources().getResourceEntryName(
                    shadowOf(row.findViewById(R.id.sound_effect_icon).getBackground()).getCreatedFromResId()));
        }
        assertEquals("Backward", VoiceChangerType.toString(list.getContext(), 22));
        assertEquals("", VoiceChangerType.toString(list.getContext(), -1));
    }

    @Test
    public void tapPlaysTheRecordingUntilItsLengthAtTheEffectsSpeed() throws Exception {
        long start = System.currentTimeMillis();
        tapRow(1); // Lazy plays at half the frequency, so 0.2 s last 0.4 s
        waitFor(() -> events().contains("play completed."));
        assertTrue(System.currentTimeMillis() - start >= 400);
        // Exactly two events are logged, so a play that ends by itself never logs a stop.
        assertEquals(List.of("play started.", "play completed."), events());
    }

    @Test
    public void tapOnAnotherRowOrLeavingStopsWhatPlays() throws Exception {
        tapRow(1);
        waitFor(() -> events().contains("play started."));
        Thread.sleep(50); // the channel plays just after onStart
        // The stop for the first play must be logged during the tap itself, before the second
        // play's start shows up from the play thread.
        tapRow(3);
        assertEquals(List.of("play started.", "play stopped."), events().subList(0, 2));
        waitFor(() -> Collections.frequency(events(), "play started.") == 2);

        controller.pause();
        // Pausing stops the second play too, giving two stops.
        assertEquals(2, Collections.frequency(events(), "play stopped."));
    }
}
