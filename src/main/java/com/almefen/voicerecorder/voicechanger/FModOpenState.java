/*
 * Codes 0 to 7 for the loading state of an FMOD sound; MAX (8) is one past the last and FORCEINT
 * lies outside the range, so neither is a real state.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModOpenState {
    public static final int FMOD_OPENSTATE_BUFFERING = 4;
    public static final int FMOD_OPENSTATE_CONNECTING = 3;
    public static final int FMOD_OPENSTATE_ERROR = 2;
    public static final int FMOD_OPENSTATE_FORCEINT = 65536;
    public static final int FMOD_OPENSTATE_LOADING = 1;
    public static final int FMOD_OPENSTATE_MAX = 8;
    public static final int FMOD_OPENSTATE_PLAYING = 6;
    public static final int FMOD_OPENSTATE_READY = 0;
    public static final int FMOD_OPENSTATE_SEEKING = 5;
    public static final int FMOD_OPENSTATE_SETPOSITION = 7;
}
