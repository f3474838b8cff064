package com.almefen.voicerecorder.units;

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

		// Returns -1 for a null name or for a file the native System cannot open.
		if(fileName == null)
			return -1;

		com.almefen.voicerecorder.voicechanger.System system = com.almefen.voicerecorder.voicechanger.System.create();

		system.init(32, 0, null);
		Sound sound = system.createSound(fileName, 0);
		if(sound == null){
			system.close();
			system.release();
			return -1;
		}

		long length = sound.getLength(1);

		sound.release();
		system.close();
		system.release();

		// Lengths under 1000 ms are raised to 1000, so a short clip shows as one second.
		if(length < 1000)
			length = 1000;
		return length;
	}
	
}
