package com.almefen.voicerecorder.voicechanger;

/**
 * Java handle to a native DSP unit. Guarded methods return -1, -1.0F, -1L or null for a null
 * handle, while getBypass and getActive always call native code.
 */
public class DSP extends NativeObjectPointer {

    private native int dspSetBypass(long dsp, boolean bypass);
    private native boolean dspGetBypass(long dsp);
    private native int dspSetParameterFloat(long dsp, int index, float value);
    private native int dspSetParameterInt(long dsp, int index, int value);
    private native float dspGetParameterFloat(long dsp,int index);
    private native int dspGetParameterInt(long dsp, int index);
    private native long dspGetParameterInfo(long dsp, int index);
    private native int releaseDspParameterDesc(long fModDspParameterDesc);
    private native String dspGetInfo(long dsp, String name);
    private native int dspSetParameterData(long dsp, int index, long data, int length);
    private native int dspGetNumParameters(long dsp);
    private native long dspGetParameterData(long dsp, int index);
    private native String dspGetParameterDataValueString(long dsp, int index);
    private native String dspGetParameterIntValueString(long dsp, int index);
    private native String dspGetParameterFloatValueString(long dsp, int index);

    private native long dspAddInput(long dsp, long inputDsp, int connectionType);
    private native int dspDisconnectAll(long dsp, boolean inputs, boolean outputs);
    private native int dspDisconnectFrom(long dsp, long targetDsp, long dspConnection);
    private native boolean dspGetActive(long dsp);
    private native int dspSetActive(long dsp, boolean active);

    private native int dspReset(long dsp);
    private native int dspGetChannelFormat(long dsp, int returnArgs);
    private native int dspSetChannelFormat(long dsp, int channelmask, int numchannels, int sourceSpeakermode);
    private native int dspRelease(long dsp);

    public DSP( long dsp){
        super(dsp);
    }

    /**
     * 
     * Determines whether FMOD::DSP::process is called for a unit.
     * <p>
     * @param bypass True = dsp is not executed and its input is passed directly to its output. False = dsp is active and executed when it receives input.
     */
    public int setBypass( boolean bypass){
        if(isNullPointer()){
            return -1;
        }

        return dspSetBypass(getPointer(), bypass);
    }

    /**
     * Retrieve whether a unit is bypassed or not.
     * <p>
     * This is also known as 'Active' state.
     */
    public boolean getBypass(){
        return dspGetBypass(getPointer());
    }

    /**
     *To find out the index of a parameter by name, use the DSP::getInfo function.
     * <p>
     * @param index parameter index.
     * @return parameter value
     * @see DSP#setParameterInt
     */
    public float getParameterFloat(int index){
        if(isNullPointer())
            return -1.0F;

        return dspGetParameterFloat(getPointer(), index);
    }

    /**
     * Returns null for a null handle. Otherwise the native side builds the text.
     */
    private String getParameterFloatValueString(int index){
        if(isNullPointer()){
            return null;
        }
        return dspGetParameterFloatValueString(getPointer(), index);
    }

    /**
     * @param index parameter index.
     * @see DSP#setParameterFloat
     */
    public int setParameterFloat(int index, float value){
        if(isNullPointer()){
            return -1;
        }
        return dspSetParameterFloat(getPointer(), index, value);
    }
    /**
     * @param index parameter index.
     * @see DSP#setParameterFloat
     */
    public int getParameterInt(int index){
        if(isNullPointer()){
            return -1;
        }
        return dspGetParameterInt(getPointer(), index);
    }

    public String getParameterIntValueString(int index){
        if(isNullPointer()){
            return null;
        }
        return dspGetParameterIntValueString(getPointer(), index);
    }

    public int setParameterInt(int index, int value){
        if(isNullPointer()){
            return -1;
        }
        return dspSetParameterInt(getPointer(), index, value);
    }

    /**
     * To find out the index of a parameter by name, use the DSP::getInfo function.
     * <p>
     * The returned structure should be freed by passing its pointer to
     * freeDspParameterDesc.
     * <p>
     * @param index
     * @see DSP#setParameterInt
     * @see DSP#setParameterFloat
     */
    public long getParameterInfo(int index){
        // The result is a raw native address, and it is 0, not -1, for a null handle.
        if(isNullPointer()){
            return 0;
        }
        return dspGetParameterInfo(getPointer(), index);
    }

    /**
     * Frees the structure returned by getParameterInfo.
     * <p>
     * @param fModDspParameterDesc info parameter. 
     */
    public int freeDspParameterDesc(long fModDspParameterDesc){
        // The guard checks this DSP's handle, not fModDspParameterDesc. A description therefore
        // cannot be freed through a DSP whose handle is null.
        if(isNullPointer()){
            return -1;
        }
        return releaseDspParameterDesc(fModDspParameterDesc);
    }

