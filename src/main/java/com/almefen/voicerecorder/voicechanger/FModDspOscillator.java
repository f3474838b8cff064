/*
 * Parameter indices for the FMOD oscillator DSP, counted from 0.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModDspOscillator {
    public static final int FMOD_DSP_OSCILLATOR_RATE = 1;
    public static final int FMOD_DSP_OSCILLATOR_TYPE = 0;
}
