/*
 * Measures a sound file's playback length in milliseconds. It creates a short-lived native audio
 * system, loads the file, reads its length, and releases the sound and the system before
 * returning.
 */
package com.almefen.voicerecorder.units;

import com.almefen.voicerecorder.voicechanger.FModInitFlags;
import com.almefen.voicerecorder.voicechanger.FModMode;
import com.almefen.voicerecorder.voicechanger.FModTimeUnit;
import com.almefen.voicerecorder.voicechanger.Sound;

/**
 * 声音工具类（封闭声音数据）
 */
public class SoundUnits {

	/**
	 * 获取soundFile的播放时间（单位：毫秒）
	 * @param fileName soundFile绝对路径
	 */
	public static long getPlayTotalTime(String fileName){

		if(fileName == null)
			return -1;

		com.almefen.voicerecorder.voicechanger.System system = com.almefen.voicerecorder.voicechanger.System.create();

		system.init(32, FModInitFlags.FMOD_INIT_NORMAL, null);
		Sound sound = system.createSound(fileName, FModMode.FMOD_DEFAULT);
		if(sound == null){
			system.close();
			system.release();
			return -1;
		}

		long length = sound.getLength(FModTimeUnit.FMOD_TIMEUNIT_MS);

		sound.release();
		system.close();
		system.release();

		// Short clips are reported as one second, so 400 ms becomes 1000 ms and shows as "00:01".
		if(length < 1000)
			length = 1000;
		return length;
	}
	
}