    /**
     * @param index parameter index.
     * @return byteData parameter value
     */
    public long getParameterData(int index){
        // Returns -1L for a null handle. Otherwise it returns a raw native address.
        if(isNullPointer()){
            return -1L;
        }
        return dspGetParameterData(getPointer(), index);
    }

    public String getParameterDataValueString(int index){
        if(isNullPointer()){
            return null;
        }
        return dspGetParameterDataValueString(getPointer(), index);
    }

    /**
     * @param index parameter index.
     * @param data
     * @param length
     */
    public int setParameterData(int index, long data, int length){
        // data is a native address passed unchanged together with length.
        if(isNullPointer()){

            return -1;
        }
        return dspSetParameterData(getPointer(), index, data, length);
    }

    public String getInfo( String name){
        if(isNullPointer()){
            return null;
        }
        return dspGetInfo(getPointer(), name);
    }

    /**
     * Retrieves the number of parameters exposed by this unit. Use this to enumerate all parameters of this dsp unit.
     */
    public int getNumParameters(){
        if(isNullPointer()){
            return -1;
        }

        return dspGetNumParameters(getPointer());
    }

    /**
     * Adds a unit as an input of this unit.
     * @param inputDsp dsp
     * @param connectionType connection type
     * @return the created connection, or null
     */
    public DSPConnection addInput( DSP inputDsp, int connectionType){
        // A null input is sent as handle 0. Null is returned for a null handle or when native code
        // gives 0.
        DSPConnection connection = null;

        if(!isNullPointer()){
            long dspInput = 0;
            if(inputDsp != null)
                dspInput = inputDsp.getPointer();
            long dspConnect = dspAddInput(getPointer(), dspInput, connectionType);

            if(dspConnect != 0){
                connection = new DSPConnection(dspConnect);
            }
        }

        return connection;
    }

    /**
     * Disconnect this unit from all connections to other units.
     * @param inputs disconnect all input connections.
     * @param outputs disconnect all output connections.
     * @see DSP#disconnectFrom
     */
    public int disconnectAll( boolean inputs ,boolean outputs){
        if(isNullPointer()){
            return -1;
        }

        return dspDisconnectAll(getPointer(), inputs, outputs);
    }


    /**
     * Disconnects this unit from any other unit(s).
     * @param targetDsp target DSP unit to disconnect from.
     * @param dspConnection Specifically this connection only, or null for all connections.
     * @see DSP#disconnectAll
     */
    public int disconnectFrom(DSP targetDsp, DSPConnection dspConnection){
        if(isNullPointer()){
            return -1;
        }

        // Either argument may be null and is then sent as 0. Per the comment above, a null
        // connection means all connections.
        long target = 0;
        long connection = 0;
        if(targetDsp != null)
            target = targetDsp.getPointer();
        if(dspConnection != null)
            connection = dspConnection.getPointer();
        return dspDisconnectFrom(getPointer(), target, connection);
    }

    /**
     * Returns the active state.
     * <p>
     * This is also known as 'Bypass' state.
     * <p>
     * @return active active state
     */
    public boolean getActive(){
        return dspGetActive(getPointer());
    }

    /**
     * Sets the active state.
     * <p>
     * This is also known as 'Bypass' state.
     * <p>
     * @param active Specp to determine if the unit is inactive or active and processing
     */
    public int setActive(boolean active){
        if(isNullPointer()){
            return -1;
        }

        return dspSetActive(getPointer(), active);
    }

    /**
     * 
     * Clears all history from the DSP unit. This does not remove the unit, or change its connections,
     * simply empty buffers and reset oscillators etc.
     */
    public int reset(){
        if(isNullPointer()){
            return -1;
        }

        return dspReset(getPointer());
    }

    /**
     * Sets the number of channels and channel format as well as the speakermode that this will operate in.
     * <p>
     * @param channelmask speaker mask for valid speakers
     * @param numchannels number of channels
     * @param sourceSpeakermode speaker mode
     */
    public int setChannelFormat(int channelmask,int numchannels, int sourceSpeakermode){
        if(isNullPointer()){
            return -1;
        }
        return dspSetChannelFormat(getPointer(), channelmask, numchannels, sourceSpeakermode);
    }

    /**
     * 
     * Retrieves the format that the Dsp is producing as its output.
     * <p>
     * @param returnArgs
     */
    public int getChannelFormat(int returnArgs){
        // returnArgs is forwarded unchanged. -1 comes back without a native call only for a null
        // handle.
        if(isNullPointer()){
            return -1;
        }
        return dspGetChannelFormat(getPointer(), returnArgs);
    }

    /**
     * Returns -1 for a null handle without calling native code.
     */
    public int release(){

        if(isNullPointer()){
            return -1;
        }
        return dspRelease(getPointer());
    }
}
