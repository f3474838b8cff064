package com.almefen.voicerecorder.soundplayer;

import android.content.Context;

import com.almefen.voicerecorder.R;

/**
 * Display names of the effect types, in the order of VoiceChangerPlayer's cases.
 */
public class VoiceChangerType {

    /**
     * A type outside the name table, such as ShareDialog's -1, gives an empty name.
     */
    public static String toString(Context context, int type) {
        String[] names = context.getResources().getStringArray(R.array.voice_changer_types);
        if (type < 0 || type >= names.length)
            return "";
        return names[type];
    }
}
