/*
 * Plays a recorded audio file through a sound-engine wrapper, with one of a fixed set of voice
 * effects applied. play(effect) starts a background thread that takes the object's lock and tears
 * down any earlier system. It then builds a new one with init(), which also creates the nine DSP
 * units, starts the sound, and sets up DSPs or changes channel frequency and volume for the effect
 * code. Finally it polls until playback ends and releases everything. stop() and release() share
 * the mSystem, sound and channel fields and the same lock, so they can end a running play between
 * polls. The play thread compares its captured system with mSystem to decide whether cleanup is
 * still its job.
 */
package com.almefen.voicerecorder.soundplayer;

import com.almefen.voicerecorder.voicechanger.Channel;
import com.almefen.voicerecorder.voicechanger.ChannelGroup;
import com.almefen.voicerecorder.voicechanger.DSP;
import com.almefen.voicerecorder.voicechanger.FModDspPitchshift;
import com.almefen.voicerecorder.voicechanger.FModDspTremolo;
import com.almefen.voicerecorder.voicechanger.FModDspType;
import com.almefen.voicerecorder.voicechanger.FModInitFlags;
import com.almefen.voicerecorder.voicechanger.FModMode;
import com.almefen.voicerecorder.voicechanger.Sound;

import java.io.File;

public class VoiceChangerPlayer implements IPlayer {
	/**
	 * Passed unchanged as the third argument of the system's init call; nothing in this class ever
	 * assigns it, so it stays null unless a subclass sets it.
	 */
	protected byte[] extradriverdata = null;
	/**
	 * Fully qualified so it does not clash with java.lang.System. It is non-null only from init()
	 * until release() closes it.
	 */
	protected com.almefen.voicerecorder.voicechanger.System mSystem = null;
	protected ChannelGroup masterChannelGroup = null;
	protected Sound sound = null;
	protected Channel channel = null;
	/**
	 * Overwritten by the status of almost every engine call and never checked in this class.
	 */
	protected int result;

	/**
	 * The nine DSP units are created fresh by createSoundEffects() on each init(), and the effect
	 * cases in play() choose which of them to attach and configure.
	 */
	protected DSP dspPitchshift;
	protected DSP dspFlange;
	protected DSP dspEcho;
	protected DSP dspHighpass;
	protected DSP dspLowpass;
	protected DSP dspChorus;
	protected DSP dspSfxReverb;
	protected DSP dspDistortion;
	protected DSP dspTremolo;

	protected IPlayerEvent playerEvent;
	protected String mInputFileName;

	/**
	 * Only stores the listener, which may be null because every callback checks it, and the file
	 * path; no engine objects exist until play() runs.
	 */
	public VoiceChangerPlayer(IPlayerEvent playerEvent, String inputFileName) {
		this.playerEvent = playerEvent;
		mInputFileName = inputFileName;
	}

	/**
	 * Order matters: the master channel group and the DSP units can only be obtained from a system
	 * that has been created and initialised. The first init argument here is 32 and the flags are
	 * the normal ones.
	 */
	protected void init() {
		mSystem = com.almefen.voicerecorder.voicechanger.System.create();
		result = mSystem.init(32, FModInitFlags.FMOD_INIT_NORMAL, extradriverdata);

		masterChannelGroup = mSystem.getMasterChannelGroup();
		createSoundEffects();
	}

	/**
	 * Resets the internal state of all nine units. It needs createSoundEffects() to have run
	 * first, or the first call throws NullPointerException.
	 */
	private void resetAllSoundEffects() {

		dspLowpass.reset();
		dspHighpass.reset();
		dspEcho.reset();
		dspFlange.reset();
		dspDistortion.reset();
		dspPitchshift.reset();
		dspChorus.reset();
		dspSfxReverb.reset();
		dspTremolo.reset();
	}

