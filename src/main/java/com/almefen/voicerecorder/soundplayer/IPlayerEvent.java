package com.almefen.voicerecorder.soundplayer;

/**
 * Player callbacks. outputFileName is the rendered file, or null when the sound is only played.
 */
public interface IPlayerEvent {
    void onStart();

    void onPaused();

    void onStop(String inputFileName, String outputFileName);

    void onCompleted(String inputFileName, String outputFileName);
}
