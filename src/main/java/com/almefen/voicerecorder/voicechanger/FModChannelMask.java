/*
 * Bit masks naming FMOD speaker channels: each single-speaker constant is one bit, and each layout
 * constant is the bitwise OR of its speakers' bits, so masks are combined with | and tested with
 * &.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModChannelMask {
    public static final int FMOD_CHANNELMASK_5POINT1 = 63;
    public static final int FMOD_CHANNELMASK_5POINT1_REARS = 207;
    public static final int FMOD_CHANNELMASK_7POINT0 = 247;
    /**
     * All eight bits from 1 to 128 are set; 7POINT0 is this value with the LOW_FREQUENCY bit
     * cleared (255 - 8 = 247), and BACK_CENTER (256) is in none of the layouts.
     */
    public static final int FMOD_CHANNELMASK_7POINT1 = 255;
    public static final int FMOD_CHANNELMASK_BACK_CENTER = 256;
    public static final int FMOD_CHANNELMASK_BACK_LEFT = 64;
    public static final int FMOD_CHANNELMASK_BACK_RIGHT = 128;
    public static final int FMOD_CHANNELMASK_FRONT_CENTER = 4;
    public static final int FMOD_CHANNELMASK_FRONT_LEFT = 1;
    public static final int FMOD_CHANNELMASK_FRONT_RIGHT = 2;
    public static final int FMOD_CHANNELMASK_LOW_FREQUENCY = 8;
    public static final int FMOD_CHANNELMASK_LRC = 7;
    /**
     * Same single bit as FRONT_LEFT, so a mask alone cannot tell the two apart.
     */
    public static final int FMOD_CHANNELMASK_MONO = 1;
    public static final int FMOD_CHANNELMASK_QUAD = 51;
    public static final int FMOD_CHANNELMASK_STEREO = 3;
    public static final int FMOD_CHANNELMASK_SURROUND = 55;
    public static final int FMOD_CHANNELMASK_SURROUND_LEFT = 16;
    public static final int FMOD_CHANNELMASK_SURROUND_RIGHT = 32;
}