	/**
	 * Marks every unit as bypassed and then resets it, so all nine must already exist.
	 */
	private void bypassAllSoundEffects() {
		dspLowpass.setBypass(true);
		dspHighpass.setBypass(true);
		dspEcho.setBypass(true);
		dspFlange.setBypass(true);
		dspDistortion.setBypass(true);
		dspPitchshift.setBypass(true);
		dspChorus.setBypass(true);
		dspSfxReverb.setBypass(true);
		dspTremolo.setBypass(true);
		resetAllSoundEffects();
	}

	/**
	 * Each unit is inserted at index 0, which pushes the earlier ones down. With this order,
	 * tremolo ends at index 0 and lowpass at index 8 of the group's chain.
	 */
	private void addSoundEffects(ChannelGroup channelGroup) {
		channelGroup.addDSP(0, dspLowpass);
		channelGroup.addDSP(0, dspHighpass);
		channelGroup.addDSP(0, dspEcho);
		channelGroup.addDSP(0, dspFlange);
		channelGroup.addDSP(0, dspDistortion);
		channelGroup.addDSP(0, dspPitchshift);
		channelGroup.addDSP(0, dspChorus);
		channelGroup.addDSP(0, dspSfxReverb);
		channelGroup.addDSP(0, dspTremolo);
	}

	/**
	 * Only units reporting active are detached from the master group, which in play() means those
	 * whose effect case called setActive(true). play() calls this before release(), while the
	 * group still belongs to a live system.
	 */
	private void removeSoundEffects() {
		if (dspLowpass.getActive() == true)
			masterChannelGroup.removeDSP(dspLowpass);

		if (dspHighpass.getActive() == true)
			masterChannelGroup.removeDSP(dspHighpass);

		if (dspEcho.getActive() == true)
			masterChannelGroup.removeDSP(dspEcho);

		if (dspFlange.getActive() == true)
			masterChannelGroup.removeDSP(dspFlange);

		if (dspDistortion.getActive() == true)
			masterChannelGroup.removeDSP(dspDistortion);

		if (dspPitchshift.getActive() == true)
			masterChannelGroup.removeDSP(dspPitchshift);

		if (dspChorus.getActive() == true)
			masterChannelGroup.removeDSP(dspChorus);

		if (dspSfxReverb.getActive() == true)
			masterChannelGroup.removeDSP(dspSfxReverb);

		if (dspTremolo.getActive() == true)
			masterChannelGroup.removeDSP(dspTremolo);
	}

