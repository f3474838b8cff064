/*
 * Declares one integer constant, FMOD_VERSION, and nothing else.
 */
package com.almefen.voicerecorder.voicechanger;

public class FMod {
	
	public static final int FMOD_VERSION = 67845;

}
