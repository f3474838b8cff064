/*
 * STAND-IN, not part of the app: a Robolectric shadow that replaces the native methods of
 * com.almefen.voicerecorder.voicechanger.Sound that the app calls, with the audio engine
 * stand-in in AudioEngine.java (see there). Registered in src/test/resources/robolectric.properties.
 */
package com.almefen.voicerecorder.audioengine;

import com.almefen.voicerecorder.audioengine.AudioEngine.SoundState;
import com.almefen.voicerecorder.voicechanger.FModResult;
import com.almefen.voicerecorder.voicechanger.FModTimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(com.almefen.voicerecorder.voicechanger.Sound.class)
public class ShadowSound {

    /** The length in milliseconds, the only unit that the app asks for. */
    @Implementation
    protected int soundGetLength(long soundPointer, int unit) {
        SoundState sound = AudioEngine.get(soundPointer, SoundState.class);
        if (sound == null)
            return AudioEngine.INVALID_HANDLE;
        if (unit != FModTimeUnit.FMOD_TIMEUNIT_MS)
            return FModResult.FMOD_ERR_UNSUPPORTED.ordinal();
        return (int) (sound.frames() * 1000L / sound.rate);
    }

    @Implementation
    protected int soundRelease(long soundPointer) {
        return AudioEngine.apply(soundPointer, SoundState.class, sound -> AudioEngine.remove(soundPointer));
    }
}
