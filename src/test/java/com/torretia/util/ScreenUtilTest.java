/*
 * Tests ScreenUtil's static helpers. getInitZoom scales the screen width by 0.00076 and caps the
 * result at 1, and getCameraSize maps a screen size to a camera size while recording screenType, a
 * static field that a later call reads.
 */
package com.torretia.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {

	@Test
	public void initZoomGrowsWithWidthAndIsCappedAtOne() {
		// 480 times 0.00076 gives 0.3648; 1600 would give 1.216, so the cap of 1 applies.
		assertEquals(480 * 0.00076f, ScreenUtil.getInitZoom(480, 800), 1e-6);
		assertEquals(1f, ScreenUtil.getInitZoom(1600, 900), 0);
	}

	@Test
	public void cameraSizeKeepsTallScreensOfWidth480AndFallsBackTo480x720() {
		assertEquals(new Point(480, 854), ScreenUtil.getCameraSize(480, 854));
		assertEquals(ScreenUtil.RES_480x854, ScreenUtil.screenType);
		assertEquals(new Point(480, 800), ScreenUtil.getCameraSize(480, 800));
		assertEquals(ScreenUtil.RES_480x800, ScreenUtil.screenType);
		assertEquals(new Point(480, 720), ScreenUtil.getCameraSize(480, 720));
		assertEquals(ScreenUtil.RES_480x720, ScreenUtil.screenType);

		// screenType is set first because the size given for 480 by 700 depends on the type left
		// by the previous call: with RES_480x800 it returns 480 by 700 and keeps that type.
		ScreenUtil.screenType = ScreenUtil.RES_480x800;
		assertEquals(new Point(480, 700), ScreenUtil.getCameraSize(480, 700));
		assertEquals(ScreenUtil.RES_480x800, ScreenUtil.screenType);
		// Both a shorter 480-wide screen and a screen whose width is not 480 fall back to 480 by
		// 720.
		assertEquals(new Point(480, 720), ScreenUtil.getCameraSize(480, 640));
		assertEquals(new Point(480, 720), ScreenUtil.getCameraSize(320, 854));
	}
}
