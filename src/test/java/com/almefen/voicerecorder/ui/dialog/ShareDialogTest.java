/*
 * Checks the share targets of the voice changer's share dialog. setUp opens the activity on a
 * 4410-sample recording. shareEcho taps Share on the Echo row and then one target, and sentIntent
 * waits for the started activity and checks the file it sends. Email, Gmail and Bluetooth must
 * render Echo to a stamped WAV in temp/ under the output directory and start a send intent;
 * messages and close only dismiss the dialog.
 */
package com.almefen.voicerecorder.ui.dialog;

import static com.almefen.voicerecorder.TestSupport.openVoiceChanger;
import static com.almefen.voicerecorder.TestSupport.ramp;
import static com.almefen.voicerecorder.TestSupport.readWav;
import static com.almefen.voicerecorder.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.ui.VoiceChangerActivity;
import com.almefen.voicerecorder.units.FileUnits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private VoiceChangerActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = openVoiceChanger(4410).get();
    }

    /** Taps Share on the Echo row and then a target in the share dialog. */
    private ShareDialog shareEcho(int target) {
        ListView list = (ListView) activity.findViewById(R.id.lv_voice_changer);
        list.getAdapter().getView(2, null, list).findViewById(R.id.sound_effect_share).performClick();
        ShareDialog dialog = (ShareDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        // Any target closes the dialog at once, before rendering finishes.
        dialog.getContentView().findViewById(target).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    /** Waits for the shared intent and checks that it sends the Echo rendering made in temp/. */
    private Intent sentIntent() throws Exception {
        // peek leaves the intent queued and get takes it off, so each call to sentIntent consumes
        // exactly one started activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The send intent may arrive wrapped in a chooser; it is then unwrapped from EXTRA_INTENT.
        Intent send = Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String file = ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
        assertEquals(FileUnits.getRecordingOutputDirectory(activity) + "/temp", new File(file).getParent());
        assertTrue(new File(file).getName().matches("Echo \\d{4}-\\d{2}-\\d{2}-\\d{2}:\\d{2}:\\d{2}\\.wav"));
        assertArrayEquals(ramp(4410), readWav(file)); // the stand-in renders no DSP effect
        return send;
    }

    @Test
    public void emailGmailAndBluetoothSendTheRenderedEffect() throws Exception {
        shareEcho(R.id.share_to_email);
        Intent email = sentIntent();
        // Email sets no package, so any capable app may answer; the subject starts with the email
        // title string followed by the effect name.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.email_title) + "Echo "));
        assertNull(email.getPackage());

        shareEcho(R.id.share_to_gmail);
        Intent gmail = sentIntent();
        // Gmail is pinned by package, and its body text starts with the email contents string and
        // the effect name.
        assertEquals("com.google.android.gm", gmail.getPackage());
        assertTrue(gmail.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.email_contents) + "Echo "));

        shareEcho(R.id.share_to_bluetooth);
        assertEquals("com.android.bluetooth", sentIntent().getPackage());
    }

    @Test
    public void messagesAndCloseOnlyDismiss() throws Exception {
        shareEcho(R.id.share_to_messages);
        shareEcho(R.id.share_to_close);
        // Sleeping and then draining the main looper gives any delayed work a chance to start an
        // activity, so an empty queue and a missing temp directory show that nothing was rendered
        // or sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(FileUnits.getRecordingOutputDirectory(activity), "temp").exists());
    }
}
