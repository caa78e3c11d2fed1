/*
 * Stand-in for AndEngine (org.anddev.andengine), the GLES1 game engine that no registry serves.
 * The engine holds the options, the scene, the texture and sound managers and the touch
 * controller. It draws nothing and runs no update thread: it turns the render view's touches into
 * TouchEvents for the camera's HUD and then for the scene.
 */
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private SoundManager mSoundManager;
	private MultiTouchController mTouchController;
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		if(pEngineOptions.needsSound()) {
			this.mSoundManager = new SoundManager();
		}
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public ZoomCamera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	/**
	 * Null when the options need no sound; AndEngine's Engine throws IllegalStateException
	 * instead.
	 */
	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void setTouchController(final MultiTouchController pTouchController) {
		this.mTouchController = pTouchController;
	}

	public void registerUpdateHandler(final FPSLogger pUpdateHandler) {
		// No update thread runs here, so nothing is ever updated.
	}

	/**
	 * Without a MultiTouchController only the first finger counts; with one, every finger's down,
	 * move and up is passed on.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int action = pMotionEvent.getActionMasked();
		if(this.mTouchController == null) {
			if(action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_POINTER_UP) {
				this.onTouchEvent(action, 0, pMotionEvent);
			}
		} else if(action == MotionEvent.ACTION_MOVE) {
			for(int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				this.onTouchEvent(action, i, pMotionEvent);
			}
		} else {
			this.onTouchEvent(action, pMotionEvent.getActionIndex(), pMotionEvent);
		}
		return true;
	}

	private void onTouchEvent(final int pAction, final int pPointerIndex, final MotionEvent pMotionEvent) {
		final int action = (pAction == MotionEvent.ACTION_POINTER_DOWN) ? TouchEvent.ACTION_DOWN : (pAction == MotionEvent.ACTION_POINTER_UP || pAction == MotionEvent.ACTION_CANCEL) ? TouchEvent.ACTION_UP : pAction;
		final int pointerID = pMotionEvent.getPointerId(pPointerIndex);
		final float surfaceX = pMotionEvent.getX(pPointerIndex);
		final float surfaceY = pMotionEvent.getY(pPointerIndex);
		final ZoomCamera camera = this.getCamera();
		if(camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(new TouchEvent(action, surfaceX, surfaceY, pointerID, pMotionEvent))) {
			return;
		}
		if(this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(action, camera.getSceneX(surfaceX), camera.getSceneY(surfaceY), pointerID, pMotionEvent));
		}
	}
}
