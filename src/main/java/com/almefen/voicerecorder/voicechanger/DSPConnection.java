package com.almefen.voicerecorder.voicechanger;

/**
 * Java handle to a native DSP connection, as returned by DSP.addInput and ChannelGroup.addGroup.
 */
public class DSPConnection extends NativeObjectPointer {

    private native int dspConnectSetMix(long dspConnection, float volume);
    private native float dspConnectGetMix(long dspConnection);

    public DSPConnection(long dspConnect){
        super(dspConnect);
    }

    /** Sets the connection's pre-mix volume. <p>
     * @param volume Linear volume of the connection. 0 = silent, 1 = full volume.
     */
    public int setMix(float volume){

        // A null handle gives -1 here and -1.0F from getMix, with no native call.
        if(isNullPointer())
            return -1;

        return dspConnectSetMix(getPointer(), volume);
    }

    public float getMix(){

        if(isNullPointer())
            return -1.0F;

        return dspConnectGetMix(getPointer());
    }
}
