/*
 * Static helpers that size the initial zoom and the camera from the screen size. getCameraSize
 * also sets the shared static screenType, which keeps the 480x720 default until a matching size is
 * seen.
 */
package com.torretia.util;

import android.graphics.Point;
import android.util.Log;

public class ScreenUtil {
	public final static int RES_240x320 = 0;
	public final static int RES_320x480 = 1;
	public final static int RES_480x720 = 2;
	public final static int RES_480x800 = 3;
	public final static int RES_480x854 = 4;

	public static int screenType = ScreenUtil.RES_480x720;

	public static float getInitZoom(int width, int height) {
		// Example: width 480 gives 0.3648; widths of 1316 or more go past 1 and are capped at 1.
		float initzoom = width * 0.00076f;
		if (initzoom > 1)
			initzoom = 1;
		Log.d("--------------", "" + initzoom);

		return initzoom;
	}

	public static Point getCameraSize(int width, int height) {
		int widthSize = 480;
		int heightSize = 720;
		// For example, 480x800 returns (480, 800) and sets RES_480x800; 480x768 returns its own
		// size but leaves screenType unchanged; 320x480 returns the default 480x720.
		if (width == 480 && height > 640) {
			widthSize = width;
			heightSize = height;
			if (height == 720) {
				screenType = RES_480x720;
			} else if (height == 800) {
				screenType = RES_480x800;
			} else if (height == 854) {
				screenType = RES_480x854;
			}
		}
		return new Point(widthSize, heightSize);
	}
}
