/*
 * STAND-IN, not part of the app: a Robolectric shadow that replaces the native methods of
 * com.almefen.voicerecorder.voicechanger.DSP that the app calls, with the audio engine
 * stand-in in AudioEngine.java (see there). Registered in src/test/resources/robolectric.properties.
 */
package com.almefen.voicerecorder.audioengine;

import com.almefen.voicerecorder.audioengine.AudioEngine.DspState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(com.almefen.voicerecorder.voicechanger.DSP.class)
public class ShadowDSP {

    @Implementation
    protected int dspSetBypass(long dsp, boolean bypass) {
        return AudioEngine.apply(dsp, DspState.class, state -> state.bypass = bypass);
    }

    /** The stand-in keeps no history to clear. */
    @Implementation
    protected int dspReset(long dsp) {
        return AudioEngine.apply(dsp, DspState.class, state -> { });
    }

    @Implementation
    protected int dspSetParameterFloat(long dsp, int index, float value) {
        return AudioEngine.apply(dsp, DspState.class, state -> state.parameters.put(index, value));
    }

    @Implementation
    protected boolean dspGetActive(long dsp) {
        DspState state = AudioEngine.get(dsp, DspState.class);
        return state != null && state.active;
    }

    @Implementation
    protected int dspSetActive(long dsp, boolean active) {
        return AudioEngine.apply(dsp, DspState.class, state -> state.active = active);
    }
}
