/*
 * Captures microphone audio on a worker thread and writes it as a WAV file. start opens an
 * AudioRecord, sets the status to Recording and launches writeWavFile, which copies samples to
 * disk for as long as the volatile status stays Recording. stop flips the status, waits for the
 * worker to patch the header and release the AudioRecord, then reports the file name. start and
 * stop are synchronized on the one shared instance, so they never overlap.
 */
package com.almefen.voicerecorder.soundrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records 16-bit mono PCM at 44100 Hz from the microphone into a WAV file, on a thread of its own.
 * There is one recorder for the whole app.
 */
public class AudioRecorder {
    private static final String TAG = AudioRecorder.class.getSimpleName();
    private static final int SAMPLE_RATE = 44100;
    private static final int WAV_HEADER_SIZE = 44;

    private static AudioRecorder instance;

    private IRecorderEvent mListener;
    private volatile RecorderStatus mStatus = RecorderStatus.Stopped;
    private Thread mRecordingThread;
    private String mOutputFileName;

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        if (instance == null)
            instance = new AudioRecorder();
        return instance;
    }

    public void setListener(IRecorderEvent listener) {
        mListener = listener;
    }

    public RecorderStatus getRecorderStatus() {
        return mStatus;
    }

    /**
     * Calls onStart once the microphone runs. A start while recording does nothing.
     */
    public synchronized void start(String outputFileName) {
        if (mStatus == RecorderStatus.Recording)
            return;

        // getMinBufferSize gives bytes, and with two bytes per sample, halving it yields the
        // samples per read; for example, 4096 bytes give 2048 samples.
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();

        // Set before the thread starts, since writeWavFile opens this name.
        mOutputFileName = outputFileName;
        mStatus = RecorderStatus.Recording;
        mRecordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeWavFile(audioRecord, bufferSize / 2);
            }
        });
        mRecordingThread.start();

        if (mListener != null)
            mListener.onStart();
    }

    /**
     * Returns once the WAV file is complete, after onStop has been called with its name.
     */
    public synchronized void stop() {
        if (mStatus != RecorderStatus.Recording)
            return;

        // The status must change before join, because the worker only leaves its read loop when it
        // sees Stopped; joining first would wait forever.
        mStatus = RecorderStatus.Stopped;
        try {
            mRecordingThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mRecordingThread = null;

        if (mListener != null)
            mListener.onStop(mOutputFileName);
    }

    private void writeWavFile(AudioRecord audioRecord, int bufferSamples) {
        short[] samples = new short[bufferSamples];
        byte[] bytes = new byte[bufferSamples * 2];
        try (RandomAccessFile file = new RandomAccessFile(mOutputFileName, "rw")) {
            // Truncates any earlier file of that name, then reserves the header with zero bytes
            // that are overwritten once the data size is known.
            file.setLength(0);
            file.write(new byte[WAV_HEADER_SIZE]);
            while (mStatus == RecorderStatus.Recording) {
                int read = audioRecord.read(samples, 0, samples.length);
                // Splits each sample into little-endian bytes, low byte first, so 0x1234 becomes
                // 0x34 then 0x12. A negative read, which is an error code, writes nothing and the
                // loop reads again.
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                if (read > 0)
                    file.write(bytes, 0, read * 2);
            }
            // Everything after the reserved header is sample data, so 0.2 s of audio gives 17640
            // bytes.
            int dataSize = (int) file.length() - WAV_HEADER_SIZE;
            file.seek(0);
            file.write(wavHeader(dataSize));
        } catch (IOException e) {
            Log.e(TAG, "recording to " + mOutputFileName + " failed", e);
        } finally {
            // Runs on success and on failure alike, so the microphone is released either way.
            audioRecord.stop();
            audioRecord.release();
        }
    }

    /**
     * Fields in order: RIFF size (file size minus 8), fmt chunk size 16, PCM format 1, one
     * channel, sample rate, byte rate 88200, block align 2, 16 bits, then the data size. For 17640
     * data bytes the RIFF size is 17676.
     */
    private static byte[] wavHeader(int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        return header.array();
    }
}
