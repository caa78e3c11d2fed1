/*
 * Tests the game activity Jigsaw by sending synthetic MotionEvents to its render view and reading
 * back the scene, camera, dialogs, toasts and played sounds. start sets the multitouch feature
 * flag, builds the activity and keeps the render view, the camera and the display size. The
 * helpers map scene points to screen points with the camera's centre and zoom, so a touch lands
 * where a piece is drawn. Pieces come from the scene's jigsaw layer, the bounds from the
 * background layer and the two HUD buttons from the HUD's last child. The picture spans 0..1000 by
 * 0..500 scene units, and every loose piece starts scattered outside it.
 */
package com.torretia.jigsawengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.torretia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JigsawTest {

	private Jigsaw jigsaw;
	private View render;
	private ZoomCamera camera;
	private int width, height;

	private void start(Intent intent, boolean multiTouch) {
		// The flag is set before the activity is built so that its setup reads the chosen value;
		// with false it shows the no-multitouch toast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, multiTouch);
		jigsaw = Robolectric.buildActivity(Jigsaw.class, intent).setup().get();
		render = jigsaw.findViewById(R.id.flip_render);
		camera = jigsaw.getEngine().getCamera();
		width = jigsaw.getWindowManager().getDefaultDisplay().getWidth();
		height = jigsaw.getWindowManager().getDefaultDisplay().getHeight();
	}

	private void start(int index) {
		// Each test started by index runs without multitouch and with the same link extra, which
		// the menu test later expects to see in its source toast.
		start(new Intent(RuntimeEnvironment.getApplication(), Jigsaw.class).putExtra("index", index).putExtra("link", "www.wallpapers.example"), false);
	}

	private List<JigsawItem> pieces() {
		// The layer's child order is its draw order, and a dragged piece is moved to the end, so
		// indexes taken from this list can change after any drag.
		Entity layer = jigsaw.scene.getChild(Jigsaw.LAYER_JIGSAWS);
		List<JigsawItem> pieces = new ArrayList<JigsawItem>();
		for (int i = 0; i < layer.getChildCount(); i++) {
			pieces.add((JigsawItem) layer.getChild(i));
		}
		return pieces;
	}

	/** The wood background covers exactly the bounds. */
	private Sprite bounds() {
		return (Sprite) jigsaw.scene.getChild(Jigsaw.LAYER_BACKGROUND).getChild(0);
	}

	private float screenX(float sceneX) {
		// Inverse of the camera's getSceneX, with the display width as the surface width: at zoom
		// 0.5 and centre 500, scene x 600 maps to width / 2 + 50.
		return (sceneX - camera.getCenterX()) * camera.getZoomFactor() + width / 2f;
	}

	private float screenY(float sceneY) {
		return (sceneY - camera.getCenterY()) * camera.getZoomFactor() + height / 2f;
	}

	/**
	 * Takes x, y pairs with pointer i given id i, so a single event carries every finger; the
	 * pointer index of a POINTER_DOWN or POINTER_UP must already be in the action bits.
	 */
	private void touchScreen(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Sends no meta or button state, a precision of 1, device 0, no edge flags and a
		// touchscreen source.
		render.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private void touch(int action, float sceneX, float sceneY) {
		touchScreen(action, screenX(sceneX), screenY(sceneY));
	}

	private void tap(Sprite hudButton) {
		// HUD sprites use camera coordinates, so the button's own centre is already a screen point
		// and needs no conversion.
		float x = hudButton.getX() + hudButton.getWidth() / 2, y = hudButton.getY() + hudButton.getHeight() / 2;
		touchScreen(MotionEvent.ACTION_DOWN, x, y);
		touchScreen(MotionEvent.ACTION_UP, x, y);
	}

	private TiledSprite viewPic() {
		// The preview toggle is child 0 of the HUD's last child and the refresh button is child 1.
		return (TiledSprite) camera.getHUD().getLastChild().getChild(0);
	}

	private Sprite refresh() {
		return (Sprite) camera.getHUD().getLastChild().getChild(1);
	}

	/** A point of the piece that no other loose piece covers and that is clear of the HUD. */
	private float[] grabPoint(JigsawItem piece) {
		List<JigsawItem> pieces = pieces();
		// Tries an 11 by 11 grid of points kept 1 unit inside the piece's edges; a piece 102 units
		// wide is tried at x + 1, x + 11, up to x + 101. Placed pieces, whose enable is false, do
		// not count as covering.
		for (int ix = 0; ix <= 10; ix++) {
			for (int iy = 0; iy <= 10; iy++) {
				float x = piece.getX() + 1 + (piece.getWidth() - 2) * ix / 10, y = piece.getY() + 1 + (piece.getHeight() - 2) * iy / 10;
				boolean covered = viewPic().contains(screenX(x), screenY(y)) || refresh().contains(screenX(x), screenY(y));
				for (JigsawItem other : pieces) {
					covered |= other != piece && other.enable && other.contains(x, y);
				}
				if (!covered) {
					return new float[] {x, y};
				}
			}
		}
		// Reached only when all 121 points are covered.
		throw new AssertionError("piece is covered");
	}

	/** Drags the piece by the finger so that its top-left lands on (x, y). */
	private void drag(JigsawItem piece, float x, float y) {
		// The grab point and the distance are taken from the position before any move, so the
		// piece keeps its grab offset and its top-left ends at (x, y).
		float[] grab = grabPoint(piece);
		float dx = x - piece.getX(), dy = y - piece.getY();
		touch(MotionEvent.ACTION_DOWN, grab[0], grab[1]);
		// A halfway move comes first, then the full move, and the finger is lifted at the
		// destination, where the snap check happens.
		touch(MotionEvent.ACTION_MOVE, grab[0] + dx / 2, grab[1] + dy / 2);
		touch(MotionEvent.ACTION_MOVE, grab[0] + dx, grab[1] + dy);
		touch(MotionEvent.ACTION_UP, grab[0] + dx, grab[1] + dy);
	}

	private void assertScattered(JigsawItem piece) {
		Sprite bounds = bounds();
		// Scattered means lying wholly outside the 1000 by 500 picture, with the top-left still
		// inside the background bounds.
		assertTrue(piece.getX() + piece.getWidth() <= 0 || piece.getX() >= 1000 || piece.getY() + piece.getHeight() <= 0 || piece.getY() >= 500);
		assertTrue(piece.getX() >= bounds.getX() && piece.getX() <= bounds.getX() + bounds.getWidth());
		assertTrue(piece.getY() >= bounds.getY() && piece.getY() <= bounds.getY() + bounds.getHeight());
	}

	private void assertPlaced(JigsawItem piece) {
		assertFalse(piece.enable);
		// A tolerance of 0: snapping has to set the position exactly to the target.
		assertEquals(piece.xpos, piece.getX(), 0);
		assertEquals(piece.ypos, piece.getY(), 0);
	}

	/**
	 * Loops over a snapshot list, because each drag reorders the layer; pieces already placed are
	 * skipped.
	 */
	private void snapAll() {
		for (JigsawItem piece : pieces()) {
			if (piece.enable) {
				drag(piece, piece.xpos, piece.ypos);
			}
		}
	}

	private List<?> playedSounds() {
		// Reads the list of played sounds that Robolectric's SoundPool shadow keeps in a private
		// field.
		return ReflectionHelpers.getField(shadowOf(jigsaw.getEngine().getSoundManager().getSoundPool()), "playedSounds");
	}

	/**
	 * Decodes only the image header, so outWidth holds the asset's pixel width without loading the
	 * image.
	 */
	private int assetWidth(String path) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(jigsaw.getAssets().open(path), null, options);
		return options.outWidth;
	}

	@Test
	public void startLoadsThePictureScattersThePiecesAndShowsHudAndBanner() throws Exception {
		start(2);
		// Piece 0 of pictures 0 and 2 differs in width, so the width checks below prove which
		// picture was loaded.
		assertNotEquals(assetWidth("0/0.png"), assetWidth("2/0.png"));
		// Picture 2 has 50 pieces, read from assets named by picture index and piece number.
		for (int i = 0; i < 50; i++) {
			assertEquals(assetWidth("2/" + i + ".png"), jigsaw.jigsawTextureRegion[i].getWidth());
		}
		assertEquals(ScreenUtil.getInitZoom(width, height), camera.getZoomFactor(), 0);
		List<JigsawItem> pieces = pieces();
		assertEquals(50, pieces.size());
		for (JigsawItem piece : pieces) {
			assertTrue(piece.enable);
			assertScattered(piece);
		}
		assertEquals(0, viewPic().getCurrentTileIndex());
		assertNotNull(refresh());
		RelativeLayout adContainer = (RelativeLayout) jigsaw.findViewById(R.id.adContainer);
		assertTrue(adContainer.getChildAt(0) instanceof AdView);
		// start(int) turns multitouch off, so the setup ends with this toast.
		assertEquals("Sorry your device does NOT support MultiTouch!\n\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAnIndexPictureZeroIsUsed() throws Exception {
		// An intent with no extras at all.
		start(new Intent(RuntimeEnvironment.getApplication(), Jigsaw.class), false);
		assertEquals(assetWidth("0/7.png"), jigsaw.jigsawTextureRegion[7].getWidth());
	}

	@Test
	public void dragMovesThePieceByTheGrabOffsetKeepsItInBoundsAndDrawsItOnTop() {
		start(1);
		JigsawItem piece = pieces().get(0), next = pieces().get(1);
		// 300 and 200 units from the target is too far to snap, so the move is exact and the piece
		// stays loose.
		drag(piece, piece.xpos + 300, piece.ypos + 200);
		assertEquals(piece.xpos + 300, piece.getX(), 0.01);
		assertEquals(piece.ypos + 200, piece.getY(), 0.01);
		assertTrue(piece.enable);

		Sprite bounds = bounds();
		// A top-left 400 units left of the bounds is clamped to 10 units inside the left edge,
		// while y stays 250.
		drag(piece, bounds.getX() - 400, 250);
		assertEquals(bounds.getX() + 10, piece.getX(), 0.01);
		assertEquals(250, piece.getY(), 0.01);

		// A drag with no distance still moves the piece to the end of the layer, the last of the
		// 50, so it is drawn on top.
		drag(next, next.getX(), next.getY());
		assertEquals(next, pieces().get(49));
	}

	@Test
	public void snapPlacesThePiecePlaysTheSoundAndTakesItOutOfPlay() {
		start(0);
		JigsawItem piece = pieces().get(5);
		// 15 units from the target at the initial zoom is close enough to snap, and the snap plays
		// one sound.
		drag(piece, piece.xpos + 15, piece.ypos - 15);
		assertPlaced(piece);
		assertEquals(1, playedSounds().size());

		// Pressing a point of the placed piece and moving 200 units must leave it at its target.
		touch(MotionEvent.ACTION_DOWN, piece.xpos + 50, piece.ypos + 50);
		touch(MotionEvent.ACTION_MOVE, piece.xpos + 250, piece.ypos + 250);
		touch(MotionEvent.ACTION_UP, piece.xpos + 250, piece.ypos + 250);
		assertPlaced(piece);
	}

	@Test
	public void lastSnapOpensTheWinDialogWhoseReplayRestartsAndExitFinishes() {
		start(3);
		snapAll();
		AlertDialog win = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(win.isShowing());
		assertEquals(jigsaw.getString(R.string.win), shadowOf(win).getTitle());
		for (JigsawItem piece : pieces()) {
			assertPlaced(piece);
		}

		// Item 0 of the win dialog restarts: every piece becomes loose and is scattered again.
		shadowOf(win).clickOnItem(0);
		for (JigsawItem piece : pieces()) {
			assertTrue(piece.enable);
			assertScattered(piece);
		}

		snapAll();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// After a second win, item 1 finishes the activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(jigsaw.isFinishing());
	}

	@Test
	public void previewToggleShowsThePictureFramedAndHidesThePieces() {
		start(0);
		// The camera is scrolled away from the centre first, so that the preview resetting it to
		// 500, 250 can be seen.
		touchScreen(MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
		touchScreen(MotionEvent.ACTION_MOVE, width / 2f + 40, height / 2f + 30);
		touchScreen(MotionEvent.ACTION_UP, width / 2f + 40, height / 2f + 30);
		assertNotEquals(500, camera.getCenterX(), 1);

		// The first tap sets the toggle to tile 1 and adds a child scene whose first child holds
		// the full 1000 by 500 picture; the zoom goes back to the initial value.
		tap(viewPic());
		assertEquals(1, viewPic().getCurrentTileIndex());
		Sprite picture = (Sprite) jigsaw.scene.getChildScene().getFirstChild().getChild(0);
		assertEquals(1000, picture.getWidth(), 0);
		assertEquals(500, picture.getHeight(), 0);
		assertEquals(ScreenUtil.getInitZoom(width, height), camera.getZoomFactor(), 0);
		assertEquals(500, camera.getCenterX(), 0);
		assertEquals(250, camera.getCenterY(), 0);
		JigsawItem piece = pieces().get(0);
		float x = piece.getX(), y = piece.getY();
		for (JigsawItem each : pieces()) {
			assertFalse(each.isVisible());
		}
		// While the preview shows, the pieces are hidden and a drag does not move them.
		drag(piece, x + 200, y + 200);
		assertEquals(x, piece.getX(), 0);
		assertEquals(y, piece.getY(), 0);

		// A second tap restores tile 0, removes the child scene and shows the pieces again.
		tap(viewPic());
		assertEquals(0, viewPic().getCurrentTileIndex());
		assertNull(jigsaw.scene.getChildScene());
		for (JigsawItem each : pieces()) {
			assertTrue(each.isVisible());
		}
	}

	@Test
	public void refreshScattersTheLoosePiecesAndLeavesPlacedOnes() {
		start(0);
		JigsawItem placed = pieces().get(0);
		// One piece is placed first so the test can show that refresh leaves it where it is.
		drag(placed, placed.xpos, placed.ypos);
		Map<JigsawItem, Float> before = new HashMap<JigsawItem, Float>();
		for (JigsawItem piece : pieces()) {
			before.put(piece, piece.getX());
		}

		tap(refresh());
		assertPlaced(placed);
		int moved = 0;
		for (JigsawItem piece : pieces()) {
			if (piece != placed) {
				assertScattered(piece);
				moved += piece.getX() != before.get(piece) ? 1 : 0;
			}
		}
		// Every one of the 49 loose pieces must land at a new x.
		assertEquals(49, moved);
	}

	@Test
	public void scrollMovesTheCameraByTheDragOverZoomUpToTheBounds() {
		start(0);
		float zoom = camera.getZoomFactor();
		touchScreen(MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
		touchScreen(MotionEvent.ACTION_MOVE, width / 2f + 20, height / 2f - 10);
		// Moving the finger by (+20, -10) screen pixels moves the centre by (-20, +10) divided by
		// the zoom, so the scene follows the finger; at zoom 0.5 the centre x goes from 500 to
		// 460.
		assertEquals(500 - 20 / zoom, camera.getCenterX(), 0.01);
		assertEquals(250 + 10 / zoom, camera.getCenterY(), 0.01);

		touchScreen(MotionEvent.ACTION_MOVE, width / 2f + 2000, height / 2f - 10);
		touchScreen(MotionEvent.ACTION_UP, width / 2f + 2000, height / 2f - 10);
		// A move of 2000 pixels is clamped so the view's left edge meets the bounds: centre x is
		// the left bound plus half of width / zoom.
		assertEquals(bounds().getX() + width / zoom / 2, camera.getCenterX(), 0.01);
	}

	@Test
	public void pinchZoomIsHeldBetweenHalfAndDoubleTheInitialZoomAndSetsTheSnapTolerance() {
		start(new Intent(RuntimeEnvironment.getApplication(), Jigsaw.class), true);
		float init = camera.getZoomFactor();
		float cx = width / 2f, cy = height / 2f;
		// Shifts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
		// second finger.
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touchScreen(MotionEvent.ACTION_DOWN, cx - 20, cy);
		touchScreen(MotionEvent.ACTION_POINTER_DOWN | pointer1, cx - 20, cy, cx + 20, cy);
		// The finger spacing goes from 40 to 60 pixels, a ratio of 1.5, so the zoom becomes 1.5
		// times the initial zoom.
		touchScreen(MotionEvent.ACTION_MOVE, cx - 30, cy, cx + 30, cy);
		assertEquals(init * 1.5f, camera.getZoomFactor(), 0.0001);
		// Spacing 200 against the starting 40 gives 5 times, which is not limited while the
		// fingers are down.
		touchScreen(MotionEvent.ACTION_MOVE, cx - 100, cy, cx + 100, cy);
		assertEquals(init * 5, camera.getZoomFactor(), 0.0001);
		touchScreen(MotionEvent.ACTION_POINTER_UP | pointer1, cx - 100, cy, cx + 100, cy);
		touchScreen(MotionEvent.ACTION_UP, cx - 100, cy);
		// The limit is applied only on release, bringing 5 times down to the 2 times maximum.
		assertEquals(init * 2, camera.getZoomFactor(), 0.0001);

		// At double zoom the tolerance is 10 / (2 * init) scene units, about 20 here.
		JigsawItem piece = pieces().get(0);
		// 30 units off is beyond the tolerance of about 20, and 15 is within it.
		drag(piece, piece.xpos + 30, piece.ypos);
		assertTrue(piece.enable);
		drag(piece, piece.xpos + 15, piece.ypos);
		assertPlaced(piece);

		touchScreen(MotionEvent.ACTION_DOWN, cx - 100, cy);
		touchScreen(MotionEvent.ACTION_POINTER_DOWN | pointer1, cx - 100, cy, cx + 100, cy);
		// The POINTER_UP carries spacing 10 against the starting 200, a ratio of 0.05, with no
		// move first; on release that is raised to the 0.5 times minimum.
		touchScreen(MotionEvent.ACTION_POINTER_UP | pointer1, cx - 5, cy, cx + 5, cy);
		assertEquals(init * 0.5f, camera.getZoomFactor(), 0.0001);
	}

	@Test
	public void withoutMultiTouchASecondFingerDoesNotZoomAndScrollingWorks() {
		start(0);
		assertEquals("Sorry your device does NOT support MultiTouch!\n\n", ShadowToast.getTextOfLatestToast());
		float init = camera.getZoomFactor();
		float cx = width / 2f, cy = height / 2f;
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touchScreen(MotionEvent.ACTION_DOWN, cx, cy);
		// Without multitouch the second finger's down and up events are dropped and only the first
		// finger's moves are passed on, so only its 10-pixel move scrolls, by 10 / init.
		touchScreen(MotionEvent.ACTION_POINTER_DOWN | pointer1, cx, cy, cx + 20, cy);
		touchScreen(MotionEvent.ACTION_MOVE, cx + 10, cy, cx + 100, cy);
		assertEquals(init, camera.getZoomFactor(), 0);
		assertEquals(500 - 10 / init, camera.getCenterX(), 0.01);
	}

	@Test
	public void menuKeyOpensTheActionDialogWithAboutAndExit() {
		start(2);
		// The menu key opens the action dialog: item 0 shows the link extra as a source toast and
		// leaves the activity open, item 1 finishes it.
		jigsaw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(jigsaw.getString(R.string.action), shadowOf(menu).getTitle());
		shadowOf(menu).clickOnItem(0);
		assertEquals("Source: www.wallpapers.example", ShadowToast.getTextOfLatestToast());
		assertFalse(jigsaw.isFinishing());
		shadowOf(menu).clickOnItem(1);
		assertTrue(jigsaw.isFinishing());
	}
}
