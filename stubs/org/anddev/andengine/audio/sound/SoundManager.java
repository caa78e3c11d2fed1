/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * The engine's sound manager: it holds the Android SoundPool that the sounds are loaded into.
 */
package org.anddev.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

	private final SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	public SoundPool getSoundPool() {
		return this.mSoundPool;
	}
}
