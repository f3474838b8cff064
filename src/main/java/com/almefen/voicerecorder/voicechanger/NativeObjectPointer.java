/*
 * Holds a native object's address as a long, with 0 meaning no object; Sound calls isNullPointer
 * before each of its native calls.
 */
package com.almefen.voicerecorder.voicechanger;

public class NativeObjectPointer {
    private long pointer = 0;

    public NativeObjectPointer(long pointer) {
        this.pointer = pointer;
    }

    public long getPointer() {
        return pointer;
    }

    public void setPointer(long pointer) {
        this.pointer = pointer;
    }

    public boolean isNullPointer() {
        return this.pointer == 0;
    }
}
