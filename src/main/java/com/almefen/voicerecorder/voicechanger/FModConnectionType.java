/*
 * Integer codes for how two FMOD DSP units are connected; valid codes run 0 to 3, MAX is one past
 * the last, and FORCEINT lies outside that range, so neither is a real connection type.
 */
package com.almefen.voicerecorder.voicechanger;

public class FModConnectionType {
    public static final int FMOD_DSPCONNECTION_TYPE_FORCEINT = 65536;
    public static final int FMOD_DSPCONNECTION_TYPE_MAX = 4;
    public static final int FMOD_DSPCONNECTION_TYPE_SEND = 2;
    public static final int FMOD_DSPCONNECTION_TYPE_SEND_SIDECHAIN = 3;
    public static final int FMOD_DSPCONNECTION_TYPE_SIDECHAIN = 1;
    public static final int FMOD_DSPCONNECTION_TYPE_STANDARD = 0;
}
