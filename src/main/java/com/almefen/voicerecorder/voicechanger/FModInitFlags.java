/*
 * Bit flags for FMOD system initialisation, combined with bitwise OR; every nonzero constant is a
 * distinct single power of two, so no two flags overlap.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModInitFlags {
    public static final int FMOD_INIT_3D_RIGHTHANDED = 4;
    public static final int FMOD_INIT_CHANNEL_DISTANCEFILTER = 512;
    public static final int FMOD_INIT_CHANNEL_LOWPASS = 256;
    public static final int FMOD_INIT_DISABLE_SRS_HIGHPASSFILTER = 4194304;
    public static final int FMOD_INIT_GEOMETRY_USECLOSEST = 262144;
    public static final int FMOD_INIT_MIX_FROM_UPDATE = 2;
    /**
     * No bits set, so OR-ing it with other flags changes nothing; on its own it requests none of
     * the options below.
     */
    public static final int FMOD_INIT_NORMAL = 0;
    public static final int FMOD_INIT_PREFER_DOLBY_DOWNMIX = 524288;
    public static final int FMOD_INIT_PROFILE_ENABLE = 65536;
    public static final int FMOD_INIT_PROFILE_METER_ALL = 2097152;
    public static final int FMOD_INIT_STREAM_FROM_UPDATE = 1;
    public static final int FMOD_INIT_THREAD_UNSAFE = 1048576;
    public static final int FMOD_INIT_VOL0_BECOMES_VIRTUAL = 131072;
}
