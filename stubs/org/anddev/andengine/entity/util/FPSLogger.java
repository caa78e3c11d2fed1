/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * The frame-rate logger; no frames are drawn here, so it logs nothing.
 */
package org.anddev.andengine.entity.util;

public class FPSLogger {
}
