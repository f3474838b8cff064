/*
 * Play, pause and stop controls; play takes an effect number.
 */
package com.almefen.voicerecorder.soundplayer;

public interface IPlayer {
    void play(int effect);

    void paused();

    void stop();
}
