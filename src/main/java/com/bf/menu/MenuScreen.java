/*
 * Runs a level-based throwing game as a state machine keyed on the shared GameSettings.scene
 * value. switchScene does each scene's setup before it stores the new value. The overridden
 * prepare, load, draw and update methods each branch on that value and on GameSettings.playMode:
 * prepare builds the level's Stage and ticks a one-second countdown, load resolves throws and
 * level endings, draw chooses the intro, HUD, score panel or end screen, and update routes touches
 * through the PluginHub buttons. Run-wide counters such as levelIndex, knifeCount and totalScore
 * are reset only by resetLevel, which must run first because it creates menuStage and loads the
 * bitmaps.
 */
package com.bf.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.KeyInput;
import com.jalnotia.bftool.core.data.IntSlots;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.game.BFFAActivity;
import com.bf.data.BackgroundScroller;
import com.bf.data.GameConfig;
import com.bf.data.HintTexts;
import com.bf.data.LevelData;
import com.bf.data.PluginHub;
import com.bf.data.ScoreTracker;
import com.bf.game.scene.FlipAnimation;
import com.bf.game.scene.ItemStage;
import com.bf.game.scene.MenuStage;
import com.bf.game.scene.PinWheelScene;
import com.bf.game.scene.RingTurretBasic;
import com.bf.game.scene.RingTurretMulti;
import com.bf.game.scene.RotatingDial;
import com.bf.game.scene.ShotStage;
import com.bf.game.scene.Stage;
import com.bf.game.scene.TargetScene;
import com.bf.game.scene.TargetStage;
import com.bf.game.scene.WheelScene;
import com.bf.game.scene.WheelStage;
import com.bf.game.scene.WheelStage2;
import com.bf.sprite.GameStage;
import com.bf.db.ScoreStore;
import com.bf.sound.SoundManager;
import com.bf.config.AssetManifest;
import com.bf.config.GameSettings;

import java.util.ArrayList;

public final class MenuScreen extends ScreenState {
    // 资源ID列表
    private int[] visibleIds = new int[]{19, 21, 22, 23, 24, 25,
			26, 40, 41, 44, 45, 46, 47, 48, 49, 50, 51,
			52, 53, 54, 56, 57, 59, 60, 61,
			62, 63, 64, 65, 66, 67, 68, 69, 70, 108,
			112, 113, 114, 119, 120};
    
    // 额外资源ID
    private int[] extraIds = new int[]{43, 58};
    /**
     * Time of the last frame swap in drawBlinkIcon, compared against a 50 ms interval.
     */
    private long lastFrameTime;
	/**
	 * Bitmap id that drawBlinkIcon currently shows; 0 means none chosen yet, so the first call
	 * picks 66 or 68 depending on the variant.
	 */
	private int frameState;
	/**
	 * The bubble fields describe two rings that drawMenuLayer grows by 10 px and fades by 5 alpha
	 * each frame. The first starts at 200 px and alpha 175 and the second at 0 px and alpha 255,
	 * so the two pulses stay out of step.
	 */
	private int bubbleW = 200;
	private int bubbleH = 200;
	private int bubbleAlpha = 175;
	private int bubbleW2 = 0;
	private int bubbleH2 = 0;
	private int bubbleAlpha2 = 255;
	private long sceneTimer;
	/**
	 * Set by prepare when the countdown runs out; drawHud reads it in scene 4 to start the ending
	 * banner through changeState(1).
	 */
	private boolean timeUp;
	/**
	 * Clock dial drawn on the level card and the HUD; switchScene restarts it, and prepare turns
	 * it in proportion to elapsed seconds.
	 */
	private RotatingDial dial = new RotatingDial();

    // 可见资源列表
    private ArrayList visibleList = new ArrayList();
	// 隐藏资源列表
	private ArrayList hiddenList = new ArrayList();
    /**
     * Created only in resetLevel; scene 1 draws it each frame and moves on to scene 4 once its
     * finished flag is set.
     */
    private MenuStage menuStage;
    private int levelIndex;  // 当前关卡索引
    /**
     * 1 right after switchScene(2) means prepare must build the level's Stage; prepare sets it to
     * 2 once built, and only then does the level card show its start button and update accept a
     * tap on it.
     */
    private int loadState;
    private long stateTimer;    // 状态定时器
    /**
     * Remaining marks, loaded from LevelData.throwLimits. The value -10 is a sentinel:
     * decrementMark leaves it unchanged, drawHud hides the counter, and update lets throws through
     * without the greater-than-zero check.
     */
    private int hitTargetCount;
    /**
     * Tutorial step on difficulty 0, level 0: 0 shows the help page, 2 slides it off the screen,
     * and 3 is set once it has left.
     */
    private int stageStep;
    /**
     * changeState moves it away from 0 only once per level: 1 when time runs out, 2 when the marks
     * are used up, 3 when the knives run out.
     */
    private int subState;   // 子状态标志
	/**
	 * slideY, fadeAlpha and fadePhase drive the ending banner that drawHud raises 3 px per frame
	 * while fading it in and then partly out.
	 */
	private int slideY;
	private int fadeAlpha;
	private int fadePhase;
	/**
	 * Angle of the rotating rays on the end screen; it wraps back below 360 after passing it.
	 */
	private int rayAngle;
    private int scoreBase;
    /**
     * scoreHits, scoreBonus, scoreCombo and scoreExtra are the displayed counters, each counting
     * up toward its target in steps of 10.
     */
    private int scoreHits;
    private int scoreBonus;
    private int scoreCombo;
    /**
     * Time bonus target. Any value other than -1 is recomputed from the remaining seconds on every
     * updateScores call.
     */
    private int comboTarget;
    /**
     * Score-panel timer row; -1 means the finished level has no such row, so the panel draws
     * bitmap 59 instead and leaves the row out of the sum.
     */
    private int timerValue;
    private int timerLimit;
    private int scoreExtra;
    private int extraLimit;
    /**
     * Sum of the displayed counters plus bonusScore, shown as the panel total.
     */
    private int displayScore;
    /**
     * Running score on the HUD, refreshed only in scene 4 so it stays frozen once the level ends.
     */
    private int bonusScore;
    /**
     * Index of the level that just ended. switchScene sets it before levelIndex advances, so the
     * score panel describes that level and not the next one.
     */
    private int finishedLevel;
    private int knifeCount;    // 剩余飞刀数量
    private int totalScore;
    /**
     * Seconds allowed for the level, from LevelData.timeLimits. prepare divides by it, so it must
     * be above zero while scene 4 is running.
     */
    private int timeLimit = 0;
    private int elapsedSeconds;
    private Stage stage;
    private GameStage gameStage;
    /**
     * frameBitmap and sceneBitmap are full-screen ARGB_4444 snapshots that the FlipAnimation
     * objects play; frameCanvas and framePaint exist only while a snapshot is being drawn.
     */
    private Bitmap frameBitmap;
    private Bitmap sceneBitmap;
    private Canvas frameCanvas;
    private Paint framePaint;
    /**
     * Set once a snapshot has been built so it is not rebuilt every frame; switchScene clears it
     * on entering scenes 6, 7, 8 and 10 so the next screen gets a fresh one.
     */
    private boolean panelCached = false;
    /**
     * Makes sure updateScores adds the level result to ScoreStore only once; switchScene(4) clears
     * it for the next level.
     */
    private boolean scoreFinalized;
    private FlipAnimation introAnim;
	private FlipAnimation outroAnim;
	private FlipAnimation transitionAnim;
	/**
	 * Step of the five-phase intro sequence played by draw in scene 0 and stepped by load.
	 */
	private int introPhase;
	private long introStartTime;
	/**
	 * Offset and speed of the tutorial page as it slides off in stageStep 2; lastShakeTime sets
	 * how often the speed increases.
	 */
	private int shakeX;
	private int shakeY;
	private int shakeStep;
	private long lastShakeTime;
	/**
	 * hintBlinkTime and hintBlinkFrame time the blinking start button on the level card.
	 */
	private long hintBlinkTime;
	private int hintBlinkFrame;

