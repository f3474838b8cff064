/*
 * Drives the voice changer's save dialog under Robolectric and checks its dialogs, toasts and the
 * files in the recording output directory. Each test opens the activity on a generated recording
 * and taps Save on one effect row. openSaveDialog fills the shared activity and directory fields,
 * so every test calls it before savedFile or any check on the directory. Dialogs are found as the
 * application's latest popup window, so each newly shown popup takes the place of the one
 * latestPopup returned before.
 */
package com.almefen.voicerecorder.ui.dialog;

import static com.almefen.voicerecorder.TestSupport.openVoiceChanger;
import static com.almefen.voicerecorder.TestSupport.ramp;
import static com.almefen.voicerecorder.TestSupport.readWav;
import static com.almefen.voicerecorder.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.almefen.voicerecorder.R;
import com.almefen.voicerecorder.ui.VoiceChangerActivity;
import com.almefen.voicerecorder.units.FileUnits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveAsDialogTest {
    /**
     * Matches the stamp that default names carry: four digits, then five two-digit groups, with
     * hyphens up to the hour and colons between hour, minute and second.
     */
    private static final String TIME = "\\d{4}-\\d{2}-\\d{2}-\\d{2}:\\d{2}:\\d{2}";

    private VoiceChangerActivity activity;
    private String directory;

    /** Opens the voice changer on a recording of that many samples and taps Save on an effect row. */
    private SaveAsDialog openSaveDialog(int samples, int effect) throws Exception {
        activity = openVoiceChanger(samples).get();
        directory = FileUnits.getRecordingOutputDirectory(activity);
        ListView list = (ListView) activity.findViewById(R.id.lv_voice_changer);
        // Builds a fresh row view for the position from the adapter, so the test does not depend
        // on rows laid out on screen, then clicks that row's save button.
        list.getAdapter().getView(effect, null, list).findViewById(R.id.sound_effect_save).performClick();
        // The cast expects the click to have shown a SaveAsDialog as the newest popup; anything
        // else fails the test with a ClassCastException.
        return (SaveAsDialog) latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static EditText name(SaveAsDialog dialog) {
        return (EditText) dialog.getContentView().findViewById(R.id.et_edit_contents);
    }

    private static void tap(SaveAsDialog dialog, int id) {
        dialog.getContentView().findViewById(id).performClick();
    }

    /**
     * Returns the full path of the first listed name that matches the whole regex, or null;
     * listing order is unspecified, so a pattern should fit a single file.
     */
    private String savedFile(String pattern) {
        for (String file : new File(directory).list())
            if (file.matches(pattern))
                return directory + File.separator + file;
        return null;
    }

    @Test
    public void saveRendersTheEffectWithProgressAndKeepsTheSource() throws Exception {
        SaveAsDialog dialog = openSaveDialog(4410, 3); // Monster: half the frequency, four times the volume
        // The default name is the effect's label followed by a space and the stamp.
        assertTrue(name(dialog).getText().toString().matches("Monster " + TIME));
        tap(dialog, R.id.tv_save);

        // Saving swaps the save dialog for a progress dialog, and waitFor polls until rendering
        // has closed it.
        assertFalse(dialog.isShowing());
        PopupWindow progress = latestPopup();
        assertTrue(progress instanceof SaveProgressDialog);
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals(activity.getString(R.string.save_as_completed), ShadowToast.getTextOfLatestToast());

        String saved = savedFile("Monster " + TIME + "\\.wav");
        short[] source = ramp(4410);
        short[] rendered = readWav(saved);
        // At half the frequency each source sample spans two output samples, so 4410 samples
        // render to 8820.
        assertEquals(2 * source.length, rendered.length);
        for (int i = 0; i < source.length; i++)
            assertEquals((short) Math.max(-32768, Math.min(32767, source[i] * 4)), rendered[2 * i]);
        // A .raw file with the saved file's base name must hold a byte copy of the current
        // recording: 44 header bytes plus 2 per sample, 8864 bytes here. It may still be being
        // written after the progress dialog closes, hence the wait.
        String raw = FileUnits.removeSuffixName(saved) + ".raw";
        waitFor(() -> new File(raw).length() == 44 + 2 * 4410);
        assertArrayEquals(Files.readAllBytes(new File(FileUnits.getCurrentRecordingOutputFileName(activity)).toPath()),
                Files.readAllBytes(new File(raw).toPath()));
    }

    @Test
    public void nameIsFilteredAndAnEmptyOneFallsBackToTheDefault() throws Exception {
        SaveAsDialog dialog = openSaveDialog(4410, 0);
        // Only control characters are entered; they are filtered out, the name ends up empty, and
        // the default Normal name with its stamp is used.
        name(dialog).setText("\n\t\r");
        tap(dialog, R.id.tv_save);
        waitFor(() -> !latestPopup().isShowing());
        assertTrue(savedFile("Normal " + TIME + "\\.wav") != null);

        ListView list = (ListView) activity.findViewById(R.id.lv_voice_changer);
        list.getAdapter().getView(0, null, list).findViewById(R.id.sound_effect_save).performClick();
        SaveAsDialog second = (SaveAsDialog) latestPopup();
        // Every Save tap must build a new dialog rather than reshow the earlier one.
        assertNotSame(dialog, second);
        // The slash comes out as a hyphen, so the file lands as a-b.wav in the output directory
        // and not in a subdirectory.
        name(second).setText("a/b");
        tap(second, R.id.tv_save);
        waitFor(() -> !latestPopup().isShowing());
        readWav(directory + "/a-b.wav");
    }

    @Test
    public void missingSourceClosesWithError() throws Exception {
        // With zero samples the source counts as missing: an error toast, the dialog closes, and
        // no progress popup takes its place.
        SaveAsDialog dialog = openSaveDialog(0, 2);
        tap(dialog, R.id.tv_save);

        assertEquals(activity.getString(R.string.save_as_srcfile_error), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(dialog == latestPopup());
    }

    @Test
    public void existingTargetKeepsTheDialogOpen() throws Exception {
        SaveAsDialog dialog = openSaveDialog(4410, 2);
        // An empty file already holds the name; saving over it shows the exists toast, keeps the
        // dialog open for a new name, and leaves the file at zero bytes.
        assertTrue(new File(directory, "taken.wav").createNewFile());
        name(dialog).setText("taken");
        tap(dialog, R.id.tv_save);

        assertEquals(activity.getString(R.string.save_as_dstfile_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, new File(directory, "taken.wav").length());
    }

    @Test
    public void cancelClosesAndUndimsTheScreen() throws Exception {
        SaveAsDialog dialog = openSaveDialog(4410, 2);
        // Showing the dialog dims the activity window to 0.66 alpha; cancelling must restore full
        // opacity.
        assertEquals(0.66f, activity.getWindow().getAttributes().alpha, 0.001f);
        tap(dialog, R.id.tv_cancel);

        assertFalse(dialog.isShowing());
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(1, new File(directory).list().length); // CurrentRecording only
    }
}
