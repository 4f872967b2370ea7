/*
 * Hosts the game. onCreate builds a focusable full-screen CanvasView. The first onStart lays out
 * that canvas with an ad banner carrying a close button, fixes an 800x480 design size and the
 * renderer settings, creates the screens, and loads the logo phase on a worker thread. The busy
 * flag and LoadingCanvas.phase are shared with the loading tasks: a caller sets both before
 * starting a thread, and the task clears busy when it finishes. On pause the sound is stopped and
 * released, on resume it is rebuilt when enabled, and on destroy everything is freed and the
 * process ends.
 */
package com.bf.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.KeyInput;
import com.jalnotia.bftool.device.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.stage.loader.ResourceLoader;
import com.bf.config.AssetManifest;
import com.bf.menu.GameMenuCanvas;
import com.bf.menu.MenuScreen;
import com.bf.menu.LoadingCanvas;
import com.bf.menu.LogoCanvas;
import com.bf.sound.SoundManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;

public class BFFAActivity extends Activity {
	/**
	 * Set in the constructor; SoundManager reads it as the Context for audio services and raw
	 * resources.
	 */
	public static BFFAActivity instance;
    private String tag = "BFFAActivity";
	public LogoCanvas logoCanvas;
	public GameMenuCanvas gameMenuCanvas;
	public MenuScreen gameScene;
	private LoadingCanvas loadingCanvas;
	/**
	 * True while a loading thread runs. It is set on the calling thread before the thread starts,
	 * and the task clears it at its end.
	 */
	public boolean busy = false;
	private Runnable initTask;
	private Runnable modeTwoTask;
	private Runnable modeThreeTask;
	private Runnable resetTask;
	/**
	 * onStart runs again after every onStop, so this flag limits the layout and engine setup to
	 * the first call for this activity object.
	 */
	private boolean started = false;
	/**
	 * Carries SHOW_AD and HIDE_AD codes from the close listener to adView.
	 */
	Handler adHandler;
	DfpAdView adView;
	
	public BFFAActivity() {
		initTask = new InitTask(this);
		modeTwoTask = new ModeTwoTask(this);
		modeThreeTask = new ModeThreeTask(this);
		resetTask = new ResetTask(this);
		// Built in the constructor with Handler's default constructor, so it binds to the looper
		// of the thread creating the activity.
		adHandler = new AdVisibilityHandler(this);
		
		closeListener = new CloseButtonListener(this);
		instance = this;
		GameUtil.log(tag, "构造函数");
	}
	
	/**
	 * Sets busy and the loading phase before the worker thread starts. The task reads
	 * LoadingCanvas.phase and clears busy when done. loadingCanvas is created in onStart, so this
	 * must not run earlier.
	 */
	public final void startModeTwo() {
		busy = true;
		LoadingCanvas.phase = 2;
		loadingCanvas.show();
		new Thread(modeTwoTask).start();
	}
	
	/**
	 * Same sequence as startModeTwo with phase 3, so the task ends in gameScene.resetLevel;
	 * loadingCanvas must already exist from onStart.
	 */
	public final void startModeThree()
	{
		busy = true;
		LoadingCanvas.phase = 3;
		loadingCanvas.show();
		new Thread(modeThreeTask).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays true until onDestroy sets it false.
		GameUtil.running = true;
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				   WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A window feature must be requested before content is set; setContentView only happens
		// later in onStart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GameUtil.canvasView = new CanvasView(this);
		GameUtil.canvasView.setFocusable(true);
		GameUtil.canvasView.setFocusableInTouchMode(true);
		GameUtil.log(tag, "创建");
	}
	
