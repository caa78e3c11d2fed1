/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * A sound loaded into the sound manager's SoundPool.
 */
package org.anddev.andengine.audio.sound;

public class Sound {

	private final SoundManager mSoundManager;
	private final int mSoundID;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		// Fixed volume and rate; AndEngine uses the sound's own settings.
		this.mSoundManager.getSoundPool().play(this.mSoundID, 1, 1, 1, 0, 1);
	}
}
