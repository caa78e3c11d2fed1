/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * While enabled, reports each move of the finger in surface pixels since its last event.
 */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {

	private final IScrollDetectorListener mListener;
	private boolean mEnabled = true;
	private float mLastX;
	private float mLastY;

	public SurfaceScrollDetector(final IScrollDetectorListener pListener) {
		this.mListener = pListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public void onTouchEvent(final TouchEvent pTouchEvent) {
		if(!this.mEnabled) {
			return;
		}
		final float x = pTouchEvent.getMotionEvent().getX();
		final float y = pTouchEvent.getMotionEvent().getY();
		if(pTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			this.mListener.onScroll(this, pTouchEvent, x - this.mLastX, y - this.mLastY);
		}
		this.mLastX = x;
		this.mLastY = y;
	}
}