	/**
	 * Performs the setup for the target scene and then stores it in GameSettings.scene, so the
	 * setup code can still read the old scene.
	 */
	private void switchScene(int sceneId) {
		int oldScene = GameSettings.scene;
		// Re-entering scene 6, 7 or 2 while already in it returns at once, so its counters and the
		// level advance are not repeated. Any other case falls through to default and continues.
		switch(oldScene) {
			case 6:
			case 7:
			case 2:
				if (oldScene == sceneId)
					return;
			default:
				break;
		}

		switch(sceneId) {
			// Rewinds menuStage so scene 1 plays it from the start; subState 0 clears any banner
			// left from the last level.
			case 1 : {
					MenuStage menu = menuStage;
					menu.setState(0);
					menu.frame = 0;
					menu.active = true;
					menu.counter = 100;
					menu.finished = false;
				}
				subState = 0;
				break;
			// Creates the two intro flips for the first tutorial level; their resources are freed
			// in draw once phase 4 ends.
			case 0 : {
					introAnim = new FlipAnimation(40);
					outroAnim = new FlipAnimation(41);
					introAnim.setMode(2);
					outroAnim.setMode(2);
					introPhase = 0;
				}
				break;
			// Starts a level: the mark and time limits come from tables indexed
			// [levelIndex][difficulty], loadState 1 asks prepare to build the Stage, and every
			// score counter is zeroed for the panel.
			case 2: {
				elapsedSeconds = 0;
				loadState = 1;
				timeUp = false;
				hitTargetCount = LevelData.throwLimits[levelIndex][GameSettings.difficulty];
				timeLimit = LevelData.timeLimits[levelIndex][GameSettings.difficulty];
				dial.start(0);
				scoreBase = 0;
				scoreHits = 0;
				scoreBonus = 0;
				scoreCombo = 0;
				comboTarget = 0;
				timerValue = 0;
				timerLimit = 0;
				scoreExtra = 0;
				extraLimit = 0;
				if (gameStage != null) {
					gameStage.reset();
				}
				subState = 0;
				break;
			}
			// Entering play starts the one-second tick from now, so the first second is counted in
			// full.
			case 4:
				scoreFinalized = false;
				stateTimer = GameUtil.now();
				scoreBase = 0;
				dial.start(1);
				break;
			// Level cleared: the level just played is recorded and levelIndex advances. At 10 the
			// run is over and ScoreStore's gmode is raised. Difficulty 2 stores 2. A lower
			// difficulty stores difficulty + 1, but only if the stored value is not already above
			// the difficulty; for example difficulty 0 with a stored 0 becomes 1, while a stored 2
			// is left alone.
			case 6:
				finishedLevel = levelIndex;
				++levelIndex;
				switch(levelIndex) {
					case 10:
						switch(GameSettings.difficulty) {
							case 2:
								ScoreStore.instance.setGmode(GameSettings.difficulty);
								ScoreStore.instance.save();
								break;
							default:
								if(GameSettings.difficulty >= ScoreStore.instance.getGmode()) {
									ScoreStore.instance.setGmode(GameSettings.difficulty + 1);
									ScoreStore.instance.save();
								}
								break;
						}
						break;
					default:
						break;
				}
				panelCached = false;
				menuStage.reset();
				break;
			// Level failed: unlike case 6, levelIndex is not advanced.
			case 7:
				finishedLevel = levelIndex;
				panelCached = false;
				menuStage.reset();
				break;
			// End screens drop the level Stage and reuse transitionAnim, which drawTransition
			// built while in scene 6 or 7, so it must be non-null here.
			case 8:
			case 10:
				releaseStage();
				panelCached = false;
				transitionAnim.setMode(3);
				break;
			default:
				break;
		}
		GameSettings.scene = sceneId;
	}

    /**
     * Only the first ending reason in a level takes effect: subState must still be 0. Setting
     * stage.phase to 1 tells load the level is closing.
     */
    private void changeState(int newState) {
		switch (subState) {
			case 0: {
					subState = newState;
					slideY = 300;
					fadeAlpha = 0;
					fadePhase = 0;
					if (stage != null) {
						stage.phase = 1;
					}
					break;
				}
		}
	}

