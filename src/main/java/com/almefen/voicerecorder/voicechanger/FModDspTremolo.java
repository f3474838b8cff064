/*
 * Parameter indices 0 to 7 for the FMOD tremolo DSP, listed alphabetically rather than by index;
 * as with the other DSP parameter classes, numbering restarts at 0 for this effect.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModDspTremolo {
    public static final int FMOD_DSP_TREMOLO_DEPTH = 1;
    public static final int FMOD_DSP_TREMOLO_DUTY = 4;
    public static final int FMOD_DSP_TREMOLO_FREQUENCY = 0;
    public static final int FMOD_DSP_TREMOLO_PHASE = 6;
    public static final int FMOD_DSP_TREMOLO_SHAPE = 2;
    public static final int FMOD_DSP_TREMOLO_SKEW = 3;
    public static final int FMOD_DSP_TREMOLO_SPREAD = 7;
    public static final int FMOD_DSP_TREMOLO_SQUARE = 5;
}
