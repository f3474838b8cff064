/*
 * STAND-IN, not part of the app: a Robolectric shadow that replaces the native methods of
 * com.almefen.voicerecorder.voicechanger.Channel that the app calls, with the audio engine
 * stand-in in AudioEngine.java (see there). Registered in src/test/resources/robolectric.properties.
 */
package com.almefen.voicerecorder.audioengine;

import com.almefen.voicerecorder.audioengine.AudioEngine.ChannelState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(com.almefen.voicerecorder.voicechanger.Channel.class)
public class ShadowChannel {

    @Implementation
    protected boolean channelIsPlaying(long channel) {
        ChannelState state = AudioEngine.get(channel, ChannelState.class);
        return state != null && state.isPlaying();
    }

    @Implementation
    protected float channelGetFrequency(long channel) {
        ChannelState state = AudioEngine.get(channel, ChannelState.class);
        return state == null ? 0 : state.getFrequency();
    }

    @Implementation
    protected int channelSetFrequency(long channel, float frequency) {
        ChannelState state = AudioEngine.get(channel, ChannelState.class);
        if (state == null)
            return AudioEngine.INVALID_HANDLE;
        state.setFrequency(frequency);
        return AudioEngine.OK;
    }

    @Implementation
    protected float channelGetVolume(long channel) {
        ChannelState state = AudioEngine.get(channel, ChannelState.class);
        return state == null ? 0 : state.getVolume();
    }

    @Implementation
    protected int channelSetVolume(long channel, float volume) {
        ChannelState state = AudioEngine.get(channel, ChannelState.class);
        if (state == null)
            return AudioEngine.INVALID_HANDLE;
        state.setVolume(volume);
        return AudioEngine.OK;
    }
}
