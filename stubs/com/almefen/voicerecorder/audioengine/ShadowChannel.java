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
        return AudioEngine.apply(channel, ChannelState.class, state -> state.setFrequency(frequency));
    }

    @Implementation
    protected float channelGetVolume(long channel) {
        ChannelState state = AudioEngine.get(channel, ChannelState.class);
        return state == null ? 0 : state.getVolume();
    }

    @Implementation
    protected int channelSetVolume(long channel, float volume) {
        return AudioEngine.apply(channel, ChannelState.class, state -> state.setVolume(volume));
    }
}
