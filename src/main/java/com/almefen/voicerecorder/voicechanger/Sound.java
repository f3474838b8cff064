/*
 * Wraps a native FMOD sound handle. Each public method checks the inherited pointer and returns -1
 * at once when it is 0; otherwise it forwards the handle and its arguments to the matching private
 * native method and returns that result unchanged.
 */
package com.almefen.voicerecorder.voicechanger;

public class Sound extends NativeObjectPointer {

    public Sound(long sound) {
        super(sound);
    }

    public int setMode(int mode) {
        return this.isNullPointer() ? -1 : soundSetMode(this.getPointer(), mode);
    }

    /**
     * On a 0 handle this returns -1, which read as a mode has every bit set, so check
     * isNullPointer before testing flags in the result.
     */
    public int getMode() {
        return this.isNullPointer() ? -1 : soundGetMode(this.getPointer());
    }

    public int getLength(int lengthtype) {
        return this.isNullPointer() ? -1 : soundGetLength(this.getPointer(), lengthtype);
    }

    public int getNumSubSounds() {
        return this.isNullPointer() ? -1 : soundGetNumSubSounds(this.getPointer());
    }

    /**
     * The native long result can be passed to new Sound to work with the sub-sound; -1 is also
     * what a 0 handle yields here.
     */
    public long getSubSound(int index) {
        return this.isNullPointer() ? -1 : soundGetSubSound(this.getPointer(), index);
    }

    public int getOpenState(int returnArgs) {
        return this.isNullPointer() ? -1 : soundGetOpenState(this.getPointer(), returnArgs);
    }

    public int release() {
        return this.isNullPointer() ? -1 : soundRelease(this.getPointer());
    }

    private native int soundSetMode(long soundPointer, int mode);

    private native int soundGetMode(long soundPointer);

    private native int soundGetLength(long soundPointer, int unit);

    private native int soundGetNumSubSounds(long soundPointer);

    private native long soundGetSubSound(long soundPointer, int index);

    private native int soundGetOpenState(long soundPointer, int index);

    private native int soundRelease(long soundPointer);
}