    /**
     * Draws the level card: background tiles, level number, time limit, mark count and the tip for
     * this level and difficulty. On difficulty 0, level 0 it also draws the tutorial page on top.
     */
    private void drawLevelIntro(Canvas canvas, Paint paint) {
        BackgroundScroller.instance.drawScrollingTiles(canvas, paint, Bitmaps.get(43));
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(50), 400, 46, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), levelIndex + 1, 400, 46, 0, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(45), 627, 243, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(46), 213, 167, 0, 0);
        dial.draw(canvas, paint, 149, 135);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(48), 287, 204, 0, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), timeLimit, 198, 204, 0, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(46), 213, 322, 0, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(26), 133, 290, 0, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(49), 286, 357, 0, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), hitTargetCount, 198, 357, 0, 0);
        GameUtil.text.drawScrollText(canvas, paint, HintTexts.TIPS[levelIndex][GameSettings.difficulty]);
        // hintBlinkFrame goes through 0 to 10 once every 50 ms; the highlight under the start
        // button is drawn only on even frames, which makes it blink.
        if(GameUtil.now() - hintBlinkTime > 50L) {
            hintBlinkTime = GameUtil.now();
            ++hintBlinkFrame;
            if(hintBlinkFrame > 10) {
                hintBlinkFrame = 0;
            }
        }
        // The start button appears only after prepare has built the Stage.
        if(loadState == 2) {
            if(hintBlinkFrame % 2 == 0) {
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(51), 400, 439, 0);
            }
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(47), 400, 438, 0);
        }
        switch(GameSettings.difficulty) {
		case 0:
			switch(levelIndex) {
			case 0:
				switch(stageStep) {
				// Step 0 shows the help page fixed at the screen origin until update sees its
				// button released.
				case 0:
                    BackgroundScroller.instance.drawTiledBitmap(canvas, paint, Bitmaps.get(12), 0, 0, ScreenState.screenWidth, ScreenState.screenHeight);
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(60), screenWidth - 5, screenHeight - 5, 8);
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(120), screenWidth / 2, 5, 1);
                    GameUtil.text.drawPagedText(canvas, paint, "使用手指触摸屏幕发射飞刀，根据每关提示来完成任务！每关的飞刀数量有限，要记得射准点哦~", 68, 100, 691, 323, GameConfig.COLOR_A, GameConfig.COLOR_B, 1, 2);
					break;
				// Step 2 moves the page up and left by shakeStep px per frame, and shakeStep grows
				// by 3 every 100 ms. For example, after 300 ms the page moves 9 px per frame.
				case 2:
					BackgroundScroller.instance.drawTiledBitmap(canvas, paint, Bitmaps.get(12), shakeX, shakeY, ScreenState.screenWidth, ScreenState.screenHeight);
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(60), shakeX + screenWidth - 5, shakeY + screenHeight - 5, 8);
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(120), shakeX + screenWidth / 2, shakeY + 5, 1);
                    GameUtil.text.drawPagedText(canvas, paint, "使用手指触摸屏幕发射飞刀，根据每关提示来完成任务！每关的飞刀数量有限，要记得射准点哦~", shakeX + 68, shakeY + 100, 691, 323, GameConfig.COLOR_A, GameConfig.COLOR_B, 1, 2);
					shakeX -= shakeStep;
					shakeY -= shakeStep;
					if(GameUtil.now() - lastShakeTime > 100L) {
						lastShakeTime = GameUtil.now();
						shakeStep += 3;
					}

					// Once either offset passes a full screen width or height the page is gone,
					// and step 3 stops drawing it.
					if(shakeX < -screenWidth || shakeY < -screenHeight) {
						stageStep = 3;
					}
					break;
				}
				break;
			}
		}
    }

    /**
     * Moves each displayed counter 10 toward its target and clamps any overshoot. For a score of
     * 125 the counter goes 0, 10, ..., 120, then 130, which is clamped to 125.
     */
    private void updateScores() {
        if(scoreHits < ScoreTracker.INSTANCE.getScore()) {
            scoreHits += 10;
        }
        if(scoreHits > ScoreTracker.INSTANCE.getScore()) {
            scoreHits = ScoreTracker.INSTANCE.getScore();
        }
        if(scoreBonus < ScoreTracker.INSTANCE.getAccuracyPercent()) {
            scoreBonus += 10;
        }
        if(scoreBonus > ScoreTracker.INSTANCE.getAccuracyPercent()) {
            scoreBonus = ScoreTracker.INSTANCE.getAccuracyPercent();
        }
        if(comboTarget != -1) {
            // The time bonus is 20 per unused second. With timeLimit 60 and 45 seconds used,
            // comboTarget is 300. A value of -1 stops the recomputation.
            comboTarget = (timeLimit - elapsedSeconds) * 20;
        }
        if(scoreCombo < comboTarget) {
            scoreCombo += 10;
        }
        if(scoreCombo > comboTarget) {
            scoreCombo = comboTarget;
        }
        // The knife bonus is 100 per knife left. A result of 0 is recomputed on each call; with 3
        // knives the target is 300.
        if(extraLimit == 0) {
            extraLimit = knifeCount * 100;
        }
        if(scoreExtra < extraLimit) {
            scoreExtra += 10;
        }
        if(scoreExtra > extraLimit) {
            scoreExtra = extraLimit;
        }
        // The stored total uses the targets rather than the displayed counters, so it is complete
        // on the first frame. scoreFinalized makes sure it is added to ScoreStore once.
        if(!scoreFinalized) {
			totalScore = ScoreTracker.INSTANCE.getScore();
			totalScore += ScoreTracker.INSTANCE.getAccuracyPercent();
			totalScore += comboTarget;
			totalScore += extraLimit;
			totalScore += bonusScore;
			scoreFinalized = true;
            ScoreStore.instance.addScore(totalScore);
        }
    }

    /**
     * Levels 1, 3, 5, 6 and 8 have a timer row that climbs 20 per frame to timerLimit. timerLimit
     * is 500 only while ScoreTracker's session count is below 3; otherwise it stays at the 0 set
     * by switchScene(2). The other listed levels mark the row -1 so that it is hidden.
     */
    private void drawScorePanel(Canvas canvas, Paint paint) {
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(58), screenWidth / 2, screenHeight / 2, 0);
        switch(finishedLevel) {
        case 1:
        case 3:
        case 5:
		case 6:
        case 8:
            updateScores();
            if(ScoreTracker.INSTANCE.getSessionCount() < 3) {
				timerLimit = 500;
            }
            if(timerValue < timerLimit) {
                timerValue += 20;
                if(timerValue > timerLimit) {
					timerValue = timerLimit;
                }
            }
            break;
        case 0:
        case 2:
        case 4:
        case 7:
		case 9:
            updateScores();
			timerValue = -1;
			break;
        default:
            break;
        }
        // The -1 marker must not enter the sum; otherwise the total would be one short.
        switch(timerValue) {
        case -1:
            scoreBase = scoreHits + scoreBonus + scoreCombo + scoreExtra;
            break;
        default:
            scoreBase = scoreHits + scoreBonus + scoreCombo + timerValue + scoreExtra;
            break;
        }
        // bonusScore is the HUD score captured when play ended, added on top of the panel
        // counters.
        displayScore = scoreBase + bonusScore;
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(112), scoreHits, 507, 118, 0, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(112), scoreBonus, 507, 173, 0, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(112), scoreCombo, 507, 237, 0, 0);
		switch (timerValue) {
		case -1:
			SpriteDrawer.draw(canvas, paint, Bitmaps.get(59), 507, 294, 0);
			break;
		default:
            GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(112), timerValue, 507, 294, 0, 0);
            break;
		}
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(112), scoreExtra, 507, 362, 0, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(112), displayScore, 507, 423, 0, 0);
    }

    /**
     * Draws the overlay chosen by GameSettings.subMode. The default draws the pause menu with
     * three framed buttons at y 163, 253 and 343, the same centres update uses for the third,
     * fourth and fifth plugin buttons.
     */
    private static void drawPauseLayer(Canvas canvas, Paint paint) {
        switch(GameSettings.subMode) {
        default:
            BackgroundScroller.drawDimOverlay(canvas, paint);
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(52), screenWidth / 2, screenHeight - 5, 2);
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(54), screenWidth / 2, 5, 1);
            for(int i = 0; i < 3; ++i) {
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(53), screenWidth / 2, i * 90 + 163, i, 3, 0);
            }
            break;
        case 1:
            BackgroundScroller.instance.drawScreen(canvas, paint);
            break;
        case 2:
            BackgroundScroller.instance.drawBackground(canvas, paint);
            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(16), ScreenState.screenWidth - 5, ScreenState.screenHeight - 5, 1, 2, 8);
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(56), screenWidth / 2, 5, 1);
            GameUtil.text.drawPagedText(canvas, paint, "使用手指触摸屏幕发射飞刀，根据每关提示来完成任务！每关的飞刀数量有限，要记得射准点哦~", 68, 100, 691, 323, GameConfig.COLOR_A, GameConfig.COLOR_B, 1, 2);
            break;
        case 3:
            break;
        }
    }

	/**
	 * Stores the sub mode. Mode 0 closes every overlay by resetting both fields to -1, and mode 3
	 * sets playMode 1, which makes prepare and load idle while draw and update show the two-button
	 * screen.
	 */
	private static void setPlayMode(int mode) {
		GameSettings.subMode = mode;
		switch(mode) {
			case 0:
				GameSettings.playMode = -1;
				GameSettings.subMode = -1;
				break;
			case 3:
				GameSettings.playMode = 1;
				break;
			default:
				break;
		}
	}

	/**
	 * The first call draws the score panel into sceneBitmap and wraps it in transitionAnim (mode
	 * 5). That call also runs updateScores once, so the result is already stored before the panel
	 * is seen.
	 */
	private void drawTransition(Canvas canvas, Paint paint) {
		menuStage.draw(canvas, paint);
		if(sceneBitmap == null && !panelCached) {
			sceneBitmap = Bitmap.createBitmap(ScreenState.screenWidth, ScreenState.screenHeight, Bitmap.Config.ARGB_4444);
			frameCanvas = new Canvas(sceneBitmap);
			framePaint = new Paint();
			drawScorePanel(frameCanvas, framePaint);
			frameCanvas = null;
			framePaint = null;
			transitionAnim = new FlipAnimation(sceneBitmap);
			transitionAnim.setMode(5);
			panelCached = true;
		}
		// Scene 7 and the run's final level at difficulty 2 show the flip itself. Any other case
		// goes through drawFallback, which plays the flip until it reports mode 0 and then draws
		// the live panel.
		switch(GameSettings.scene) {
		default:
			switch(levelIndex) {
			default:
				drawFallback(canvas, paint);
			break;
			case 10:
				switch(GameSettings.difficulty) {
				case 2:
					transitionAnim.draw(canvas, paint);
					break;
				default:
					drawFallback(canvas, paint);
				}
			}
			break;
		case 7:
			transitionAnim.draw(canvas, paint);
			break;
		}
	}

    /**
     * Snapshots the end-screen layer into frameBitmap and plays it with introAnim in mode 4, after
     * any leftover transitionAnim has finished. Each animation is dropped once getMode returns 0,
     * and the live layer is drawn from then on.
     */
    private void drawSceneFrame(Canvas canvas, Paint paint) {
		if(frameBitmap == null && !panelCached) {
			frameBitmap = Bitmap.createBitmap(ScreenState.screenWidth, ScreenState.screenHeight, Bitmap.Config.ARGB_4444);
			frameCanvas = new Canvas(frameBitmap);
			framePaint = new Paint();
            drawMenuLayer(frameCanvas, framePaint);
			frameCanvas = null;
			framePaint = null;
			introAnim = new FlipAnimation(frameBitmap);
			introAnim.setMode(4);
			panelCached = true;
		}
		if(transitionAnim != null) {
			transitionAnim.draw(canvas, paint);
			switch(transitionAnim.getMode()) {
			case 0:
				transitionAnim = null;
				sceneBitmap = null;
				break;
			}
		}
		if(introAnim != null) {
			introAnim.draw(canvas, paint);
			switch(introAnim.getMode()) {
			case 0:
				introAnim = null;
				frameBitmap = null;
			}
		} else {
            drawMenuLayer(canvas, paint);
		}
    }

    private void drawMenuLayer(Canvas canvas, Paint paint) {
        BackgroundScroller.instance.drawBackground(canvas, paint);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(61), screenWidth / 2, screenHeight / 2, 0);
        // Scene 10 draws a title and blink variant without the rings; every other scene gets the
        // rotating rays and the two pulsing rings.
        switch(GameSettings.scene) {
		default:
			SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(116), 700, 484, rayAngle, 400, 240);
			paint.setAlpha(bubbleAlpha);
			GameUtil.frameDrawer.drawScaled(canvas, paint, Bitmaps.get(118), 400 - bubbleW / 2, 240 - bubbleH / 2, bubbleW, bubbleH);
			paint.setAlpha(bubbleAlpha2);
			GameUtil.frameDrawer.drawScaled(canvas, paint, Bitmaps.get(118), 400 - bubbleW2 / 2, 240 - bubbleH2 / 2, bubbleW2, bubbleH2);
			paint.setAlpha(255);
			sceneTimer = GameUtil.now();
			bubbleW += 10;
			bubbleH = bubbleW;
			bubbleAlpha -= 5;
			// A ring restarts small and opaque once its alpha drops below 0. Starting from 255
			// that takes 52 frames (255 - 5 * 52 = -5), by which time it has grown to 530 px.
			if(bubbleAlpha < 0) {
				bubbleAlpha = 255;
				bubbleW = 10;
				bubbleH = 10;
			}
			bubbleW2 += 10;
			bubbleH2 = bubbleW2;
			bubbleAlpha2 -= 5;
			if(bubbleAlpha2 < 0) {
				bubbleAlpha2 = 255;
				bubbleW2 = 10;
				bubbleH2 = 10;
			}
			rayAngle += 10;
			if(rayAngle > 360) {
				rayAngle -= 360;
			}
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(62), screenWidth / 2, 5, 1);
            drawBlinkIcon(canvas, paint, 1);
			break;
		case 10:
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(70), screenWidth / 2, 5, 1);
            drawBlinkIcon(canvas, paint, 2);
        }
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(63), 319, 162, 0);
        // The run total followed by the first three entries of ScoreStore's score list.
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(0), totalScore, 525, 216, 0, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(64), 295, 322, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(0), ScoreStore.instance.getScores()[0], 525, 274, 0, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(0), ScoreStore.instance.getScores()[1], 525, 333, 0, 0);
        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(0), ScoreStore.instance.getScores()[2], 525, 392, 0, 0);
        GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(16), ScreenState.screenWidth - 5, ScreenState.screenHeight - 5, 1, 2, 8);
    }

	private void releaseStage() {
		if(stage != null) {
			stage.release();
			stage = null;
		}
	}

	/**
	 * Only active play (scene 4) can be paused from outside; every other scene ignores the call.
	 */
	public final void pauseGame() {
		switch(GameSettings.scene) {
		default:
			break;
		case 4:
			switchScene(9);
		}
	}

	/**
	 * Starts a new run from level 0: it resets the tutorial slide, the score and the knife supply,
	 * rebuilds the bitmap id lists and loads them through Bitmaps.load.
	 */
	public final void resetLevel() {
		shakeX = 0;
		shakeY = 0;
		shakeStep = 0;
		levelIndex = 0;
		totalScore = 0;
		stageStep = 0;
		timeUp = false;
		knifeCount = LevelData.knifeCounts[GameSettings.difficulty];
		visibleList.clear();
		hiddenList.clear();
		
		// new Integer boxes each id into the raw lists handed to Bitmaps.load and later to
		// Bitmaps.unload.
		for (int id : visibleIds) {
			visibleList.add(new Integer(id));
		}
		
		for (int id : extraIds) {
			hiddenList.add(new Integer(id));
		}
		
		// levelIndex was just set to 0, so only the first-level branch can run here; on difficulty
		// 0 it adds ids 40 and 41 for the tutorial intro flips.
		switch(levelIndex) {
		case 0: {
			switch(GameSettings.difficulty) {
			case 0: {
				hiddenList.add(Integer.valueOf(40));
				hiddenList.add(Integer.valueOf(41));
				break;
			}
			}

			break;
		}
		}
		
		switch(GameSettings.difficulty) {
		case 2: {
			visibleList.add(Integer.valueOf(118));
			hiddenList.add(Integer.valueOf(116));
			break;
		}
		}

		IntSlots.assign(new int[1]);
        menuStage = new MenuStage();
		Bitmaps.load(visibleList, hiddenList);
		// gameStage is created once and kept across runs; switchScene(2) resets it for each level.
		if(gameStage == null) {
			gameStage = new GameStage();
		}
		// setPlayMode(-1) leaves subMode at -1; playMode is then cleared so no overlay is active.
		setPlayMode(-1);
        GameSettings.playMode = -1;
		// Difficulty 0 opens with the intro sequence (scene 0); other difficulties go straight to
		// the level card.
		switch(levelIndex) {
		default:
			switchScene(2);
			break;
		case 0:
			switch(GameSettings.difficulty) {
			case 0: 
				switchScene(0); 
				break;
			default:
				switchScene(2);
			}
		}
	}

	private void drawHud(Canvas canvas, Paint paint) {
            if(stage != null) {
                stage.draw(canvas, paint);
                // The time-out that prepare flags only starts the banner while no other ending has
                // begun.
                switch(GameSettings.scene) {
                case 4:
                    if(timeUp) {
                        switch(subState) {
                        case 0:
                            changeState(1);
                        }
                    }
                }
            }
            if(gameStage != null) {
                gameStage.draw(canvas, paint);
            }
            dial.draw(canvas, paint, 62, 80);
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(23), 51, 172, 0);
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(26), 56, 229, 0);
            switch(hitTargetCount) {
			case -10:
            	break;
			default:
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(25), 116, 236, 0);
                GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), hitTargetCount, 135, 234, -5, 3);
			}
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(24), 55, 289, 0);
            // The knife in hand is not drawn. With knifeCount 4, three icons are drawn at x 35, 90
            // and 145.
            if(knifeCount > 1) {
                for(int i = 0; i < knifeCount - 1; ++i) {
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(108), i * 55 + 35, 343, 0);
                }
            }
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(22), 55, 396, 0);
            switch(GameSettings.scene) {
            case 4:
                if(stage != null) {
                    bonusScore = totalScore + stage.getScore();
                }
            }
            GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), bonusScore, 138, 442, 0, 0);
            // subState 0 means no banner; any other value runs the fade and selects the banner's
            // icon row.
            switch(subState) {
            default:
                switch(fadePhase) {
                // The fade-in slows as it brightens: +10 up to 100, +5 up to 200, then +3. That is
                // 10, 20 and 19 frames, about 49 frames to reach 255.
                case 0:
                    if(fadeAlpha < 100) {
                        fadeAlpha += 10;
                    }else if(fadeAlpha < 200) {
                        fadeAlpha += 5;
                    }else {
                        fadeAlpha += 3;
                    }

                    if(fadeAlpha >= 255) {
                        fadeAlpha = 255;
                        fadePhase = 2;
                    }
                    break;
                case 1:
                    fadePhase = 2;
                    break;
                // The fade-out drops 10 per frame, so from 255 it falls below 150 after 11 frames.
                // The level then ends in scene 7 when knives ran out or subState is 3, and in
                // scene 6 otherwise.
                case 2:
                    fadeAlpha -= 10;
                    if(fadeAlpha < 150) {
                        fadePhase = 3;
                        switch(subState) {
                        default:
                            if(knifeCount <= 0) {
                                switchScene(7);
                            }else {
                                switchScene(6);
                            }
                            break;
                        case 3:
                            switchScene(7);
                        }
                    }
                    break;
                case 3:
                    break;
                }
                // The paint alpha applies only to the banner and is set back to 255 straight after
                // it.
                paint.setAlpha(fadeAlpha);
                slideY -= 3;
                switch(subState) {
                case 3:
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(108), 312, slideY, 0);
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(25), 400, slideY, 0);
                    GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), 0, 465, slideY, 0, 0);
                    break;
                case 2:
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(26), 312, slideY, 0);
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(25), 400, slideY, 0);
                    GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), 0, 465, slideY, 0, 0);
                    break;
                case 1:
                    dial.draw(canvas, paint, 312, slideY);
                    SpriteDrawer.draw(canvas, paint, Bitmaps.get(25), 400, slideY, 0);
                    GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(44), 0, 465, slideY, 0, 0);
                }
                paint.setAlpha(255);
                break;
            case 0:
                break;
            }
            // Frame 0 of bitmap 119 is drawn at y 70, and frame 1 or 2 at y 5 depending on the
            // sound flag; these sit in the top-right area where update ignores throw touches.
            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(119), screenWidth - 5, 70, 0, 3, 6);
            if(AssetManifest.soundOn) {
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(119), screenWidth - 5, 5, 1, 3, 6);
            }else {
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(119), screenWidth - 5, 5, 2, 3, 6);
            }
	}
	
	@Override
	public final void prepare() {
		// playMode 1 means an overlay is up, so neither Stage construction nor the countdown runs.
		switch(GameSettings.playMode) {
		case 1:
			break;
		default:
			switch(GameSettings.scene) {
			case 2:
				switch(loadState) {
				default:
					break;
				case 1:
					// Any previous Stage is released before the level's own subclass is chosen by
					// levelIndex.
					releaseStage();
					switch(levelIndex) {
					default:
						break;
					case 0:
						stage = new ItemStage();
						break;
					case 1:
						stage = new RingTurretMulti();
						break;
					case 2:
						stage = new ShotStage();
						break;
					case 3:
						stage = new RingTurretBasic();
						break;
					case 4:
						stage = new WheelStage2();
						break;
					case 5:
						stage = new WheelScene();
						break;
					case 6:
						stage = new TargetStage();
						break;
					case 7:
						stage = new TargetScene();
						break;
					case 8:
						stage = new WheelStage();
						break;
					case 9:
						stage = new PinWheelScene();
					}

					// loadState 2 stops the Stage from being rebuilt on the next frame and unlocks
					// the start button.
					stage.start();
					loadState = 2;
				}
				break;
			case 4:
				// Counts whole seconds: stateTimer is moved to now, so each second is measured
				// from the last tick. When elapsedSeconds reaches timeLimit, the level moves to
				// scene 7 and timeUp is flagged for drawHud.
				if(GameUtil.now() - stateTimer > 1000L) {
					stateTimer = GameUtil.now();
					++elapsedSeconds;
					if(elapsedSeconds >= timeLimit) {
						switchScene(7);
						timeUp = true;
					}
					// Multiplying before dividing keeps the angle exact in integers: 15 of 60
					// seconds gives 90 degrees. timeLimit must be above zero.
					dial.updateAngle(elapsedSeconds * 360 / timeLimit);
				}
			}
		}
	}

	@Override
	public final void load() {
		// Set to 1 when a throw was handed to the Stage during this call; mark checks are made
		// only after a throw.
		int fired = 0;
		switch(GameSettings.playMode) {
		case 1:
			break;
		default:
			switch(GameSettings.scene) {
			default:
				break;
			case 0:
				// Only the phases in which a flip is moving are stepped; phases 1 and 3 are timed
				// holds handled in draw.
				switch(introPhase) {
				case 0: 
					introAnim.step();
					break;
				case 2: 
					introAnim.step();
					outroAnim.step();
					break;
				case 4: 
					introAnim.step();
					outroAnim.step();
				}
				break;
			case 2: 
				dial.updateAngle(0);
				break;
			case 4:
				// A finished throw is taken from gameStage: its start point is read before
				// finish() and passed to the Stage as the touch.
				if(gameStage != null && gameStage.isFinished()) {
					int touchX = gameStage.startX;
					int touchY = gameStage.startY;
					gameStage.finish();
					if(stage != null) {
						stage.setTouch(touchX, touchY);
					}

					fired = 1;
				}
				if(stage != null) {
					stage.update();
					if(stage.isFinished()) {
						// Phase 1 follows changeState. With one knife or fewer left, the
						// out-of-knives banner starts; otherwise the level counts as cleared.
						// Phase 2 always clears it.
						switch(stage.phase) {
						case 1:
							if(knifeCount <= 1) {
								changeState(3);
							}else {
								switchScene(6);
							}
							break;
						case 2:
							switchScene(6);
						}
					}
					// The marks-used-up banner is checked only after a throw that did not end the
					// Stage, and only while it is still in phase 0.
					if(fired != 0 && !stage.isFinished()) {
						switch(hitTargetCount) {
						case -10: 
							break;
						default:
							switch(stage.phase) {
							case 0: 
								if(hitTargetCount <= 0) {
									changeState(2);
								}
							}
						}
					}
				}
				// This runs every frame; changeState ignores it once a banner has started.
				if(knifeCount <= 0) {
					changeState(3);
				}
				break;
			case 6: 
			case 7: 
				if(transitionAnim != null) {
					transitionAnim.step();
				}
				break;
			case 8: 
			case 10:
				if(transitionAnim != null) {
					transitionAnim.step();
				}
				if(introAnim != null) {
					introAnim.step();
				}
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		switch(GameSettings.scene) {
		case 0: 
			// Built once on entering the intro: the level card is drawn to the screen canvas and
			// Bitmaps.screen is copied into frameBitmap, which phase 3 passes to introAnim.
			if(frameBitmap == null) {
				frameBitmap = Bitmap.createBitmap(ScreenState.screenWidth, ScreenState.screenHeight, Bitmap.Config.ARGB_4444);
				frameCanvas = new Canvas(frameBitmap);
				framePaint = new Paint();
				drawLevelIntro(canvas, paint);
				SpriteDrawer.draw(frameCanvas, framePaint, Bitmaps.screen, screenWidth / 2, screenHeight / 2, 0);
			}
			// Phase 0 plays the first flip, 1 holds it for 1.5 s, 2 plays the second flip over it,
			// 3 holds that for 1.5 s, and 4 flips to the level card snapshot before switching to
			// scene 2.
			switch(introPhase) {
			case 0:
				introAnim.draw(canvas, paint);
				switch(introAnim.getMode()) {
				case 0: 
					introPhase = 1;
					introStartTime = GameUtil.now();
					break;
				}
				break;
			case 1:
				introAnim.draw(canvas, paint);
				if(GameUtil.now() - introStartTime > 1500L) {
					introAnim.setMode(1);
					introPhase = 2;
				}
				break;
			case 2:
				introAnim.draw(canvas, paint);
				outroAnim.draw(canvas, paint);
				switch(outroAnim.getMode()) {
				case 0: 
					introPhase = 3;
					introStartTime = GameUtil.now();
				}
				break;
			case 3:
				outroAnim.draw(canvas, paint);
				if(GameUtil.now() - introStartTime > 1500L) {
					outroAnim.setMode(1);
					introAnim.setBitmap(frameBitmap);
					introAnim.setMode(2);
					introPhase = 4;
				}
				break;
			case 4:
				outroAnim.draw(canvas, paint);
				introAnim.draw(canvas, paint);
				switch(introAnim.getMode()) {
				case 0: 
					// The intro bitmaps 40 and 41 are freed as soon as the sequence ends, and
					// every field it used is cleared.
					introPhase = 0;
					switchScene(2);
					ArrayList introIds = new ArrayList();
					introIds.add(new Integer(40));
					introIds.add(new Integer(41));
					Bitmaps.dispose(introIds);
					frameBitmap = null;
					introAnim = null;
					outroAnim = null;
					frameCanvas = null;
					framePaint = null;
				}
			}
		break;
		case 1: 
			drawLevelIntro(canvas, paint);
			break;
		case 2: 
			drawLevelIntro(canvas, paint);
			break;
		}
		// This switch layers the HUD, banners and overlays over whatever the first switch drew, so
		// scene 1 shows the level card, the HUD and menuStage together.
		switch(GameSettings.scene) {
		case 1:
			drawHud(canvas, paint);
			// When menuStage reports finished, play starts in scene 4 and menuStage is made
			// inactive.
			if(menuStage.finished) {
				switchScene(4);
				menuStage.active = false;
			}
			menuStage.draw(canvas, paint);
			break;
		case 4:
			drawHud(canvas, paint);
			break;
		case 6:
			drawHud(canvas, paint);
			drawTransition(canvas, paint);
			break;
		case 7:
			drawHud(canvas, paint);
			drawTransition(canvas, paint);
			break;
		case 8:
			drawSceneFrame(canvas, paint);
			break;
		case 9:
			drawHud(canvas, paint);
			drawPauseLayer(canvas, paint);
			break;
		case 10:
			drawSceneFrame(canvas, paint);
			break;
		default:
			break;
		}
		// The playMode 1 screen is drawn over everything else with two corner buttons, matching
		// the bounds update gives the first and second plugins.
		switch(GameSettings.playMode) {
		case 1:
			BackgroundScroller.instance.drawBackground(canvas, paint);
			SpriteDrawer.draw(canvas, paint, Bitmaps.get(57), screenWidth / 2, screenHeight / 2, 0);
			GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(14), 5, ScreenState.screenHeight - 5, 0, 2, 7);
			GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(14), ScreenState.screenWidth - 5, ScreenState.screenHeight - 5, 1, 2, 8);
			break;
		default:
			break;
        }
		// Plugin buttons that draw themselves are drawn last: the fourth on the level card and the
		// second on the level-cleared screen.
		switch(GameSettings.playMode) {
		default:
			switch(GameSettings.scene) {
			default:
				return;
			case 2: 
				PluginHub.instance.fourthPlugin.draw(canvas, paint);
				return;
			case 4: 
				switch(levelIndex) {
				default:
					return;
				}
			case 6: 
				PluginHub.instance.secondPlugin.draw(canvas, paint);
				return;
			}
		case 1: 
			break;
		}
	}

	@Override
    public final void update() {
        switch(GameSettings.scene) {
        case 4:
            // 按键码 KeyInput.KEY_BACK 触发暂停
            if(isKeyPressed(KeyInput.KEY_BACK)) {
                switchScene(9);
                GameSettings.pauseMode = 3;
                setPlayMode(3);
                break;
            }
        default:
            playModeCheck:
            switch(GameSettings.playMode) {
            // While playMode is 1, only the two corner buttons are live; both close the overlay,
            // and the left one also calls BFFAActivity.startModeTwo.
            case 1:
                PluginHub.instance.firstPlugin.setBounds(50, screenHeight - 50, 100, 100);
                PluginHub.instance.secondPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100, 100);
                PluginHub.instance.firstPlugin.update(touchPoints);
                PluginHub.instance.secondPlugin.update(touchPoints);
                if(PluginHub.instance.firstPlugin.consumeRelease()) {
                    setPlayMode(0);
                    BFFAActivity.instance.startModeTwo();
                }
                if(PluginHub.instance.secondPlugin.consumeRelease()) {
                    setPlayMode(0);
                }
                break;
            default:
                switch(GameSettings.scene) {
                case 2:
                    tutorialCheck:
                    switch(GameSettings.difficulty) {
					default:
						break;
					case 0:
						switch(levelIndex) {
						default: 
							break;
						case 0:
							// In tutorial steps 0 and 2 the whole update ends at playModeCheck, so
							// the start button cannot be tapped until the page has slid away (step
							// 3).
							switch(stageStep) {
							default:
								break tutorialCheck;
							case 0:
								PluginHub.instance.fourthPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100, 100);
								PluginHub.instance.fourthPlugin.update(touchPoints);
								if(PluginHub.instance.fourthPlugin.consumeRelease()) {
									stageStep = 2;
								}
								break;
							case 2: 
								break;
							}
							break playModeCheck;
						}
						break;
					}
                    PluginHub.instance.fourthPlugin.setBounds(screenWidth / 2, 440, 344, 75);
                    PluginHub.instance.fourthPlugin.update(touchPoints);
                    // A tap on the start button counts only once prepare has built the Stage.
                    if(PluginHub.instance.fourthPlugin.consumeRelease() && loadState == 2) {
                        switchScene(1);
                    }
				    break;
				case 4:
					// The two top-right buttons are the sound toggle and pause. A touch that hits
					// neither may start a throw.
					PluginHub.instance.firstPlugin.setBounds(765, 35, 75, 64);
					PluginHub.instance.secondPlugin.setBounds(765, 104, 76, 75);
					PluginHub.instance.firstPlugin.update(touchPoints);
					PluginHub.instance.secondPlugin.update(touchPoints);
					// Turning sound off pauses music, stops sounds and releases the SoundManager;
					// turning it on must initialize it again before music resumes.
					if (PluginHub.instance.firstPlugin.consumeRelease()) {
						if (AssetManifest.soundOn) {
							AssetManifest.soundOn = false;
							AssetManifest.musicOn = false;
							SoundManager.INSTANCE.pauseMusic();
							SoundManager.INSTANCE.stopAllSounds();
							SoundManager.INSTANCE.release();
						} else {
							AssetManifest.soundOn = true;
							AssetManifest.musicOn = true;
							SoundManager.INSTANCE.initialize();
							SoundManager.INSTANCE.resumeMusic();
						}
					} else if (PluginHub.instance.secondPlugin.consumeRelease()) {
						switchScene(9);
					} else {
						Point touchPoint = (Point) touchPoints.get(0);
						// Touches in the top-right button column (x > 723, y < 137) never start a
						// throw.
						if (touchPoint != null && touchPoint.x > 723 && touchPoint.y < 137) {
							// 触摸在按钮区域，不处理
						} else if (!stage.isFinished() && stage.canExit()) {
							switch (stage.phase) {
							case 0:
								switch (subState) {
								case 0:
									switch (hitTargetCount) {
									case -10:
										if (touchPoints.get(0) != null) {
											Point point = (Point) touchPoints.get(0);
											gameStage.start(point.x, point.y);
										}
										break;
									default:
										if (touchPoints.get(0) != null && hitTargetCount > 0) {
											Point point = (Point) touchPoints.get(0);
											gameStage.start(point.x, point.y);
										}
										break;
									}
								default:
									break;
								}
							default:
								break;
							}
						}

					}
					break;
				case 6:
                    // Continue after a cleared level: below level 10 it goes to the next level
                    // card. At level 10, difficulty 2 shows the end screen (scene 8) and other
                    // difficulties call startModeTwo.
                    PluginHub.instance.secondPlugin.setBounds(screenWidth - 100, screenHeight - 60, 200, 120);
                    PluginHub.instance.secondPlugin.update(touchPoints);
                    if(PluginHub.instance.secondPlugin.consumeRelease()) {
                        switch(GameSettings.difficulty) {
						default:
                            transitionAnim = null;
                            sceneBitmap = null;
                            switch(levelIndex) {
							default:
                                transitionAnim = null;
                                sceneBitmap = null;
                                switchScene(2);
								break;
							case 10:
                                BFFAActivity.instance.startModeTwo();
                            }
							break;
						case 2:
                            switch(levelIndex) {
							default:
                                transitionAnim = null;
                                sceneBitmap = null;
                                switchScene(2);
								break;
							case 10:
                                switchScene(8);
							}
						}
					}
					break;
				case 7:
                    // After a failed level the button leads to the scene 10 end screen.
                    PluginHub.instance.secondPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100, 100);
                    PluginHub.instance.secondPlugin.update(touchPoints);
                    if(PluginHub.instance.secondPlugin.consumeRelease()) {
                        switchScene(10);
					}
					break;
				case 8: 
				case 10:
                    PluginHub.instance.firstPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100, 100);
                    PluginHub.instance.firstPlugin.update(touchPoints);
                    if(PluginHub.instance.firstPlugin.consumeRelease()) {
                        BFFAActivity.instance.startModeTwo();
                    }
                    break;
                case 9:
                    // Pause overlay by sub mode. 0 and 3 ignore touches here. Any other value not
                    // listed, including -1, shows the three-button menu; resume clears the overlay
                    // and re-enters scene 4, which also restarts the second timer and the dial.
                    switch(GameSettings.subMode) {
                    case 0:
                    case 3:
                        break;
                    default:
                        PluginHub.instance.thirdPlugin.setBounds(screenWidth / 2, 163, 244, 90);
                        PluginHub.instance.thirdPlugin.update(touchPoints);
                        if(PluginHub.instance.thirdPlugin.consumeRelease()) {
                            setPlayMode(0);
                            switchScene(4);
                        }
                        PluginHub.instance.fourthPlugin.setBounds(screenWidth / 2, 253, 244, 90);
                        PluginHub.instance.fourthPlugin.update(touchPoints);
                        if(PluginHub.instance.fourthPlugin.consumeRelease()) {
                            setPlayMode(2);
                        }
                        PluginHub.instance.fifthPlugin.setBounds(screenWidth / 2, 343, 244, 90);
                        PluginHub.instance.fifthPlugin.update(touchPoints);
                        if(PluginHub.instance.fifthPlugin.consumeRelease()) {
                            setPlayMode(3);
                        }
                        break;
                    // Sub mode 1: the left button turns sound on and the right turns it off, and
                    // either returns subMode to -1.
                    case 1:
                        PluginHub.instance.firstPlugin.setBounds(50, screenHeight - 50, 100, 100);
                        PluginHub.instance.secondPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100, 100);
                        PluginHub.instance.firstPlugin.update(touchPoints);
                        PluginHub.instance.secondPlugin.update(touchPoints);
                        if(PluginHub.instance.firstPlugin.consumeRelease()) {
                            AssetManifest.soundOn = true;
                            AssetManifest.musicOn = true;
                            SoundManager.INSTANCE.initialize();
                            SoundManager.INSTANCE.resumeMusic();
                            setPlayMode(-1);
                        }else if(PluginHub.instance.secondPlugin.consumeRelease()) {
                            AssetManifest.soundOn = false;
                            AssetManifest.musicOn = false;
                            SoundManager.INSTANCE.pauseMusic();
                            SoundManager.INSTANCE.stopAllSounds();
                            SoundManager.INSTANCE.release();
                            setPlayMode(-1);
                        }
                        break;
                    // Sub mode 2 is the help page; its button returns to the pause menu by setting
                    // subMode back to -1.
                    case 2: 
                        PluginHub.instance.secondPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100, 100);
                        PluginHub.instance.secondPlugin.update(touchPoints);
                        if(PluginHub.instance.secondPlugin.consumeRelease()) {
                            setPlayMode(-1);
                        }
                        break;
                    }
                    break;
                default:
                    break;
                }
                break;
			}
            break;
		}
	}

	/**
	 * Plays transitionAnim until it reports mode 0, then drops it and sceneBitmap, so later frames
	 * draw the live score panel.
	 */
	private void drawFallback(Canvas canvas, Paint paint) {
		if(transitionAnim == null) {
			drawScorePanel(canvas, paint);
		} else {
			transitionAnim.draw(canvas, paint);
			switch(transitionAnim.getMode()) {
			case 0:
				transitionAnim = null;
				sceneBitmap = null;
				break;
			}

		}
	}

	/**
	 * Called for each mark used; the -10 sentinel is left as it is.
	 */
	public final void decrementMark() {
		switch(hitTargetCount) {
		case -10: 
			break;
		default: 
			--hitTargetCount; 
		}
	}
	
	/**
	 * No lower bound is applied here; load and drawHud treat zero or less as out of knives.
	 */
	public final void decrementKnives() {
        --knifeCount;
	}

	/**
	 * Unloads the bitmaps listed by resetLevel and clears every snapshot and animation. The Stage
	 * is released here only when levelIndex is 0.
	 */
	public final void releaseResources() {
		Bitmaps.unload(visibleList, hiddenList);
		frameBitmap = null;
		switch(levelIndex) {
		default:
			break;
		case 0:
			if(stage != null) {
				stage.release();
				stage = null;
			}
		}

		frameCanvas = null;
		framePaint = null;
		introAnim = null;
		outroAnim = null;
		frameBitmap = null;
		transitionAnim = null;
		sceneBitmap = null;
	}

	/** 绘制按钮闪烁效果 */
	private void drawBlinkIcon(Canvas canvas, Paint paint, int number) {
		// Bitmap 65 is always drawn. The variant picks an id pair, 66 and 67 or 68 and 69, which
		// then swaps every 50 ms.
		SpriteDrawer.draw(canvas, paint, Bitmaps.get(65), 56, 194, 5);
		switch(number) {
		default:
			break;
		case 1:
				if (frameState == 0) {
					frameState = 66;
				}
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(frameState), 56, 243, 5);
				if (GameUtil.now() - lastFrameTime > 50L) {
					lastFrameTime = GameUtil.now();
					switch (frameState) {
					case 66: 
						frameState = 67;
						break;
					case 67: 
						frameState = 66;
						break;
					}
				}
			break;
		case 2:
				if (frameState == 0) {
					frameState = 68;
				}
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(frameState), 56, 243, 5);
				if (GameUtil.now() - lastFrameTime > 50L) {
					lastFrameTime = GameUtil.now();
					switch (frameState) {
					case 68: 
						frameState = 69;
						break;
					case 69: 
						frameState = 68;
						break;
					}
				}
		}
	}
}
