/*
 * Wraps a native playback channel handle. Each public method forwards the stored pointer to a
 * matching private native call and returns that call's status or value. Most methods first test
 * isNullPointer and then return a sentinel instead of calling native code: -1 for int status,
 * -1.0F for floats, -1L for clock and delay values, and 0 for the sound handle. isPlaying and
 * getPaused call native code directly without that test.
 */
package com.almefen.voicerecorder.voicechanger;

public class Channel extends NativeObjectPointer {

    private native boolean channelIsPlaying(long channel);
    private native boolean channelGetPaused(long channel);
    private native int channelSetPaused(long channel, boolean paused);
    private native int channelGetPosition(long channel, int posType);
    private native int channelSetPosition(long channel, int position, int posType);
    private native long channelGetCurrentSound(long channel);
    private native int channelSetVolume(long channel, float volume);
    private native float channelGetVolume(long channel);
    private native int channelAddDsp(long channel, int index, long dsp);
    private native long channelGetDSPClock(long channel, int returnArgs);
    private native long channelGetDelay(long channel, int returnArgs);
    private native int channelSetDelay(long channel, long dspclock_start, long dspclock_end, boolean stopchannels);
    private native int channelSetPan(long channel,float pan);
    private native float channelGetFrequency(long channel);
    private native int channelSetFrequency(long channel, float frequency);
    private native int channelStop(long channel);

    /**
     * The raw native handle is handed to NativeObjectPointer, and every later call reads it back
     * through getPointer.
     */
    public Channel(long channel) {
            super(channel);
    }

    public boolean isPlaying() {
        return channelIsPlaying(getPointer());
    }
    public boolean getPaused() {
        return channelGetPaused(getPointer());
    }
    public int setPaused(boolean paused){
        if(isNullPointer()){
            return -1;
        }
        return channelSetPaused(getPointer(), paused);
    }
    public int getPosition( int posType){
        if(isNullPointer()){
            return -1;
        }
        return channelGetPosition(getPointer(), posType);
    }
    public int setPosition( int position, int posType){
        if(isNullPointer()){
            return -1;
        }
        return channelSetPosition(getPointer(), position, posType);
    }
    /**
     * Returns the raw native sound handle instead of a wrapper object; 0 means a null channel.
     */
    public long getCurrentSound(){
        if(isNullPointer()){
            return 0;
        }
        return channelGetCurrentSound(getPointer());

    }
    public int setVolume(float volume){
        if(isNullPointer()){
            return -1;
        }
        return channelSetVolume(getPointer(), volume);
    }
    public float getVolume(){
        if(isNullPointer()){
            return -1.0F;
        }
        return channelGetVolume(getPointer());
    }
    /**
     * A null dsp is passed to native code as pointer 0, not rejected in Java.
     */
    public int addDsp( int index, DSP dsp){
        if(isNullPointer()){
            return -1;
        }
        long pointer = 0;
        if(dsp != null)
            pointer = dsp.getPointer();
        return channelAddDsp(getPointer(), index, pointer);
    }
    /**
     * returnArgs is passed through unchanged to the native side; -1L is returned only for a null
     * channel.
     */
    public long getDSPClock(int returnArgs){
        if(isNullPointer()){
            return -1L;
        }
        return channelGetDSPClock(getPointer(), returnArgs);
    }
    public long getDelay(int returnArgs){
        if(isNullPointer()){
            return -1L;
        }
        return channelGetDelay(getPointer(), returnArgs);
    }
    /**
     * The start and end clock values are forwarded unchanged, together with the stopchannels flag.
     */
    public int setDelay(long dspclock_start,long dspclock_end, boolean stopchannels){
        if(isNullPointer()){
            return -1;
        }
        return channelSetDelay(getPointer(), dspclock_start, dspclock_end, stopchannels);
    }
    public int setPan(float pan){
        if(isNullPointer()){
            return -1;
        }
        return channelSetPan(getPointer(), pan);
    }
    public float getFrequency(){
        if(isNullPointer()){
            return -1.0F;
        }
        return channelGetFrequency(getPointer());
    }
    public int setFrequency(float frequency){
        if(isNullPointer()){
            return -1;
        }
        return channelSetFrequency(getPointer(), frequency);
    }
    public int stop(){
        if(isNullPointer()){
            return -1;
        }
        return channelStop(getPointer());
    }

}
