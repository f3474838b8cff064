/*
 * The recorder's two states; its capture loop runs while Recording.
 */
package com.almefen.voicerecorder.soundrecorder;

public enum RecorderStatus {
    Stopped,
    Recording
}
