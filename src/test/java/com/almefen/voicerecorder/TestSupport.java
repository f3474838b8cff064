package com.almefen.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.almefen.voicerecorder.ui.MainActivity;
import com.almefen.voicerecorder.ui.VoiceChangerActivity;
import com.almefen.voicerecorder.units.FileUnits;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test WAV files and waiting for the app's worker threads. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A recognisable signal: sample i is i * 31, wrapped to 16 bits. */
    public static short[] ramp(int count) {
        short[] samples = new short[count];
        for (int i = 0; i < count; i++)
            samples[i] = (short) (i * 31);
        return samples;
    }

    /** Writes a 16-bit mono 44100 Hz WAV file. */
    public static String writeWav(String fileName, short[] samples) throws IOException {
        ByteBuffer wav = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples.length * 2);
        wav.asShortBuffer().put(samples);
        new File(fileName).getParentFile().mkdirs();
        Files.write(new File(fileName).toPath(), wav.array());
        return fileName;
    }

    /** The samples of a 16-bit mono 44100 Hz WAV file, after checking its header and sizes. */
    public static short[] readWav(String fileName) throws IOException {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(fileName).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int dataSize = wav.limit() - 44;
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        assertEquals(36 + dataSize, wav.getInt(4));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8));
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        assertEquals("data", new String(wav.array(), 36, 4));
        assertEquals(dataSize, wav.getInt(40));
        short[] samples = new short[dataSize / 2];
        wav.position(44);
        wav.asShortBuffer().get(samples);
        return samples;
    }

    /** Opens the voice changer from the launcher on a recording of the ramp signal of that many samples. */
    public static ActivityController<VoiceChangerActivity> openVoiceChanger(int samples) throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String recording = FileUnits.getCurrentRecordingOutputFileName(main);
        if (samples > 0)
            writeWav(recording, ramp(samples));
        VoiceChangerActivity.startVoiceChangerActivity(main, recording);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VoiceChangerActivity.class, intent).setup();
    }

    /** Runs the main looper, 10 ms of its clock at a time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
