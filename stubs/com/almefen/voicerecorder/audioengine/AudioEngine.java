/*
 * STAND-IN, not part of the app: the native audio engine that the classes in
 * com.almefen.voicerecorder.voicechanger reach through JNI can't be had here. This and the five
 * Shadow* classes beside it (registered in src/test/resources/robolectric.properties) replace its
 * called members under Robolectric: objects are kept under handles, 16-bit PCM WAV files are read,
 * channels play in real time, and the WAV writer output writes what a channel played, resampled by
 * its frequency and scaled by its volume. DSP units keep their settings but render no effect.
 */
package com.almefen.voicerecorder.audioengine;

import com.almefen.voicerecorder.voicechanger.FModOutputType;
import com.almefen.voicerecorder.voicechanger.FModResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

public class AudioEngine {
    static final int OK = FModResult.FMOD_OK.ordinal();
    static final int INVALID_HANDLE = FModResult.FMOD_ERR_INVALID_HANDLE.ordinal();

    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, Part> parts = new ConcurrentHashMap<>();

    /** Every object belongs to the system that made it and goes when that system is released. */
    static class Part {
        SystemState system;
    }

    static class SystemState extends Part {
        volatile int output;
        volatile byte[] extradriverdata;
        volatile boolean closed;
        long master;
        final List<ChannelState> channels = new CopyOnWriteArrayList<>();
    }

    static class SoundState extends Part {
        int rate;
        int numChannels;
        /** Interleaved 16-bit samples. */
        short[] samples;

        int frames() {
            return samples.length / numChannels;
        }
    }

    static class ChannelState extends Part {
        final SoundState sound;
        private float frequency;
        private float volume = 1;
        /** Source frames played up to {@code since}. */
        private double played;
        private long since = System.nanoTime();

        ChannelState(SoundState sound) {
            this.sound = sound;
            frequency = sound.rate;
        }

        synchronized double position() {
            return played + (System.nanoTime() - since) / 1e9 * frequency;
        }

        synchronized boolean isPlaying() {
            return !system.closed && position() < sound.frames();
        }

        synchronized float getFrequency() {
            return frequency;
        }

        synchronized void setFrequency(float frequency) {
            played = position();
            since = System.nanoTime();
            this.frequency = frequency;
        }

        synchronized float getVolume() {
            return volume;
        }

        synchronized void setVolume(float volume) {
            this.volume = volume;
        }
    }

    static class GroupState extends Part {
        final List<Long> dsps = new CopyOnWriteArrayList<>();
    }

    static class DspState extends Part {
        final int type;
        final Map<Integer, Float> parameters = new ConcurrentHashMap<>();
        volatile boolean bypass;
        volatile boolean active;

        DspState(int type) {
            this.type = type;
        }
    }

    static long add(SystemState system, Part part) {
        part.system = system;
        long handle = lastHandle.incrementAndGet();
        parts.put(handle, part);
        return handle;
    }

    /** The object under a handle, or null for an unknown or released handle or another type. */
    static <T extends Part> T get(long handle, Class<T> type) {
        Part part = parts.get(handle);
        return type.isInstance(part) ? type.cast(part) : null;
    }

    /** Runs the action on the object under a handle: FMOD_OK, or the invalid handle error when there is none. */
    static <T extends Part> int apply(long handle, Class<T> type, Consumer<T> action) {
        T part = get(handle, type);
        if (part == null)
            return INVALID_HANDLE;
        action.accept(part);
        return OK;
    }

    static void remove(long handle) {
        parts.remove(handle);
    }

    static void release(SystemState system) {
        parts.values().removeIf(part -> part.system == system);
    }

    /** Reads a 16-bit PCM WAV file; null when it is missing or not such a file. */
    static SoundState readWav(String fileName) {
        ByteBuffer wav;
        try {
            wav = ByteBuffer.wrap(Files.readAllBytes(new File(fileName).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (wav.remaining() < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) // RIFF, WAVE
            return null;
        SoundState sound = null;
        int position = 12;
        while (position + 8 <= wav.limit()) {
            int id = wav.getInt(position);
            int size = Math.min(wav.getInt(position + 4), wav.limit() - position - 8);
            if (id == 0x20746d66 && size >= 16) { // "fmt "
                if (wav.getShort(position + 8) != 1 || wav.getShort(position + 22) != 16)
                    return null;
                sound = new SoundState();
                sound.numChannels = wav.getShort(position + 10);
                sound.rate = wav.getInt(position + 12);
            } else if (id == 0x61746164 && sound != null && size >= 0) { // "data"
                sound.samples = new short[size / 2 / sound.numChannels * sound.numChannels];
                wav.position(position + 8);
                wav.asShortBuffer().get(sound.samples);
                return sound.rate > 0 ? sound : null;
            }
            position += 8 + size + (size & 1);
        }
        return null;
    }

    /** Closes a system; the WAV writer output writes what its channels played to the file in extradriverdata. */
    static void close(SystemState system) throws IOException {
        if (system.closed)
            return;
        system.closed = true;
        if (system.output != FModOutputType.FMOD_OUTPUTTYPE_WAVWRITER || system.extradriverdata == null
                || system.channels.isEmpty())
            return;

        // The channels are mixed in the format of the first one's sound.
        SoundState format = system.channels.get(0).sound;
        int numChannels = format.numChannels;
        int[] mix = new int[0];
        for (ChannelState channel : system.channels) {
            double step = channel.getFrequency() / channel.sound.rate;
            int frames = (int) (Math.min(channel.position(), channel.sound.frames()) / step);
            if (frames * numChannels > mix.length)
                mix = Arrays.copyOf(mix, frames * numChannels);
            for (int i = 0; i < frames; i++) {
                int from = (int) (i * step) * numChannels;
                for (int c = 0; c < numChannels; c++)
                    mix[i * numChannels + c] += Math.round(channel.sound.samples[from + c] * channel.getVolume());
            }
        }

        ByteBuffer wav = ByteBuffer.allocate(44 + mix.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.putInt(0x46464952).putInt(36 + mix.length * 2).putInt(0x45564157);
        wav.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) numChannels).putInt(format.rate)
                .putInt(format.rate * numChannels * 2).putShort((short) (numChannels * 2)).putShort((short) 16);
        wav.putInt(0x61746164).putInt(mix.length * 2);
        for (int sample : mix)
            wav.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample)));
        try (RandomAccessFile file = new RandomAccessFile(new String(system.extradriverdata, StandardCharsets.UTF_8), "rw")) {
            file.setLength(0);
            file.write(wav.array());
        }
    }
}
