/*
 * Tests the picture menu activity Intro under Robolectric. launch builds and sets up the activity,
 * then drains the main looper so work it posted has already run. The first test checks that the
 * grid shows one tile per picture with the expected centre colour, checks the wood background, and
 * checks that building a tile leaves no asset stream open. The second checks that choosing a
 * picture first shows a toast and starts Jigsaw only after the looper moves on, with the picture's
 * index and link as extras. The third checks the press-back-twice exit rule.
 */
package com.torretia.jigsawengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	private static final int[] PICTURE_COLOURS = {0xC03030, 0x3050C0, 0x30A040, 0xC0A020};

	/**
	 * Compares only the centre pixel, one colour byte at a time: shifts 0, 8 and 16 take the low
	 * three bytes of the ARGB int, so alpha is ignored. Each byte may differ by up to 8; an
	 * expected byte of 0x30 (48) accepts 40 to 56.
	 */
	private static void assertColour(int expected, Bitmap bitmap) {
		int actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		for (int shift = 0; shift <= 16; shift += 8) {
			assertEquals((expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 8);
		}
	}

	private Intro launch() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return intro;
	}

	@Test
	public void menuShowsOnePreviewTilePerPictureOverTheWood() {
		Intro intro = launch();
		GridView grid = (GridView) intro.findViewById(R.id.myGrid);
		assertEquals(4, grid.getChildCount());
		for (int n = 0; n < 4; n++) {
			ImageView tile = (ImageView) grid.getChildAt(n);
			assertColour(PICTURE_COLOURS[n], ((BitmapDrawable) tile.getDrawable()).getBitmap());
		}
		assertColour(0x8B5A2B, ((BitmapDrawable) intro.findViewById(R.id.mainLayout).getBackground()).getBitmap());

		// The AssetManager counts each asset stream until it is closed.
		int openAssets = ReflectionHelpers.getField(intro.getAssets(), "mNumRefs");
		// A null convertView makes the adapter build a new tile from its asset; a stream left open
		// by that would raise mNumRefs above the count read just before.
		grid.getAdapter().getView(0, null, grid);
		assertEquals(openAssets, (int) ReflectionHelpers.getField(intro.getAssets(), "mNumRefs"));
	}

	@Test
	public void choosingAPictureShowsLoadingThenStartsTheGame() {
		Intro intro = launch();
		GridView grid = (GridView) intro.findViewById(R.id.myGrid);
		// Position 2 and id 2 pick the third picture, which the started intent must carry as its
		// index.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Loading", ShadowToast.getTextOfLatestToast());
		// Right after the click only the toast has appeared, so the game start must be posted with
		// a delay.
		assertNull(shadowOf(intro).getNextStartedActivity());

		// Advancing the looper clock by 200 ms is enough to run the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent started = shadowOf(intro).getNextStartedActivity();
		assertEquals(Jigsaw.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("index", -1));
		assertEquals("www.wallpapers.example", started.getStringExtra("link"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsAndALaterBackWarnsAgain() throws Exception {
		Intro intro = launch();
		int pid = android.os.Process.myPid();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		intro.dispatchKeyEvent(back);
		assertEquals(intro.getString(R.string.exit_ornot), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(ShadowProcess.wasKilled(pid));

		// A real sleep, because the two-second window is measured by a clock that runs during it;
		// after it, this press counts as a first press again and only warns.
		Thread.sleep(2100);
		intro.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(ShadowProcess.wasKilled(pid));

		// The third press comes within two seconds of the second, so this time the process is
		// killed.
		intro.dispatchKeyEvent(back);
		assertTrue(ShadowProcess.wasKilled(pid));
	}
}