	/**
	 * Asks the current system for one unit per type, so mSystem must already be initialised. A new
	 * set replaces the fields on every init().
	 */
	protected void createSoundEffects() {
		dspLowpass = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_LOWPASS);
		dspHighpass = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_HIGHPASS);
		dspEcho = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_ECHO);
		dspFlange = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_FLANGE);
		dspDistortion = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_DISTORTION);
		dspPitchshift = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_PITCHSHIFT);
		dspChorus = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_CHORUS);
		dspSfxReverb = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_SFXREVERB);
		dspTremolo = mSystem.createDSPByType(FModDspType.FMOD_DSP_TYPE_TREMOLO);
	}

	@Override
	public void play(final int effect) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// If the path is not an existing regular file, the thread ends without firing any
				// callback.
				File file = new File(mInputFileName);
				// The lock is held from here to the end, but for the waits below, so stop() and
				// another play() run only while this thread waits for playback to end.
				if (file.isFile()) synchronized (VoiceChangerPlayer.this) {
					// A system still held by an earlier play is torn down before the new one is
					// built. Otherwise init() would overwrite mSystem and channel while the old ones
					// were still live.
					if (mSystem != null) {
						release();
					}
					init();
					// Captures the system built by this play, so that later checks can tell
					// whether stop() or a newer play() has since released or replaced it.
					final com.almefen.voicerecorder.voicechanger.System system = mSystem;
					// onStart fires after the engine is set up but before the sound is loaded, and
					// it runs while the lock is held.
					onStart();
					sound = mSystem.createSound(mInputFileName, FModMode.FMOD_DEFAULT);
					mSystem.getOutput();
					// A null group and false as the last argument start the sound at once on the
					// master group, where the effect DSPs below are attached.
					channel = mSystem.playSound(sound, null, false);

					// Each case adds units at the head of the master group, sets parameters, may
					// change channel frequency or volume, and then calls update() to apply the
					// changes.
					switch (effect) {
					case 21:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, 0.5f);
						result = dspPitchshift.setActive(true);
						float frequency = channel.getFrequency();
						// The frequency is halved and the volume tripled: a channel at 44100 goes
						// to 22050, and a volume of 1.0 goes to 3.0.
						result = channel.setFrequency(frequency * 0.5f);
						float volume = channel.getVolume();
						channel.setVolume(volume * 3);
						result = mSystem.update();
						break;
					case 15:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (1.2f));
						result = dspPitchshift.setActive(true);
						// Computed in double and cast back to float, so 44100 becomes 83790.
						double freq = channel.getFrequency() * (1.9);
						result = channel.setFrequency((float) freq);
						result = mSystem.update();
						break;
					case 22:
						frequency = channel.getFrequency();
						// Sets the negation of the frequency after truncating it to an int:
						// 44100.7 becomes -44100.
						result = channel.setFrequency(-((int) frequency));
						result = mSystem.update();
						break;
					case 13:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (1.8f));
						result = dspPitchshift.setActive(true);
						result = mSystem.update();
						break;
					case 5:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (2.0f));
						result = dspPitchshift.setActive(true);
						result = mSystem.update();
						break;
					case 1:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (2.0f));
						result = dspPitchshift.setActive(true);

						frequency = channel.getFrequency();
						result = channel.setFrequency(frequency * 0.5f);
						result = mSystem.update();
						break;
					case 6:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (0.7f));
						result = dspPitchshift.setActive(true);
						volume = channel.getVolume();
						// Doubles the current volume; 1.0 becomes 2.0.
						channel.setVolume(volume + volume);
						result = mSystem.update();
						break;
					case 14:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (1.2f));
						result = dspPitchshift.setActive(true);
						result = mSystem.update();
						break;
					case 7:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (1.8f));
						result = dspPitchshift.setActive(true);

						result = masterChannelGroup.addDSP(0, dspEcho);
						result = dspEcho.setParameterFloat(0, 80);
						result = dspEcho.setParameterFloat(1, 20);
						result = dspEcho.setActive(true);
						result = mSystem.update();
						break;
					case 3:
						frequency = channel.getFrequency();
						result = channel.setFrequency(frequency * 0.5f);
						volume = channel.getVolume();
						channel.setVolume(volume * 4);
						result = mSystem.update();
						break;
					case 8:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (0.85f));
						result = dspPitchshift.setActive(true);

						result = masterChannelGroup.addDSP(0, dspEcho);
						result = dspEcho.setParameterFloat(0, 10);
						result = dspEcho.setParameterFloat(1, 65);
						result = dspEcho.setActive(true);

						frequency = channel.getFrequency();
						// Scales the frequency by nine tenths, so 44100 becomes 39690.
						result = channel.setFrequency(9.0f * frequency / 10.0f);
						result = mSystem.update();
						break;
					case 12:
						result = masterChannelGroup.addDSP(0, dspPitchshift);
						result = dspPitchshift.setParameterFloat(FModDspPitchshift.FMOD_DSP_PITCHSHIFT_PITCH, (0.5f));
						result = dspPitchshift.setActive(true);

						frequency = channel.getFrequency();
						// Doubles the frequency, so 44100 becomes 88200.
						result = channel.setFrequency(frequency + frequency);
						result = mSystem.update();
						break;
					case 4:
						frequency = channel.getFrequency();
						// Scales the frequency by five thirds, so 44100 becomes 73500.
						result = channel.setFrequency(5.0f * frequency / 3.0f);
						result = mSystem.update();
						break;
					case 17:
						result = masterChannelGroup.addDSP(0, dspEcho);
						result = dspEcho.setParameterFloat(0, 80);
						result = dspEcho.setParameterFloat(1, 20);
						result = dspEcho.setActive(true);

						result = masterChannelGroup.addDSP(0, dspSfxReverb);
						// Writes the twelve reverb parameters by index, from 0 through 11, before
						// the unit is activated.
						result = dspSfxReverb.setParameterFloat(0, 7200f);
						result = dspSfxReverb.setParameterFloat(1, 20);
						result = dspSfxReverb.setParameterFloat(2, 30f);
						result = dspSfxReverb.setParameterFloat(3, 5000f);
						result = dspSfxReverb.setParameterFloat(4, 33f);
						result = dspSfxReverb.setParameterFloat(5, 100f);
						result = dspSfxReverb.setParameterFloat(6, 100f);
						result = dspSfxReverb.setParameterFloat(7, 250f);
						result = dspSfxReverb.setParameterFloat(8, 0f);
						result = dspSfxReverb.setParameterFloat(9, 4500);
						result = dspSfxReverb.setParameterFloat(10, 80f);
						result = dspSfxReverb.setParameterFloat(11, -9.6f);
						result = dspSfxReverb.setActive(true);

						frequency = channel.getFrequency();
						// Two thirds of the frequency, so 44100 becomes 29400.
						result = channel.setFrequency((frequency + frequency) / 3);
						result = mSystem.update();
						break;
					case 2:
						// Unlike the other cases, this one does not call setActive(true) on the
						// unit, and removeSoundEffects() detaches only active units.
						result = masterChannelGroup.addDSP(0, dspEcho);
						result = dspEcho.setParameterFloat(0, 500);
						result = mSystem.update();
						break;
					case 20:
						result = masterChannelGroup.addDSP(0, dspLowpass);
						result = dspLowpass.setParameterFloat(0, 500);
						result = dspLowpass.setParameterFloat(1, 2);
						result = dspLowpass.setActive(true);
						volume = channel.getVolume();
						channel.setVolume(volume * 3);
						result = mSystem.update();

						break;
					case 19:
						result = masterChannelGroup.addDSP(0, dspHighpass);
						result = dspHighpass.setParameterFloat(0, 3000);
						result = dspHighpass.setParameterFloat(1, 2);
						result = dspHighpass.setActive(true);
						volume = channel.getVolume();
						channel.setVolume(volume * 3);
						result = mSystem.update();
						break;
					case 9:
						result = masterChannelGroup.addDSP(0, dspDistortion);
						result = dspDistortion.setParameterFloat(0, 1);
						result = dspDistortion.setActive(true);

						result = masterChannelGroup.addDSP(0, dspLowpass);
						result = dspLowpass.setParameterFloat(0, 900);
						result = dspLowpass.setActive(true);
						result = mSystem.update();

						break;
					case 16:
						result = masterChannelGroup.addDSP(0, dspSfxReverb);
						result = dspSfxReverb.setParameterFloat(0, 1500f);
						result = dspSfxReverb.setParameterFloat(1, 7);
						result = dspSfxReverb.setParameterFloat(2, 11f);
						result = dspSfxReverb.setParameterFloat(3, 5000f);
						result = dspSfxReverb.setParameterFloat(4, 54f);
						result = dspSfxReverb.setParameterFloat(5, 100f);
						result = dspSfxReverb.setParameterFloat(6, 60f);
						result = dspSfxReverb.setParameterFloat(7, 250f);
						result = dspSfxReverb.setParameterFloat(8, 0f);
						result = dspSfxReverb.setParameterFloat(9, 2900);
						result = dspSfxReverb.setParameterFloat(10, 83f);
						result = dspSfxReverb.setParameterFloat(11, 0.5f);
						result = dspSfxReverb.setActive(true);
						volume = channel.getVolume();
						channel.setVolume(volume + volume);
						result = mSystem.update();
						break;
					case 18:
						result = masterChannelGroup.addDSP(0, dspLowpass);
						result = dspLowpass.setParameterFloat(0, 750);
						result = dspLowpass.setParameterFloat(1, 2);
						result = dspLowpass.setActive(true);

						result = masterChannelGroup.addDSP(0, dspSfxReverb);
						result = dspSfxReverb.setParameterFloat(0, 1500f);
						result = dspSfxReverb.setParameterFloat(1, 7);
						result = dspSfxReverb.setParameterFloat(2, 11f);
						result = dspSfxReverb.setParameterFloat(3, 5000f);
						result = dspSfxReverb.setParameterFloat(4, 10f);
						result = dspSfxReverb.setParameterFloat(5, 100f);
						result = dspSfxReverb.setParameterFloat(6, 100f);
						result = dspSfxReverb.setParameterFloat(7, 250f);
						result = dspSfxReverb.setParameterFloat(8, 0f);
						result = dspSfxReverb.setParameterFloat(9, 500);
						result = dspSfxReverb.setParameterFloat(10, 92f);
						result = dspSfxReverb.setParameterFloat(11, 7f);
						result = dspSfxReverb.setActive(true);
						volume = channel.getVolume();
						channel.setVolume(volume + volume);
						result = mSystem.update();
						break;
					case 10:
						result = masterChannelGroup.addDSP(0, dspChorus);
						result = dspChorus.setParameterFloat(2, 100);
						result = dspChorus.setActive(true);
						volume = channel.getVolume();
						channel.setVolume(3 * volume);
						result = mSystem.update();
						break;
					case 11:
						result = masterChannelGroup.addDSP(0, dspTremolo);
						result = dspTremolo.setParameterFloat(FModDspTremolo.FMOD_DSP_TREMOLO_SQUARE, 1);
						result = dspTremolo.setActive(true);
						result = mSystem.update();
						break;
					default:
						break;
					}

					// Wait until playback has finished before cleaning up
					while (mSystem == system && isPlaying()) {
						// Polls every 5 ms, giving up the lock meanwhile. The loop also ends once
						// stop() or another play() has released this play's system, which is then
						// not cleaned up again here. An interrupt breaks out, and the cleanup below
						// still runs.
						try {
							VoiceChangerPlayer.this.wait(5);
						} catch (Exception e) {
							break;
						}
					}

					// Cleanup runs only if this play's system is still current. After stop()
					// mSystem is null, and after a newer play() it is that play's system, so
					// releasing here would tear down the other playback.
					if (mSystem == system) {
						removeSoundEffects();
						release();
					}
					// Fires even when stop() or another play() ended playback, so a stopped play
					// reports both onStop and onCompleted.
					onCompleted();
				}

			}
		}).start();

	}

	@Override
	public synchronized void paused() {
		onPaused();
	}

	@Override
	public synchronized void stop() {
		release();
		onStop();
	}
	
	/**
	 * Returns false before any play and after release(), because release() clears channel.
	 */
	public synchronized boolean isPlaying() {
		if (channel != null)
			return channel.isPlaying();
		else
			return false;
	}

	protected void onStart() {
		if (playerEvent != null) {
			playerEvent.onStart();
		}
	}

	protected void onPaused() {
		if (playerEvent != null) {
			playerEvent.onPaused();
		}
	}

	/**
	 * Reports the file path with null as the second argument.
	 */
	protected void onStop() {
		if (playerEvent != null) {
			playerEvent.onStop(mInputFileName, null);
		}
	}

	protected void onCompleted() {
		if (playerEvent != null) {
			playerEvent.onCompleted(mInputFileName, null);
		}
	}

	/**
	 * Releases the sound before closing and releasing the system that created it, then clears the
	 * fields, so a second call does nothing. masterChannelGroup and the DSP fields keep their old
	 * objects until the next init() replaces them.
	 */
	public synchronized void release() {
		if (sound != null) {
			result = sound.release();
			sound = null;
		}
		if (mSystem != null) {
			result = mSystem.close();
			result = mSystem.release();
			mSystem = null;
		}

		channel = null;
	}

}
