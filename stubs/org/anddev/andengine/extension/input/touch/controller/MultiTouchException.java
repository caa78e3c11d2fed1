/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * From its multitouch extension: thrown where the Android version has no multitouch.
 */
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {

	private static final long serialVersionUID = 1L;
}
