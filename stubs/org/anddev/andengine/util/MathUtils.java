/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * A number drawn uniformly between min and max.
 */
package org.anddev.andengine.util;

public class MathUtils {

	public static float random(final float pMin, final float pMax) {
		return pMin + (float) Math.random() * (pMax - pMin);
	}
}
