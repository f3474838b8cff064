/*
 * Bit flags describing how FMOD opens and plays a sound, combined with bitwise OR and handed to
 * Sound.setMode or read back from Sound.getMode. Every nonzero constant is a distinct single bit,
 * so for example FMOD_CREATESTREAM | FMOD_LOOP_NORMAL is 128 | 2 = 130 and each flag can be tested
 * on its own with &.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModMode {
    public static final int FMOD_2D = 8;
    public static final int FMOD_3D = 16;
    public static final int FMOD_3D_CUSTOMROLLOFF = 67108864;
    public static final int FMOD_3D_HEADRELATIVE = 262144;
    public static final int FMOD_3D_IGNOREGEOMETRY = 1073741824;
    public static final int FMOD_3D_INVERSEROLLOFF = 1048576;
    public static final int FMOD_3D_INVERSETAPEREDROLLOFF = 8388608;
    public static final int FMOD_3D_LINEARROLLOFF = 2097152;
    public static final int FMOD_3D_LINEARSQUAREROLLOFF = 4194304;
    public static final int FMOD_3D_WORLDRELATIVE = 524288;
    public static final int FMOD_ACCURATETIME = 16384;
    public static final int FMOD_CREATECOMPRESSEDSAMPLE = 512;
    public static final int FMOD_CREATESAMPLE = 256;
    public static final int FMOD_CREATESTREAM = 128;
    /**
     * Zero has no bits set, so it adds nothing when OR-ed with other flags.
     */
    public static final int FMOD_DEFAULT = 0;
    public static final int FMOD_IGNORETAGS = 33554432;
    public static final int FMOD_LOADSECONDARYRAM = 536870912;
    public static final int FMOD_LOOP_BIDI = 4;
    public static final int FMOD_LOOP_NORMAL = 2;
    public static final int FMOD_LOOP_OFF = 1;
    public static final int FMOD_LOWMEM = 134217728;
    public static final int FMOD_MPEGSEARCH = 32768;
    public static final int FMOD_NONBLOCKING = 65536;
    public static final int FMOD_OPENMEMORY = 2048;
    public static final int FMOD_OPENMEMORY_POINT = 268435456;
    public static final int FMOD_OPENONLY = 8192;
    public static final int FMOD_OPENRAW = 4096;
    public static final int FMOD_OPENUSER = 1024;
    public static final int FMOD_UNIQUE = 131072;
    /**
     * This is bit 31, so any mode containing it is a negative int; test it with (mode &
     * FMOD_VIRTUAL_PLAYFROMSTART) != 0, never with a sign comparison such as mode > 0.
     */
    public static final int FMOD_VIRTUAL_PLAYFROMSTART = Integer.MIN_VALUE;
}
