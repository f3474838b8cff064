/*
 * STAND-IN, not part of the app: a Robolectric shadow that replaces the native methods of
 * com.almefen.voicerecorder.voicechanger.ChannelGroup that the app calls, with the audio engine
 * stand-in in AudioEngine.java (see there). Registered in src/test/resources/robolectric.properties.
 */
package com.almefen.voicerecorder.audioengine;

import com.almefen.voicerecorder.audioengine.AudioEngine.DspState;
import com.almefen.voicerecorder.audioengine.AudioEngine.GroupState;
import com.almefen.voicerecorder.voicechanger.FModResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(com.almefen.voicerecorder.voicechanger.ChannelGroup.class)
public class ShadowChannelGroup {

    @Implementation
    protected int channelgroupAddDsp(long channelGroup, int index, long dsp) {
        GroupState group = AudioEngine.get(channelGroup, GroupState.class);
        if (group == null || AudioEngine.get(dsp, DspState.class) == null)
            return AudioEngine.INVALID_HANDLE;
        group.dsps.add(Math.max(0, Math.min(index, group.dsps.size())), dsp);
        return AudioEngine.OK;
    }

    @Implementation
    protected int channelgroupRemoveDSP(long channelGroup, long dsp) {
        GroupState group = AudioEngine.get(channelGroup, GroupState.class);
        if (group == null)
            return AudioEngine.INVALID_HANDLE;
        return group.dsps.remove(dsp) ? AudioEngine.OK : FModResult.FMOD_ERR_DSP_NOTFOUND.ordinal();
    }
}
