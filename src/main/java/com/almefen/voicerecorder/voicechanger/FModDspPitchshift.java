/*
 * Parameter indices 0 to 3 for the FMOD pitch-shift DSP; they only mean something on a unit of
 * that type.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModDspPitchshift {
    public static final int FMOD_DSP_PITCHSHIFT_FFTSIZE = 1;
    public static final int FMOD_DSP_PITCHSHIFT_MAXCHANNELS = 3;
    public static final int FMOD_DSP_PITCHSHIFT_OVERLAP = 2;
    public static final int FMOD_DSP_PITCHSHIFT_PITCH = 0;
}
