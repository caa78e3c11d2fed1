/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * From its multitouch extension: set on the engine, it lets every finger's touches through.
 */
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchController {

	public MultiTouchController() throws MultiTouchException {
		if(!MultiTouch.isSupportedByAndroidVersion()) {
			throw new MultiTouchException();
		}
	}
}
