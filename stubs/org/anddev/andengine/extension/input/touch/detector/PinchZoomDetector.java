/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * From its multitouch extension: reports a pinch of two fingers as the ratio of their distance now
 * to their distance when the second finger came down.
 */
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;

public class PinchZoomDetector {

	private final IPinchZoomDetectorListener mListener;
	private float mInitialDistance;
	private boolean mZooming;

	public PinchZoomDetector(final IPinchZoomDetectorListener pListener) throws MultiTouchException {
		if(!MultiTouch.isSupportedByAndroidVersion()) {
			throw new MultiTouchException();
		}
		this.mListener = pListener;
	}

	public boolean isZooming() {
		return this.mZooming;
	}

	public void onTouchEvent(final TouchEvent pSceneTouchEvent) {
		final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
		if(motionEvent.getPointerCount() < 2) {
			return;
		}
		final int action = motionEvent.getActionMasked();
		if(!this.mZooming) {
			if(action == MotionEvent.ACTION_POINTER_DOWN) {
				this.mInitialDistance = distance(motionEvent);
				this.mZooming = true;
				this.mListener.onPinchZoomStarted(this, pSceneTouchEvent);
			}
		} else if(action == MotionEvent.ACTION_MOVE) {
			this.mListener.onPinchZoom(this, pSceneTouchEvent, distance(motionEvent) / this.mInitialDistance);
		} else if(action == MotionEvent.ACTION_POINTER_UP) {
			this.mZooming = false;
			this.mListener.onPinchZoomFinished(this, pSceneTouchEvent, distance(motionEvent) / this.mInitialDistance);
		}
	}

	private static float distance(final MotionEvent pMotionEvent) {
		return (float) Math.hypot(pMotionEvent.getX(0) - pMotionEvent.getX(1), pMotionEvent.getY(0) - pMotionEvent.getY(1));
	}

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
