/*
 * Tests static helpers in SoundUnits and FileUnits on files in a JUnit temporary folder: play
 * length in milliseconds and its failure value, copying with and without overwrite, and splitting
 * suffixes and names off paths.
 */
package com.almefen.voicerecorder.units;

import static com.almefen.voicerecorder.TestSupport.ramp;
import static com.almefen.voicerecorder.TestSupport.writeWav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playTotalTimeFailsForNoSoundAndIsAtLeastOneSecond() throws Exception {
        File text = folder.newFile("text.wav");
        Files.write(text.toPath(), "no sound".getBytes());

        // -1 is returned for a null path, a missing file, and a .wav file that holds text instead
        // of sound.
        assertEquals(-1, SoundUnits.getPlayTotalTime(null));
        assertEquals(-1, SoundUnits.getPlayTotalTime(folder.getRoot() + "/missing.wav"));
        assertEquals(-1, SoundUnits.getPlayTotalTime(text.getPath()));
        // From 110250 samples lasting 2500 ms, 4410 samples would last 100 ms, so the expected
        // 1000 shows a floor of one second.
        assertEquals(1000, SoundUnits.getPlayTotalTime(writeWav(folder.getRoot() + "/short.wav", ramp(4410))));
        assertEquals(2500, SoundUnits.getPlayTotalTime(writeWav(folder.getRoot() + "/long.wav", ramp(110250))));
        assertNull(FileUnits.getWavTotalTime(folder.getRoot() + "/missing.wav"));
    }

    @Test
    public void copyAndNameRules() throws Exception {
        File source = folder.newFile("a.b.wav");
        Files.write(source.toPath(), "new".getBytes());
        File target = folder.newFile("target.raw");
        Files.write(target.toPath(), "older contents".getBytes());

        // A missing source fails, and so does an existing target when overwrite is false; the
        // target's contents stay as they were.
        assertFalse(FileUnits.copyFile(folder.getRoot() + "/missing.wav", target.getPath(), true));
        assertFalse(FileUnits.copyFile(source.getPath(), target.getPath(), false));
        assertEquals("older contents", new String(Files.readAllBytes(target.toPath())));
        assertTrue(FileUnits.copyFile(source.getPath(), target.getPath(), true));
        assertEquals("new", new String(Files.readAllBytes(target.toPath())));
        // The sub directory does not exist yet, so the copy must create the target's parent
        // directories.
        assertTrue(FileUnits.copyFile(source.getPath(), folder.getRoot() + "/sub/copy.raw", true));

        // Only the last suffix is removed, so a.b.wav keeps a.b; a name with no dot gives null.
        assertEquals(folder.getRoot() + "/a.b", FileUnits.removeSuffixName(source.getPath()));
        assertNull(FileUnits.removeSuffixName("noSuffix"));
        assertEquals("a.b.wav", FileUnits.getFileName(source.getPath()));
        // getFileName returns the part after the last separator, and null when the path has none.
        assertNull(FileUnits.getFileName("a.b.wav"));
    }
}
