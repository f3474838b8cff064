/*
 * Wraps one native audio system handle and forwards each call to a private native method, passing
 * the stored handle as the first argument. Creating sounds, DSPs, channel groups and channels
 * returns fresh Java wrappers around the handles native code hands back, and a zero handle becomes
 * null. Most public methods take one static lock, so calls on every System instance run one at a
 * time, and each checks isNullPointer before crossing into native code. Callers get instances only
 * through create.
 */
package com.almefen.voicerecorder.voicechanger;

// Java wrapper around a native audio system; calls return -1 (or null) when no native system exists.
public class System extends NativeObjectPointer {

    /**
     * Static, so one lock is shared by all System instances and not held per object; two separate
     * systems still wait on each other.
     */
    private static final Object systemLock = new Object();    

    /**
     * Starts the parent with a zero handle, then stores whatever systemCreate returns, so a failed
     * native creation leaves the null-pointer state that the guards in every method test.
     */
    private System() {
        super(0);
        setPointer(systemCreate()); // prepare the java -> jni -> c
    }

    /**
     * Only way to build an instance, since the constructor is private; it holds both the class
     * monitor and systemLock while the native system is created.
     */
    public static synchronized System create() {
        synchronized (systemLock) {
            return new System();
        }
    }

    /**
     * Passes the arguments through unchanged and returns the native result, or -1 before reaching
     * native code when no handle is stored.
     */
    public int init(int maxchannels, int initFlags, byte[] extradriverdata) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemInit(getPointer(), maxchannels, initFlags, extradriverdata);
        }
    }

    public int getVersion() {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemGetVersion(getPointer());
        }
    }

    /**
     * Wraps a non-zero handle in a new Sound; a zero handle from native code, like a missing
     * system handle, yields null rather than an exception, so callers must check the result.
     */
    public Sound createSound(String name, int mode) {
        synchronized (systemLock) {
            if (isNullPointer())
                return null;
            long soundpointer = systemCreateSound(getPointer(),name, mode);
            if (soundpointer == 0)
                return null;
            return new Sound(soundpointer);
        }
    }

    /**
     * A null sound or channel group is sent to native code as handle 0 instead of throwing; the
     * returned channel handle is wrapped only when non-zero.
     */
    public Channel playSound(Sound sound, ChannelGroup channelgroup, boolean paused) {
        synchronized (systemLock) {
            if (isNullPointer())
                return null;

            long channelgrouppointer = 0;
            if (channelgroup != null) {
                channelgrouppointer = channelgroup.getPointer();
            }
            long soundpointer = 0;
            if (sound != null) {
                soundpointer = sound.getPointer();
            }
            long channelpointer = systemPlaySound(getPointer(), soundpointer, channelgrouppointer, paused);
            if (channelpointer == 0)
                return null;
            return new Channel(channelpointer);
        }
    }

    /**
     * Same pattern as playSound but takes a DSP handle; a null dsp or group is forwarded as 0.
     */
    public Channel playDsp(DSP dsp, ChannelGroup channelGroup, boolean paused) {
        synchronized (systemLock) {
            if (isNullPointer())
                return null;
            long dsppointer = 0;
            if (dsp != null) {
                dsppointer = dsp.getPointer();
            }
            long channelGrouppointer = 0;
            if (channelGroup != null) {
                channelGrouppointer = channelGroup.getPointer();
            }
            long channelPointer = systemPlayDsp(getPointer(), dsppointer, channelGrouppointer, paused);
            if (channelPointer == 0)
                return null;
            return new Channel(channelPointer);
        }
    }

    /**
     * The type value is forwarded untouched; a zero result becomes null.
     */
    public DSP createDSPByType(int type) {
        synchronized (systemLock) {
            if (isNullPointer())
                return null;
            long dsppointer = systemCreateDSPByType(getPointer(), type);
            if (dsppointer == 0)
                return null;
            return new DSP(dsppointer);
        }
    }

    /**
     * Returns a new ChannelGroup wrapper for each non-zero handle created under the given name.
     */
    public ChannelGroup createChannelGroup(String name) {
        synchronized (systemLock) {
            if (isNullPointer())
                return null;

            long channelgrouppointer = systemCreateChannelGroup(getPointer(), name);
            if (channelgrouppointer == 0)
                return null;
            return new ChannelGroup(channelgrouppointer);
        }
    }

    /**
     * Each call wraps the returned handle in a new ChannelGroup object, so two calls give distinct
     * Java objects even when the native handle is the same.
     */
    public ChannelGroup getMasterChannelGroup() {
        synchronized (systemLock) {
            if (isNullPointer())
                return null;

            long channelgrouppointer = systemGetMasterChannelGroup(getPointer());
            if (channelgrouppointer == 0)
                return null;
            return new ChannelGroup(channelgrouppointer);
        }
    }

    /**
     * Forwards to native code under the lock, so it cannot run at the same time as any other
     * locked call on any System.
     */
    public int update() {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemUpdate(getPointer());
        }
    }

    /**
     * Nothing here clears the stored handle, so after this call the isNullPointer guards still
     * pass and later calls reach native code with the same handle.
     */
    public int close() {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemClose(getPointer());
        }
    }

    /**
     * Like close, the stored handle is kept, and no order between close and release is enforced on
     * the Java side.
     */
    public int release() {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemRelease(getPointer());
        }
    }

    /**
     * The int argument is passed by value to native code, so the method's only output is its int
     * return value.
     */
    public int getDSPBufferSize(int bufferLengthReturnVal) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemGetDSPBufferSize(getPointer(), bufferLengthReturnVal);
        }
    }

    public int getSoftwareFormat(int samplerateReturnVal) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemGetSoftwareFormat(getPointer(), samplerateReturnVal);
        }
    }

    public int setSoftwareFormat(int samplerate, int speakermode, int numrawspeakers) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemSetSoftwareFormat(getPointer(), samplerate, speakermode, numrawspeakers);
        }
    }

    public int getChannelsPlaying(int channelsPlayingReturnVal) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemGetChannelsPlaying(getPointer(), channelsPlayingReturnVal);
        }
    }

    public int getRecordNumDrivers(int numdriversReturnVal) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemGetRecordNumDrivers(getPointer(), numdriversReturnVal);
        }
    }

    /**
     * Returns false, not -1, when no handle is stored, so a missing system reads as not recording.
     */
    public boolean isRecording(int id) {
        synchronized (systemLock) {
            if (isNullPointer())
                return false;
            return systemIsRecording(getPointer(), id);
        }
    }

    /**
     * Takes a raw sound handle as a long rather than a Sound wrapper, so the caller must pass the
     * value from a Sound's getPointer.
     */
    public int recordStart(int id, long sound, boolean loop) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemRecordStart(getPointer(), id, sound, loop);
        }
    }

    public int recordStop(int id) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemRecordStop(getPointer(), id);
        }
    }

    public int setReverbProperties(int instance, int prop) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemSetReverbProperties(getPointer(), instance, prop);
        }
    }

    /**
     * Forwards the record device index and returns the native result, or -1 when no handle is
     * stored.
     */
    public int getRecordPosition(int recorddevice) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemGetRecordPosition(getPointer(), recorddevice);
        }
    }

    /**
     * Both size values go to native code as given; only the missing-handle case is handled here.
     */
    public int setStreamBufferSize(int filebuffersize, int filebuffersizetype) {
        synchronized (systemLock) {
            if (isNullPointer())
                return -1;
            return systemSetStreamBufferSize(getPointer(), filebuffersize, filebuffersizetype);
        }
    }

    /**
     * Unlike the other methods, this one and setOutput run without taking systemLock.
     */
    public int getOutput() {
        if (isNullPointer())
            return -1;
        return systemGetOutput(getPointer());
    }

    public int setOutput(int outputType) {
        if (isNullPointer())
            return -1;
        return systemSetOutput(getPointer(), outputType);
    }

    /**
     * Returns the new native system handle as a long; a zero value leaves the object in its
     * null-pointer state.
     */
    private native long systemCreate();

    private native int systemGetVersion(long system);

    private native int systemGetOutput(long system);

    private native int systemGetRecordNumDrivers(long system, int numdriversReturnVal);

    private native int systemGetRecordPosition(long system, int recorddevice);

    private native int systemSetOutput(long system, int output);

    private native int systemInit(long system, int maxchannels, int initFlags,
                                  byte[] extradriverdata);

    /**
     * Native handles cross the boundary as long values; each method takes the system handle first.
     */
    private native long systemCreateSound(long system, String data_or_name, int mode);

    /**
     * Sound and channel group arrive as raw handles, where 0 stands for a null wrapper on the Java
     * side.
     */
    private native long systemPlaySound(long system, long sound, long channelgroup, boolean paused);

    private native long systemPlayDsp(long system, long dsp, long channelgroup, boolean paused);

    private native long systemCreateDSPByType(long system, int type);

    private native long systemCreateChannelGroup(long system, String name);

    private native long systemGetMasterChannelGroup(long system);


    private native int systemSetReverbProperties(long system, int instance, int prop);

    private native int systemGetDSPBufferSize(long system, int bufferLengthReturnVal);

    private native int systemGetSoftwareFormat(long system, int samplerateReturnVal);

    private native int systemSetSoftwareFormat(long system, int samplerate, int speakermode,
                                               int numrawspeakers);

    private native int systemGetChannelsPlaying(long system, int channelsPlayingReturnVal);

    private native boolean systemIsRecording(long system, int id);

    private native int systemRecordStart(long system, int id, long sound, boolean loop);

    private native int systemRecordStop(long system, int id);

    private native int systemSetStreamBufferSize(long system, int filebuffersize,
                                            int filebuffersizetype);

    private native int systemUpdate(long system);

    private native int systemClose(long system);

    private native int systemRelease(long system);
}
