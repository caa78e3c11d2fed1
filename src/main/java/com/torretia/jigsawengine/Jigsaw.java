/*
 * Runs a landscape jigsaw puzzle as an AndEngine activity. The engine callbacks run in sequence:
 * onLoadEngine sizes the camera to the display and derives zoom limits and a bounded world
 * rectangle around the 1000x500 picture. onLoadResources loads the picture, background and 50
 * piece textures, onLoadScene builds the layered scene and touch detectors, and onLoadComplete
 * scatters the pieces. Scene touches pan or pinch-zoom the camera, while each piece drags itself.
 * On release, checkItemsFit snaps any enabled piece lying within a zoom-scaled tolerance of its
 * jigsawData target, locks it, and shows the win dialog once none remain enabled.
 */
package com.torretia.jigsawengine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.torretia.util.ScreenUtil;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

public class Jigsaw extends LayoutGameActivity implements Scene.IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	
	/**
	 * World-space size of the assembled picture; the camera starts centred on it and every
	 * jigsawData target lies inside it.
	 */
	private static final int PIC_WIDTH = 1000;
	private static final int PIC_HEIGHT = 500;
	
	/**
	 * Replaced with the display size in onLoadEngine.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Replaced by initZoom * 0.5 and initZoom * 2 in onLoadEngine.
	 */
	private static float MIN_ZOOM = 0.2f;
	private static float MAX_ZOOM = 3f;
	
	public static final int MODE_ZOOM = 0;
	public static final int MODE_MOVE = 1;
	public static final int MODE_SELECT = 2;
	
	/**
	 * Child indexes into the three-layer scene; a later layer draws over an earlier one.
	 */
	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_JIGSAWS = 1;
	public static final int LAYER_CONTROLS = 2;
	
	public static final int DIALOG_MENU = 0;
	public static final int DIALOG_WIN = 1;
	
	private float initZoom = 1f;
	private float hudZoom = 1f;
	private float centerX, centerY;
	/**
	 * Snapping tolerance in world units, kept equal to 10 screen pixels at the current zoom by
	 * updateMinMaxOffsetValue.
	 */
	private float minOffset = 10, maxOffset = 10;
	/**
	 * World rectangle seen at MIN_ZOOM, centred on the picture; it limits the camera, the wood
	 * background and where pieces may rest.
	 */
	private float boundMinX = 10;
	private float boundMaxX = 10;
	private float boundMinY = 10;
	private float boundMaxY = 10;
	private float boundWidth = 10, boundHeight = 10;
	
	private int currentMode = MODE_SELECT;
	private ZoomCamera mZoomCamera;
	
	private int currentIndex = 0;
	/**
	 * Increases on every grab so the piece just grabbed sorts above all others in its layer.
	 */
	private int topZIndex = 0;
	/**
	 * Zoom captured when a pinch begins; pinch scale factors multiply this value, not the live
	 * zoom.
	 */
	private float mPinchZoomStartedCameraZoomFactor;
	private SurfaceScrollDetector mScrollDetector;
	private PinchZoomDetector mPinchZoomDetector;
	
	private Boolean picShown = false;
	
	protected Scene scene;
	protected Scene viewScene;
	
	private HUD hud;
	
	private Texture picTexture;
	private TextureRegion picTextRegion;
	private Texture leftBgTexture;
	private TextureRegion leftBgTextRegion;
	private Texture rightBgTexture;
	private TextureRegion rightBgTextRegion;
	private Texture woodBgTexture;
	private TextureRegion woodBgTextRegion;
	private Texture viewPicTexture;
	private TiledTextureRegion viewPicTextRegion;
	private Texture shadowTexture;
	private TextureRegion shadowTextRegion;
	private Texture refreshTexture;
	private TextureRegion refreshTextRegion;
	
	
	/**
	 * Same indexing as jigsawData and jigsawTextureRegion; entries are created by arrangeJigsaws
	 * from onLoadComplete, and the loops over it expect all 50 to exist.
	 */
	private JigsawItem[] jigsaws;
	private Texture[] jigsawTexture;
	protected TextureRegion[] jigsawTextureRegion;
	private TiledSprite viewPic;
	private Sprite fullPic, refresh;
	
	private Sound fitSound;
	
	
	//Target position of each piece
	private int[][] jigsawData = 
		{{0,0},{100,0},{169,0},{269,0},{368,0},{500,0},{572,0},{700,0},{800,0},{900,0},
         {0,70},{100,70},{200,100},{300,70},{368,70},{470,70},{600,70},{668,70},{800,70},{900,100},
         {0,170},{100,170},{168,170},{268,200},{400,170},{468,200},{568,200},{700,200},{770,170},{900,170},
         {0,300},{70,290},{170,290},{300,270},{370,300},{500,270},{568,270},{700,270},{768,270},{890,270},
         {0,390},{100,400},{169,390},{292,370},{400,370},{468,400},{592,370},{700,370},{768,370},{868,400}};
	
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.flip_render;
	}
	
	/**
	 * Shown by showAbout; if the "link" extra is absent this is null and the toast reads "Source:
	 * null".
	 */
	private String link = "";
	private int picIndex = 0;
	
	@Override
	public Engine onLoadEngine() {
		
		Intent intent = getIntent();
		// Chooses the asset folder for the picture and its pieces; defaults to 0.
		picIndex = intent.getIntExtra("index", 0);
		link = intent.getStringExtra("link");
		
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		CAMERA_WIDTH = d.getWidth();
		CAMERA_HEIGHT = d.getHeight();
		
		mZoomCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		initZoom = ScreenUtil.getInitZoom(CAMERA_WIDTH, CAMERA_HEIGHT);
		MIN_ZOOM = initZoom * 0.5f;
		MAX_ZOOM = initZoom * 2f;
		mZoomCamera.setZoomFactor(initZoom);
		
        // Integer division happens before widening: 1000/2 = 500 and 500/2 = 250.
        centerX = PIC_WIDTH/2;
        centerY = PIC_HEIGHT/2;
        mZoomCamera.setCenter(centerX, centerY);  
        // Sets the snapping tolerance for the starting zoom so it matches the camera before any
        // pinch.
        updateMinMaxOffsetValue(initZoom);

        // Shrinks HUD controls on displays narrower than 800 px, e.g. 480 px gives 0.6.
        if(CAMERA_WIDTH<800) hudZoom = CAMERA_WIDTH/800f;
        
        //*****Set bound limitation*****
        boundWidth = CAMERA_WIDTH /MIN_ZOOM;
        boundHeight = CAMERA_HEIGHT/MIN_ZOOM;
	        
        boundMinX = -(CAMERA_WIDTH/MIN_ZOOM)*0.5f + PIC_WIDTH/2;
        boundMaxX = (CAMERA_WIDTH/MIN_ZOOM)*0.5f + PIC_WIDTH/2;
        boundMinY = -(CAMERA_HEIGHT/MIN_ZOOM)*0.5f + PIC_HEIGHT/2;
        boundMaxY = (CAMERA_HEIGHT/MIN_ZOOM)*0.5f + PIC_HEIGHT/2;
		 
		Log.d("-----boundMinX-----", boundMinX+"");
		Log.d("-----boundMaxX-----", boundMaxX+"");
		Log.d("-----boundMinY-----", boundMinY+"");
		Log.d("-----boundMaxY-----", boundMaxY+"");
		
        // Keeps panning and zooming inside the same rectangle the wood background and white border
        // cover.
        mZoomCamera.setBoundsEnabled(true);
        mZoomCamera.setBounds( boundMinX ,  boundMaxX ,
        		               boundMinY , boundMaxY);
        
        // Sound must be enabled here, or the sound manager used by initSound is unavailable.
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),mZoomCamera).setNeedsSound(true);
        Engine engine = new Engine(engineOptions);
        

        // Without multitouch the engine still runs with single touch, so only scrolling works.
        try {
			if(MultiTouch.isSupported(this)) {
				 engine.setTouchController(new MultiTouchController());
			 } else {
				 Toast.makeText(this, "Sorry your device does NOT support MultiTouch!\n\n", Toast.LENGTH_LONG).show();
			 }
        } catch (MultiTouchException e) {
			 Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!\n\n", Toast.LENGTH_LONG).show();
        }

		return engine;
	}

	@Override
	public void onLoadResources() {
		
		picTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Picture asset path is "<picIndex>/<picIndex>low.jpg"; it is also used as the preview
		// image.
		picTextRegion = TextureRegionFactory.createFromAsset(picTexture, this, this.picIndex+"/"+this.picIndex+"low.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(picTexture);
		
		leftBgTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		leftBgTextRegion = TextureRegionFactory.createFromAsset(leftBgTexture, this, "bg_left.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(leftBgTexture);
		
		rightBgTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rightBgTextRegion = TextureRegionFactory.createFromAsset(rightBgTexture, this, "bg_right.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(rightBgTexture);
		
		woodBgTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		woodBgTextRegion = TextureRegionFactory.createFromAsset(woodBgTexture, this, "wood_bg.jpg", 0, 0);
		mEngine.getTextureManager().loadTexture(woodBgTexture);
		
		viewPicTexture = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Two tiles side by side: tile 0 is shown while the preview is hidden and tile 1 while it
		// is shown.
		viewPicTextRegion = TextureRegionFactory.createTiledFromAsset(viewPicTexture, this, "view_pic.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(viewPicTexture);
		
		shadowTexture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		shadowTextRegion = TextureRegionFactory.createFromAsset(shadowTexture, this, "shadow.png", 0, 0);
		mEngine.getTextureManager().loadTexture(shadowTexture);
		
		refreshTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		refreshTextRegion = TextureRegionFactory.createFromAsset(refreshTexture, this, "refresh.png", 0, 0);
		mEngine.getTextureManager().loadTexture(refreshTexture);
		
		// 50 must match the 50 rows of jigsawData and the assets "<picIndex>/0.png" to
		// "<picIndex>/49.png".
		jigsawTexture = new Texture[50];
		jigsawTextureRegion = new TextureRegion[50];
		for(int i=0; i<jigsawTexture.length; i++){
			jigsawTexture[i] = new Texture(256, 256, TextureOptions.DEFAULT);
			jigsawTextureRegion[i] = TextureRegionFactory.createFromAsset(jigsawTexture[i], this, picIndex+"/"+i+".png", 0, 0);
			mEngine.getTextureManager().loadTexture(jigsawTexture[i]);
		}
	}

	@Override
	public Scene onLoadScene() {
        this.mEngine.registerUpdateHandler(new FPSLogger());
        
		// Three layers, addressed by LAYER_BACKGROUND, LAYER_JIGSAWS and LAYER_CONTROLS.
		scene = new Scene(3);
				
		//Wood background
        Sprite bg = new Sprite(boundMinX, boundMinY, woodBgTextRegion);
        bg.setWidth(boundWidth);
        bg.setHeight(boundHeight);
        scene.getChild(LAYER_BACKGROUND).attachChild(bg);       

        // The right half starts where the left half ends, and the shadow spans both just below
        // them; all three share the -26/-29 offset.
        Sprite leftBG = new Sprite(-26, -29, leftBgTextRegion);
        scene.getChild(LAYER_BACKGROUND).attachChild(leftBG);
        
        Sprite rightBG = new Sprite(leftBgTextRegion.getWidth()-26, -29, rightBgTextRegion);
        scene.getChild(LAYER_BACKGROUND).attachChild(rightBG);
              
        Sprite shadow = new Sprite(-26, leftBgTextRegion.getHeight()-29, shadowTextRegion);
        shadow.setWidth(leftBgTextRegion.getWidth()+rightBgTextRegion.getWidth());
        scene.getChild(LAYER_BACKGROUND).attachChild(shadow);
  
        // Single-layer overlay with no background, so the main scene stays visible around the
        // preview picture.
        viewScene = new Scene(1);
        viewScene.setBackgroundEnabled(false);
        
        // White 10-unit strips on each edge of the bounds; checkItemsFit keeps loose pieces inside
        // these strips.
        Rectangle topRect = new Rectangle(boundMinX, boundMinY, boundWidth,10);
        Rectangle bottomRect = new Rectangle(boundMinX, boundMaxY-10,boundWidth,10);
        Rectangle leftRect = new Rectangle(boundMinX, boundMinY, 10, boundHeight);
        Rectangle rightRect = new Rectangle(boundMaxX-10, boundMinY, 10, boundHeight);
        
        topRect.setColor(1,1,1);
        bottomRect.setColor(1,1,1);
        leftRect.setColor(1,1,1);
        rightRect.setColor(1,1,1);
        
        scene.getChild(LAYER_BACKGROUND).attachChild(topRect);
        scene.getChild(LAYER_BACKGROUND).attachChild(bottomRect);
        scene.getChild(LAYER_BACKGROUND).attachChild(leftRect);
        scene.getChild(LAYER_BACKGROUND).attachChild(rightRect);
        

        
        jigsaws = new JigsawItem[50];
        
        // Pinch zooming exists only if the Android version supports multitouch; a null detector
        // makes onSceneTouchEvent scroll only.
        mScrollDetector = new SurfaceScrollDetector(this);
        if(MultiTouch.isSupportedByAndroidVersion()) {
	        try {
	               this.mPinchZoomDetector = new PinchZoomDetector(this);
	        } catch (final MultiTouchException e) {
	               this.mPinchZoomDetector = null;
	        }
        } else {
              this.mPinchZoomDetector = null;
        }
        
        scene.setOnSceneTouchListener(this);
        // Binding keeps delivering move and up events to the piece touched at down, even after the
        // finger leaves its area, so fast drags do not drop the piece.
        scene.setTouchAreaBindingEnabled(true);
		
        // Runs after the camera, viewScene and sound manager exist, because init uses all three.
        init();
		return scene;
	}

	@Override
	public void onLoadComplete() {
		
		// Pieces are created only here, after the scene is loaded; the ad is added to the layout
		// views.
		arrangeJigsaws();
		initAd();
	}
	
	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		final float zoomFactor = mZoomCamera.getZoomFactor();
        mZoomCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
	}

	@Override
	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent) {
		this.mPinchZoomStartedCameraZoomFactor = this.mZoomCamera.getZoomFactor();
	}

	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		// Zoom is left unclamped during the pinch; clamping happens only when it finishes.
		mZoomCamera.setZoomFactor(this.mPinchZoomStartedCameraZoomFactor * pZoomFactor);
	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		// Example: starting at 1.0 and pinching by 3 with MAX_ZOOM 2 settles at 2.
		float zoom = this.mPinchZoomStartedCameraZoomFactor * pZoomFactor;
		if(zoom>MAX_ZOOM) zoom = MAX_ZOOM;
		if(zoom<MIN_ZOOM) zoom = MIN_ZOOM;
		// Rescales the snap tolerance to the final zoom so it stays 10 screen pixels.
		this.updateMinMaxOffsetValue(zoom);
		Log.d("-----minOffset-----", minOffset +"");
		mZoomCamera.setZoomFactor(zoom);
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A visible piece's area handler consumes its own touches, so this mainly handles drags on
		// empty space. While pinching, scrolling is switched off so the camera does not also pan;
		// it is re-enabled on the next finger down.
		if(this.mPinchZoomDetector != null) {
            this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);

            if(this.mPinchZoomDetector.isZooming()) {
                    this.mScrollDetector.setEnabled(false);
            } else {
                    if(pSceneTouchEvent.isActionDown()) {
                            this.mScrollDetector.setEnabled(true);
                    }
                    this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
            }
		} else {
                  this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key opens the action menu instead of the default menu.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			showDialog(DIALOG_MENU);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
		    case DIALOG_MENU:
		        dialog = new AlertDialog.Builder(this)
		            .setTitle(R.string.action)
		            .setItems(R.array.mainmenu, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    if(which==0) showAbout(); 
		                    else if(which==1) finish();
		                }
		            })
		            .create();
		    break;
		    case DIALOG_WIN:
		        dialog = new AlertDialog.Builder(this)
		            .setTitle(R.string.win)
		            .setItems(R.array.win, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    if(which==0) replay();
		                    else if(which==1) finish();
		                }
		            })
		            .create();
		    break;
		    default:
		    	dialog = null;
		    break;
	    }
	    return dialog;
	}
	
	private void showAbout(){
    	Toast.makeText(this, "Source: "+link, Toast.LENGTH_LONG).show();
    }
	
	private void init(){
		// Sound first, then the HUD, then the preview overlay.
		initSound();
		showHUD();
		initViewScene();
	}
	
	private void initAd(){
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// The layout must contain a RelativeLayout with this id, or the cast throws.
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.adContainer);
	    layout.addView(adView);
	    AdRequest request = new AdRequest();
	    adView.loadAd(request);
	}
	
	private void initViewScene(){
		// Placed at the world origin, the same origin as the jigsawData targets, so it covers the
		// solved area.
		Sprite preview = new Sprite(0, 0, picTextRegion);
		viewScene.getFirstChild().attachChild(preview);
	}
	
	private void initSound(){
		try {
			// On IOException the error is only logged and fitSound is left unassigned.
			fitSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sound/illegal_move.ogg");
		} catch (IOException e) {
			Debug.e("mGoodMusic Error", e);
		} 
	}
	
	private void showHUD(){
		HUD hud = new HUD();
		// Width is half the texture because each of the two tiles fills half of it.
		viewPic = new TiledSprite(hudZoom*5, hudZoom*5, viewPicTextRegion);
		viewPic.setWidth(viewPicTextRegion.getWidth()*hudZoom*0.5f);
		viewPic.setHeight(viewPicTextRegion.getHeight()*hudZoom);
		hud.getLastChild().attachChild(viewPic);
		hud.registerTouchArea(viewPic);
		
		// Sits 15 units right of the preview toggle; its height uses the texture width, keeping it
		// square.
		refresh = new Sprite(viewPic.getX() + viewPic.getWidth() + 15, viewPic.getY(), refreshTextRegion);
		refresh.setWidth(refreshTextRegion.getWidth()*hudZoom);
		refresh.setHeight(refreshTextRegion.getWidth()*hudZoom);		
		hud.getLastChild().attachChild(refresh);
		hud.registerTouchArea(refresh);
		
		// Attached to the camera, so the controls stay fixed on screen whatever the zoom or
		// scroll.
		mZoomCamera.setHUD(hud);
		
		hud.setOnAreaTouchListener(new Scene.IOnAreaTouchListener(){
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY){
				 // Only a finger-down toggles, so one tap flips the preview once rather than again
				 // on release.
				 if (pTouchArea.equals(viewPic)&&pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					 if(picShown){
						 viewPic.setCurrentTileIndex(0);
						 picShown = false;
						 hidePre();
					 } else {
						 viewPic.setCurrentTileIndex(1);
						 picShown = true;
						 showPre();
					 }
				 } else if(pTouchArea.equals(refresh)&&pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					 reArrangeJigsaws();
				 }
				 
				 // Returning false reports the touch as not handled by the HUD.
				 return false;
			 }
		});
	}
	
	/**
	 * Resets the camera so the whole preview is visible, then hides every piece. Hidden pieces
	 * refuse touches in addJigsaw's handler.
	 */
	private void showPre(){
		scene.setChildScene(viewScene);
		mZoomCamera.setZoomFactor(initZoom);
		mZoomCamera.setCenter(centerX, centerY);
		for (int i=0; i<jigsawTexture.length; i++){
			jigsaws[i].setVisible(false);
		}
	}
	
	/**
	 * Makes every piece visible again, fitted ones included; the camera stays where showPre left
	 * it.
	 */
	private void hidePre(){
		scene.clearChildScene();
		for (int i=0; i<jigsawTexture.length; i++){
			jigsaws[i].setVisible(true);
		}
	}
	
	/**
	 * Half the pieces go to the left or right of the picture and half above or below. With the
	 * 800x480 bounds above, a left-side piece gets X in -300..-150 and Y in -230..630. The -100
	 * keeps each top-left corner 100 units from the far edge.
	 */
	private void arrangeJigsaws(){
		for(int i=0; i<jigsawTexture.length; i++){		
			float px, py;
			if(Math.random()>0.5){
				if(Math.random() > 0.5){
					px = MathUtils.random(boundMinX, -150);
					py = MathUtils.random(boundMinY, boundMaxY-100);
				}else{
					px = MathUtils.random(PIC_WIDTH, boundMaxX-100);
					py = MathUtils.random(boundMinY, boundMaxY-100);
				}
				
			} else {
				if(Math.random() > 0.5){
					px = MathUtils.random(0, PIC_WIDTH);
					py = MathUtils.random(boundMinY, -150);
				}else{
					px = MathUtils.random(0, PIC_WIDTH);
					py = MathUtils.random(PIC_HEIGHT, boundMaxY-100);
				}
			}
			addJigsaw(i, px, py);
		}
	}
	
	/**
	 * Uses the same four regions as arrangeJigsaws but moves only pieces still enabled; fitted
	 * pieces stay in place.
	 */
	private void reArrangeJigsaws(){
		for(int i=0; i<jigsawTexture.length; i++){
			if(jigsaws[i].enable){
				float px, py;
				if(Math.random()>0.5){
					if(Math.random() > 0.5){
						px = MathUtils.random(boundMinX, -150);
						py = MathUtils.random(boundMinY, boundMaxY-100);
					}else{
						px = MathUtils.random(PIC_WIDTH, boundMaxX-100);
						py = MathUtils.random(boundMinY, boundMaxY-100);
						
					}
					
				} else {
					if(Math.random() > 0.5){
						px = MathUtils.random(0, PIC_WIDTH);
						py = MathUtils.random(boundMinY, -150);
					}else{
						px = MathUtils.random(0, PIC_WIDTH);
						py = MathUtils.random(PIC_HEIGHT, boundMaxY-100);
					}
				}
				jigsaws[i].setPosition(px, py);
			}
		}
	}
	
	private void addJigsaw(final int index, float pX, float pY) {                                    
        // Anonymous subclass so each piece tracks its own grab state; xoffset, yoffset, xpos, ypos
        // and enable are fields of JigsawItem.
        final JigsawItem jigsaw = new JigsawItem(pX, pY, jigsawTextureRegion[index]) {
            boolean mGrabbed = false;
            
            @Override
            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    switch(pSceneTouchEvent.getAction()) {
                            case TouchEvent.ACTION_DOWN:
                            		if(isVisible()){
		                                // Grabbing raises the piece above all others and re-sorts
		                                // its layer. The finger-to-corner offset prevents a jump:
		                                // a piece at (200,100) touched at (230,120) stores
		                                // (30,20), and moving to (300,200) places it at (270,180).
		                                this.mGrabbed = true;
		                                setZIndex(++topZIndex);
		                                scene.getChild(LAYER_JIGSAWS).sortChildren();
		                                this.xoffset = pSceneTouchEvent.getX() - this.getX();
		                    			this.yoffset = pSceneTouchEvent.getY() - this.getY();
                            		} else {
                            			// While the preview hides the pieces, the touch is left
                            			// unconsumed.
                            			return false;
                            		}
                                break;
                            case TouchEvent.ACTION_UP:
	                            	if(this.mGrabbed) {
	                                    this.mGrabbed = false;
	                                    // Checks every enabled piece, not just this one, for a fit
	                                    // or an out-of-bounds position.
	                                    checkItemsFit();
	                                    Log.d("-----index-----", this.index+"");
	                            	}
                                    break;
                            case TouchEvent.ACTION_MOVE:
                            	if(this.mGrabbed) {	
                                    this.setPosition(pSceneTouchEvent.getX() -this.xoffset, pSceneTouchEvent.getY() - this.yoffset);
                                }
                                break;
                    }
                    // Consuming the event keeps it from reaching the scroll and pinch handling.
                    return true;
            }
		};
		
		jigsaws[index] = jigsaw;
		// Target position comes from the row with this piece's index.
		jigsaws[index].xpos = jigsawData[index][0];
		jigsaws[index].ypos = jigsawData[index][1];
		scene.getChild(LAYER_JIGSAWS).attachChild(jigsaw);
        // Fitted pieces are unregistered; replay registers them again.
        scene.registerTouchArea(jigsaw);
	}
	
	private void updateMinMaxOffsetValue(float zoom){
		// Example: zoom 0.5 gives ±20 world units and zoom 2 gives ±5.
		minOffset = -10/zoom;
		maxOffset = 10/zoom;
	}
	
	private void checkItemFit(int index){
		// Logs the piece's current top-left world position.
		Log.d("-----x-----", jigsaws[index].getX() + "");
		Log.d("-----y-----", jigsaws[index].getY() + "");
	}
	
	private void checkItemsFit(){
		for(int i=0; i<jigsawTexture.length; i++){
			if(jigsaws[i].enable){
				// Offset of the top-left corner from its target; X must lie in [min, max) and Y in
				// [min, max].
				float xoffset = jigsaws[i].getX() - jigsaws[i].xpos;
				float yoffset = jigsaws[i].getY() - jigsaws[i].ypos;
				
				// Example at zoom 1: a piece at (107,64) with target (100,70) gives offsets 7 and
				// -6, both in range, so it snaps.
				if((xoffset >= minOffset && xoffset < maxOffset) && (yoffset >= minOffset && yoffset <= maxOffset)){
					// Locks the piece: no more touches, z-index 0 so loose pieces draw above it,
					// then a sound and a win check.
					jigsaws[i].enable = false;
					jigsaws[i].setPosition(jigsaws[i].xpos, jigsaws[i].ypos);
					scene.unregisterTouchArea(jigsaws[i]);
					jigsaws[i].setZIndex(0);
					scene.getChild(LAYER_JIGSAWS).sortChildren();
					fitSound.play();
					checkWin();
				} else { //in case drag selected jigsaw out of bound
					// Pulls a loose piece back inside the white border strips. X is clamped first
					// and Y after, each test reading the updated position.
					if(jigsaws[i].getX()<boundMinX+10) jigsaws[i].setPosition(boundMinX+10, jigsaws[i].getY());
					if((jigsaws[i].getX()+jigsaws[i].getWidth())>boundMaxX-10) jigsaws[i].setPosition(boundMaxX-10-jigsaws[i].getWidth(), jigsaws[i].getY());
					if(jigsaws[i].getY()<boundMinY+10) jigsaws[i].setPosition(jigsaws[i].getX(), boundMinY+10);
					if((jigsaws[i].getY()+jigsaws[i].getHeight())>boundMaxY-10) jigsaws[i].setPosition(jigsaws[i].getX(), boundMaxY-10-jigsaws[i].getHeight());
				}			
			}
		}
	
	}
	
	private void checkWin(){
		// The game is won only when no piece is still enabled.
		Boolean win = true;
		for(int i=0; i<jigsawTexture.length; i++){
			if(jigsaws[i].enable){
				win = false;
			} 
		}
		if(win){
			showDialog(DIALOG_WIN);
		}
	}
	
	private void replay(){
		// Re-enables and re-registers every piece before scattering, so fitted pieces are moved
		// too.
		for(int i=0; i<jigsawTexture.length; i++){
			jigsaws[i].enable = true;
			scene.registerTouchArea(jigsaws[i]);
		}
		reArrangeJigsaws();
	}
}
