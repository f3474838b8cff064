package com.almefen.voicerecorder.soundrecorder;

/**
 * Recorder callbacks. onStop gets the path of the finished WAV file.
 */
public interface IRecorderEvent {
    void onStart();

    void onPause();

    void onStop(String outputFileName);
}
