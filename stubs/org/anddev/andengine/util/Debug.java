/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * Logs the engine's and the game's errors.
 */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e("AndEngine", pMessage, pThrowable);
	}
}