	@Override
	protected void onDestroy() {
		// adView is still null if onStart never ran.
		if(adView != null) adView.destroy();
		super.onDestroy();
		GameUtil.running = false;
		SoundManager.INSTANCE.release();
		Bitmaps.screen = null;
		Bitmaps.recycle();
		GameUtil.canvasView.destroyDrawingCache();
		GameUtil.canvasView = null;
		GameUtil.log(tag, "释放");
		// Ends the process after freeing resources, so static state such as instance,
		// SoundManager.INSTANCE and the GameUtil fields starts fresh on the next launch.
		System.exit(0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPause always follows onStart, where gameScene is created, so it is non-null here.
		gameScene.pauseGame();
		SoundManager.INSTANCE.pauseMusic();
		SoundManager.INSTANCE.stopAllSounds();
		SoundManager.INSTANCE.release();
		GameUtil.log(tag, "暂停");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sound is built only when both flags are on. Otherwise SoundManager stays idle and its
		// play, pause and stop calls do nothing.
		if(AssetManifest.soundOn && AssetManifest.musicOn) {
			SoundManager.INSTANCE.initialize();
			SoundManager.INSTANCE.resumeMusic();
		}
		GameUtil.log(tag, "继续");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!started) {
			// The canvas becomes the content view, and addContentView later lays the banner over
			// it, centred at the top with a 2 px margin.
			setContentView(GameUtil.canvasView);
			adView = new DfpAdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			adParams.topMargin = 2;
			adParams.gravity = Gravity.CENTER | Gravity.TOP;
			
			// The fixed 28 by 28 pixel close button is placed inside the ad view, so hiding the ad
			// also hides the button.
			FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(28, 28);
			
			AdRequest request = new AdRequest();
			adView.loadAd(request);
			
			
			ImageButton button = new ImageButton(this);
			button.setImageResource(R.drawable.close);
			button.setVisibility(View.VISIBLE);
			// CloseButtonListener reacts only to id 123, so the two values must change together.
			button.setId(123);

			// Alpha 0 makes the button's background transparent, so only the close image shows.
			button.getBackground().setAlpha(0);
			
			button.setOnClickListener(closeListener);
			adView.addView(button, closeButtonParams);
			addContentView(adView, adParams);
			
			started = true;
			GameUtil.setResources(getResources());
			
			// Screen and design size are both fixed at 800x480 with scaleToFit off.
			ScreenState.orientation = 1;
			ScreenState.width = 800;
			ScreenState.height = 480;
			GameUtil.designWidth = 800;
			GameUtil.designHeight = 480;
			GameUtil.scaleToFit = false;
			
			Bitmaps.stageIds = AssetManifest.stageIds;
			GameUtil.assets.load(AssetManifest.assetTable);
			
			GameUtil.frameRate = 30;
			GameUtil.renderer.quality = 1;
			GameUtil.renderer.filter = 1;
			GameUtil.renderer.depth = 2;
			ResourceLoader.cacheEnabled = false;
			
			GameUtil.paused = false;
			GameUtil.ready = true;
			
			// Off-screen frame of screen size. ARGB_8888 uses 4 bytes per pixel: 800*480*4 =
			// 1,536,000 bytes.
			Bitmaps.screen = Bitmap.createBitmap(ScreenState.width, ScreenState.height, Bitmap.Config.ARGB_8888);
			KeyInput.instance.init();
			KeyInput.instance.start();
			
			// Every screen must exist before the init thread starts, because the task releases all
			// of them before loading one.
			if(loadingCanvas == null) loadingCanvas = new LoadingCanvas(); 
			if(logoCanvas == null) logoCanvas = new LogoCanvas(); 
			if(gameMenuCanvas == null) gameMenuCanvas = new GameMenuCanvas(); 
			if(gameScene == null) gameScene = new MenuScreen();
			
			// Same busy, phase, show and thread sequence as startModeTwo. Phase 1 makes the task
			// end in logoCanvas.reset.
			busy = true;
			LoadingCanvas.phase = 1;
			loadingCanvas.show();
			new Thread(initTask).start();
			
		}
		GameUtil.log(tag, "开始");
	}


	@Override
	protected void onStop() {
		super.onStop();
		GameUtil.log(tag, "停止");
	}
	
	/**
	 * Assigned in the constructor and attached to the close button in onStart.
	 */
	private View.OnClickListener closeListener;
}
