/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * Loads a sound from the assets into the sound manager's SoundPool.
 */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final int soundID = pSoundManager.getSoundPool().load(pContext.getAssets().openFd(pAssetPath), 1);
		return new Sound(pSoundManager, soundID);
	}
}
