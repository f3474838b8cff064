package com.almefen.voicerecorder.voicechanger;

/**
 * Java handle to a native channel group. Guarded methods return -1 or -1.0F for a null handle
 * without calling native code.
 */
public class ChannelGroup extends NativeObjectPointer{

    private native boolean channelgroupGetMute(long channelGroup);
    private native int channelgroupSetMute(long channelGroup, boolean mute);
    private native float channelgroupGetPitch(long channelGroup);
    private native int channelgroupSetPitch(long channelGroup, float pitch);
    private native float channelgroupGetVolume(long channelGroup);
    private native int channelgroupSetVolume(long channelGroup, float volume);
    private native int channelgroupAddDsp(long channelGroup, int index, long dsp);
    private native int channelgroupRemoveDSP(long channelGroup, long dsp);
    private native long channelgroupGetDSP(long channelGroup, int index);
    private native long channelgroupAddGroup(long channelGroup, long group, boolean propagatedspclock);

    private native boolean channelgroupGetPaused(long channelGroup);
    private native int channelgroupSetPaused(long channelGroup, boolean paused);
    private native boolean channelgroupIsPlaying(long channelGroup);
    
    private native int channelgroupRelease(long channelGroup);

    public ChannelGroup(long channelGroup){
        super(channelGroup);
    }

    /** Add a channelgroup as a subgroup of this channelgroup.
     * @param group Channelgroup to add.
     * @param propagatedspclock This parameter will propagate the parents DSP
     * 						  clock to the subgroup so it is in sync
     * 						  with the parent.
     * @return null or DSPConnection that was created to connect the channelgroup to the group.
     */
    public DSPConnection addGroup(ChannelGroup group, boolean propagatedspclock) {
        // Null is returned both for a null handle and when native code gives 0, so the result
        // alone cannot tell these apart.
        DSPConnection connection = null;
        if(!isNullPointer()){
            long pointer = 0;
            // A null group is sent as handle 0.
            if(group != null)
                pointer = group.getPointer();
            long con = channelgroupAddGroup(getPointer(), pointer, propagatedspclock);
            if(con != 0){
                connection = new DSPConnection(con);
            }
        }

        return connection;
    }

    /** Retrieve the mute state.
     * @return mute state.
     */
    public boolean getMute(){
        // There is no null-handle check here, so the result for a null handle comes from native
        // code.
        return channelgroupGetMute(getPointer());
    }

    /** Set the mute state.
     */
    public int setMute(boolean mute){
        if(isNullPointer()){
            return -1;
        }

        return channelgroupSetMute(getPointer(), mute);
    }

    /** Retrieve the pitch of all the sounds playing in the channelgroup. <p>
     * @return A value representing the relative pitch. 0.25 = 1/4 pitch,
     *  0.5 = 1/2 pitch, 2.0 = double pitch, 4.0 = 4 times pitch.
     */
    public float getPitch(){
        if(isNullPointer()){
            return -1.0F;
        }

        return channelgroupGetPitch(getPointer());
    }

    /** Sets the relative pitch of all the sounds playing in the channelgroup. 
     *@param pitch The desired pitch of the channel. 0.25 = 1/4 pitch, 
     *             0.5 = 1/2 pitch, 2.0 = double 
     *             pitch, 4.0 = 4 times pitch.
     */
    public int setPitch(float pitch){
        if(isNullPointer()){
            return -1;
        }

        return channelgroupSetPitch(getPointer(), pitch);
    }

    /** Retrieves the volume level. <p>
     * @return volume The volume level of the channelGroup
     */
    public float getVolume(){
        if(isNullPointer()){
            return -1.0F;
        }

        return channelgroupGetVolume(getPointer());
    }

    /** Sets the volume of all the channels in the Channel Group.
     * <p>Volume is scaled linearly, so 0 is silent and 1 is full volume,
     *  anything above 1 is amplified. A volume of 0.5 is half volume, 1 is full volume, 
     *  2 is double volume.
     * @param volume Volume level, from 0 to 1 is 0db to 0dbfs. Above 1 will amplify. Can be negative.
     */
    public int setVolume(float volume){
        if(isNullPointer()){
            return -1;
        }
        return channelgroupSetVolume(getPointer(), volume);
    }

    /** Add a dsp unit to the specified index.
     * @param index The index to place the unit at.
     * @param dsp The DSP unit to insert.
     */
    public int addDSP( int index, DSP dsp){
        if(isNullPointer()){
            return -1;
        }
        // A null dsp is sent as handle 0, and the native call decides what that means.
        long dspPointer = 0;
        if(dsp != null)
            dspPointer = dsp.getPointer();
        return channelgroupAddDsp(getPointer(), index, dspPointer);
    }

    /** Removes a unit DSP
     * @param dsp dsp to remove
     */
    public int removeDSP(DSP dsp){
        if(isNullPointer()){
            return -1;
        }
        long dspPointer = 0;
        if(dsp != null)
            dspPointer = dsp.getPointer();
        return channelgroupRemoveDSP(getPointer(), dspPointer);
    }

    /** Retrieves a unit DSP
     * @param index index to dsp
     * @return the DSP, or null if there is none
     */
    public DSP getDSP(int index){
        // Each call wraps the pointer in a new DSP, so two calls for the same index give separate
        // Java objects over one handle.
        DSP dsp = null;
        if(!isNullPointer()){
            long dspP = channelgroupGetDSP(getPointer(), index);
            if(dspP != 0){
                dsp = new DSP(dspP);
            }
        }

        return dsp;
    }

    /** 
    Retrieves the pause state.
    <p>
    @return boolean False if channel group is unpaused, true if it is paused.
    */
    public boolean getPaused()
    {
        return channelgroupGetPaused(getPointer());
    }

    /** 
    Pauses or unpauses playback.
    <p>
    @param paused Boolean flag to pause or unpause sound from playing.
    */
    public int setPaused(boolean paused)
    {
        if(isNullPointer()){
            return -1;
        }

        return channelgroupSetPaused(getPointer(), paused);

    }

    /** Returns the playing status of the ChannelGroup.
     */
    public boolean isPlaying(){
        return channelgroupIsPlaying(getPointer());
    }

    /**
     * Returns -1 for a null handle without making a native call.
     */
    public int release(){
        if(isNullPointer()){
            return -1;
        }
        return channelgroupRelease(getPointer());
    }

}
