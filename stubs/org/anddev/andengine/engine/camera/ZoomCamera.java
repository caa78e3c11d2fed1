/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * A camera of a given size in surface pixels that looks at the scene around its centre, scaled by
 * its zoom factor, optionally held inside bounds, with a HUD in camera coordinates.
 */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class ZoomCamera {

	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;
	private HUD mHUD;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.ensureInBounds();
	}

	public void offsetCenter(final float pX, final float pY) {
		this.setCenter(this.mCenterX + pX, this.mCenterY + pY);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public float getSceneX(final float pSurfaceX) {
		return this.mCenterX + (pSurfaceX - this.mWidth / 2) / this.mZoomFactor;
	}

	public float getSceneY(final float pSurfaceY) {
		return this.mCenterY + (pSurfaceY - this.mHeight / 2) / this.mZoomFactor;
	}

	private void ensureInBounds() {
		if(this.mBoundsEnabled) {
			this.mCenterX = limit(this.mCenterX, this.mBoundsMinX, this.mBoundsMaxX, this.mWidth / this.mZoomFactor);
			this.mCenterY = limit(this.mCenterY, this.mBoundsMinY, this.mBoundsMaxY, this.mHeight / this.mZoomFactor);
		}
	}

	/** Keeps a view of the given size inside min..max; a view wider than that is centred on it. */
	private static float limit(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if(pSize >= pMax - pMin) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
