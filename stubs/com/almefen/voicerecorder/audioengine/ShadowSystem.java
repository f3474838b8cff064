/*
 * STAND-IN, not part of the app: a Robolectric shadow that replaces the native methods of
 * com.almefen.voicerecorder.voicechanger.System that the app calls, with the audio engine
 * stand-in in AudioEngine.java (see there). Registered in src/test/resources/robolectric.properties.
 */
package com.almefen.voicerecorder.audioengine;

import com.almefen.voicerecorder.audioengine.AudioEngine.ChannelState;
import com.almefen.voicerecorder.audioengine.AudioEngine.DspState;
import com.almefen.voicerecorder.audioengine.AudioEngine.GroupState;
import com.almefen.voicerecorder.audioengine.AudioEngine.SoundState;
import com.almefen.voicerecorder.audioengine.AudioEngine.SystemState;
import com.almefen.voicerecorder.voicechanger.FModResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Every method here answers from Java state kept in AudioEngine rather than from a native engine:
 * systemCreate registers a SystemState and gives it a master GroupState, and each later call looks
 * its handle up by type, returning 0 or INVALID_HANDLE when that fails, while sounds, channels and
 * DSPs are added together with their system state, and playback is refused once the system is
 * closed.
 */
@Implements(com.almefen.voicerecorder.voicechanger.System.class)
public class ShadowSystem {

    @Implementation
    protected long systemCreate() {
        SystemState system = new SystemState();
        long handle = AudioEngine.add(system, system);
        system.master = AudioEngine.add(system, new GroupState());
        return handle;
    }

    @Implementation
    protected int systemInit(long system, int maxchannels, int initFlags, byte[] extradriverdata) {
        return AudioEngine.apply(system, SystemState.class, state -> state.extradriverdata = extradriverdata);
    }

    @Implementation
    protected int systemSetOutput(long system, int output) {
        return AudioEngine.apply(system, SystemState.class, state -> state.output = output);
    }

    @Implementation
    protected int systemGetOutput(long system) {
        SystemState state = AudioEngine.get(system, SystemState.class);
        return state == null ? AudioEngine.INVALID_HANDLE : state.output;
    }

    @Implementation
    protected long systemCreateSound(long system, String data_or_name, int mode) {
        SystemState state = AudioEngine.get(system, SystemState.class);
        SoundState sound = state == null ? null : AudioEngine.readWav(data_or_name);
        return sound == null ? 0 : AudioEngine.add(state, sound);
    }

    /** The channel plays in the master group from now on; paused and the group are not kept. */
    @Implementation
    protected long systemPlaySound(long system, long sound, long channelgroup, boolean paused) {
        SystemState state = AudioEngine.get(system, SystemState.class);
        SoundState soundState = AudioEngine.get(sound, SoundState.class);
        if (state == null || soundState == null || state.closed)
            return 0;
        ChannelState channel = new ChannelState(soundState);
        long handle = AudioEngine.add(state, channel);
        state.channels.add(channel);
        return handle;
    }

    @Implementation
    protected long systemCreateDSPByType(long system, int type) {
        SystemState state = AudioEngine.get(system, SystemState.class);
        return state == null ? 0 : AudioEngine.add(state, new DspState(type));
    }

    @Implementation
    protected long systemGetMasterChannelGroup(long system) {
        SystemState state = AudioEngine.get(system, SystemState.class);
        return state == null ? 0 : state.master;
    }

    @Implementation
    protected int systemUpdate(long system) {
        return AudioEngine.apply(system, SystemState.class, state -> { });
    }

    @Implementation
    protected int systemClose(long system) {
        SystemState state = AudioEngine.get(system, SystemState.class);
        if (state == null)
            return AudioEngine.INVALID_HANDLE;
        try {
            AudioEngine.close(state);
        } catch (IOException e) {
            return FModResult.FMOD_ERR_FILE_BAD.ordinal();
        }
        return AudioEngine.OK;
    }

    @Implementation
    protected int systemRelease(long system) {
        return AudioEngine.apply(system, SystemState.class, AudioEngine::release);
    }
}
