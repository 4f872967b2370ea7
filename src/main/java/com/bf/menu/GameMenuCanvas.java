/*
 * Runs a menu screen driven by two shared globals, GameSettings.screenState and
 * GameSettings.command, which update() reads to handle touch input and draw() reads to render each
 * frame. update() places and polls PluginHub touch controls for the active state. When a control
 * is released, it rewrites those globals, switches sound on or off, or starts play through
 * BFFAActivity. draw() paints in four passes keyed on the same two values. loadItems() passes its
 * id lists to Bitmaps.load, and unloadItems() passes the same lists to Bitmaps.unload.
 */
package com.bf.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.KeyInput;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.game.BFFAActivity;
import com.bf.data.BackgroundScroller;
import com.bf.data.GameConfig;
import com.bf.data.PluginHub;
import com.bf.db.ScoreStore;
import com.bf.config.AssetManifest;
import com.bf.config.GameSettings;
import com.bf.sound.SoundManager;

import java.util.ArrayList;

public final class GameMenuCanvas extends ScreenState {

	private String canvasName = "GameMenuCanvas";

	/**
	 * Bitmap ids that loadItems() boxes into items, the first list handed to Bitmaps.load and
	 * Bitmaps.unload.
	 */
	private int[] itemIds;
	private ArrayList items;

	/**
	 * Bitmap ids that loadItems() boxes into extraItems, the second list handed to Bitmaps.load
	 * and Bitmaps.unload.
	 */
	private int[] extraItemIds;
	private ArrayList extraItems;

	public GameMenuCanvas() {
		// Edits to these arrays take effect only at the next loadItems(), because the lists are
		// rebuilt from them only there.
		itemIds = new int[] { 7, 8, 9, 10, 11, 15, 16, 17, 37, 38, 39, 55,
				56, 115 };
		extraItemIds = new int[] { 6 };
		items = new ArrayList();
		extraItems = new ArrayList();
	}

	/**
	 * The command always ends up as the one passed. Choosing 0 opens the stage picker and choosing 5
	 * switches to screenState 2; -1 returns to the bare main menu.
	 */
	private void dispatchCommand(int command) {
		switch (command) {
		case 0:
			// The nested call runs the -1 case, which falls to default and stores -1, but the
			// assignment after the switch then stores 0.
			dispatchCommand(-1);
			GameSettings.screenState = 1;
			break;

		case 5:
			GameSettings.screenState = 2;
			break;
		default:
			break;
		}
		GameSettings.command = command;
	}

	// Wraps within 0..5 and skips index 1
	private static void cycleSelection(int step) {
		// Worked example: from 0 with step -1 the index reaches -1, wraps to 5 and stops; from 0
		// with step 1 it lands on 1, so it loops once more and stops at 2. With a step of ±1 the
		// loop repeats at most once.
		do {
			GameSettings.selectionIndex = GameSettings.selectionIndex + step;
			if (GameSettings.selectionIndex > 5)
				GameSettings.selectionIndex = 0;
			if (GameSettings.selectionIndex < 0)
				GameSettings.selectionIndex = 5;
		} while (GameSettings.selectionIndex == 1);
	}
	
	@Override
	public final void update() {
		// The back key wins over all other input in the frame: whatever state is showing, the
		// command resets and the screen goes to state 2.
		if (isKeyPressed(KeyInput.KEY_BACK)) {
			dispatchCommand(-1);
			GameSettings.screenState = 2;
		} else {
			switch (GameSettings.screenState) {
			// In state 2, releasing the bottom-left control ends the activity and releasing the
			// bottom-right one returns to state -1 with command -1.
			case 2:
				// Bounds are set before update on every frame, because they depend on the
				// current screen size.
				PluginHub.instance.firstPlugin.setBounds(50, screenHeight - 50, 100, 100);
				PluginHub.instance.secondPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100, 100);
				PluginHub.instance.firstPlugin.update(touchPoints);
				PluginHub.instance.secondPlugin.update(touchPoints);
				if (PluginHub.instance.firstPlugin.consumeRelease()) {
					GameSettings.screenState = -1;
					BFFAActivity.instance.finish();
				}
				if (PluginHub.instance.secondPlugin.consumeRelease()) {
					GameSettings.screenState = -1;
					dispatchCommand(-1);
				}
				return;

			// State 1 lays out three choices across the middle of the screen. Each one sets
			// difficulty 0, 1 or 2, starts play, and resets state and command to -1 so the menu
			// reopens at its main view.
			case 1:
				PluginHub.instance.fifthPlugin.setBounds(160, screenHeight / 2, 230, 376);
				PluginHub.instance.fifthPlugin.update(touchPoints);
				if (PluginHub.instance.fifthPlugin.consumeRelease()) {
					GameSettings.difficulty = 0;
					BFFAActivity.instance.startModeThree();
					GameSettings.screenState = -1;
					dispatchCommand(-1);
				}
				PluginHub.instance.seventhPlugin.setBounds(screenWidth / 2, screenHeight / 2, 230, 376);
				PluginHub.instance.seventhPlugin.update(touchPoints);
				// The gmode test comes first, so while gmode is 0 consumeRelease() is not called
				// on this control in the frame.
				if (ScoreStore.instance.getGmode() > 0
						&& PluginHub.instance.seventhPlugin.consumeRelease()) {
					GameSettings.difficulty = 1;
					BFFAActivity.instance.startModeThree();
					GameSettings.screenState = -1;
					dispatchCommand(-1);
				}
				PluginHub.instance.sixthPlugin.setBounds(screenWidth - 160, screenHeight / 2, 230, 376);
				PluginHub.instance.sixthPlugin.update(touchPoints);
				if (ScoreStore.instance.getGmode() > 1
						&& PluginHub.instance.sixthPlugin.consumeRelease()) {
					GameSettings.difficulty = 2;
					BFFAActivity.instance.startModeThree();
					GameSettings.screenState = -1;
					dispatchCommand(-1);
				}
				return;

			default:
				// Every other screen state, -1 included, lands here and acts on the current
				// command instead.
				switch (GameSettings.command) {
				// Command 2 is the sound choice: the left control turns sound and music on and
				// starts SoundManager, and the right one turns both off and releases it. Because
				// of the else-if, only one of them is acted on per frame.
				case 2:
					PluginHub.instance.firstPlugin.setBounds(50, screenHeight - 50, 100, 100);
					PluginHub.instance.secondPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100,
							100);
					PluginHub.instance.firstPlugin.update(touchPoints);
					PluginHub.instance.secondPlugin.update(touchPoints);
					if (PluginHub.instance.firstPlugin.consumeRelease()) {
						AssetManifest.soundOn = true;
						AssetManifest.musicOn = true;
						SoundManager.INSTANCE.initialize();
						SoundManager.INSTANCE.resumeMusic();
						dispatchCommand(-1);
					} else if (PluginHub.instance.secondPlugin.consumeRelease()) {
						AssetManifest.soundOn = false;
						AssetManifest.musicOn = false;
						SoundManager.INSTANCE.pauseMusic();
						SoundManager.INSTANCE.stopAllSounds();
						SoundManager.INSTANCE.release();
						dispatchCommand(-1);
					}
					break;

				// Commands 3 and 4 have only a return control, in the bottom-right corner.
				case 3:
				case 4:
					PluginHub.instance.secondPlugin.setBounds(screenWidth - 50, screenHeight - 50, 100,
							100);
					PluginHub.instance.secondPlugin.update(touchPoints);
					if (PluginHub.instance.secondPlugin.consumeRelease())
						dispatchCommand(-1);
					break;

				// Command 5 takes no input here, because dispatchCommand(5) has already moved the
				// screen to state 2, which the outer switch handles.
				case 5:
					break;

				// With no sub-screen open, the bottom row holds previous, select and next controls
				// at fixed coordinates. Select dispatches the current selectionIndex, so index 0
				// opens state 1 and index 5 opens state 2.
				default:
					PluginHub.instance.fifthPlugin.setBounds(160, 440, 120, 80);
					PluginHub.instance.fifthPlugin.update(touchPoints);
					if (PluginHub.instance.fifthPlugin.consumeRelease())
						cycleSelection(-1);
					PluginHub.instance.seventhPlugin.setBounds(400, 440, 350, 80);
					PluginHub.instance.seventhPlugin.update(touchPoints);
					if (PluginHub.instance.seventhPlugin.consumeRelease())
						dispatchCommand(GameSettings.selectionIndex);
					PluginHub.instance.sixthPlugin.setBounds(640, 440, 120, 80);
					PluginHub.instance.sixthPlugin.update(touchPoints);
					if (PluginHub.instance.sixthPlugin.consumeRelease())
						cycleSelection(1);
					break;
				}
				break;
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		// Four separate switches follow, and later passes paint over earlier ones: the base layer,
		// then screen text, then the full state 1 and state 2 views, then the touch controls.
		switch (GameSettings.screenState) {
		default:
			switch (GameSettings.command) {
			default:
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(6), screenWidth / 2, screenHeight / 2, 0);
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(15), 205, 442, 0, 4);
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(15), 601, 442, 0);
				// selectionIndex is passed together with 6, which matches the 0..5 range that
				// cycleSelection keeps.
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(7), 401, 442,
						GameSettings.selectionIndex, 6, 0);
				break;

			case 2:
				break;

			case 3:
			case 4:
				BackgroundScroller.instance.drawBackground(canvas, paint);
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(16), screenWidth - 5,
						screenHeight - 5, 1, 2, 8);
				break;
			}
			break;

		case 1:
		case 2:
			break;
		}
		switch (GameSettings.screenState) {
		default:
			switch (GameSettings.command) {
			default:
				break;

			case 2:
				BackgroundScroller.instance.drawScreen(canvas, paint);
				break;

			case 3:
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(56), screenWidth / 2, 5, 1);
				GameUtil.text
						.drawPagedText(canvas,
								paint,
								"使用手指触摸屏幕发射飞刀，根据每关提示来完成任务！每关的飞刀数量有限，要记得射准点哦~",
								68, 100, 691, 323, GameConfig.COLOR_A,
								GameConfig.COLOR_B, 1, 2);
				break;

			case 4:
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(55), screenWidth / 2, 5, 1);
				GameUtil.text
						.drawScrollTextColored(canvas,
								paint,
								" 游戏名称:飞镖物语*开发商:示例游戏工作室",
								GameConfig.COLOR_C, GameConfig.COLOR_D);
				break;
			}
			break;

		case 1:
		case 2:
			break;
		}
		switch (GameSettings.screenState) {
		case 1:
			BackgroundScroller.instance.drawBackground(canvas, paint);
			SpriteDrawer.draw(canvas, paint, Bitmaps.get(37), 160, screenHeight / 2, 0);
			// The frame argument is 1 for a choice that update() still ignores and 0 once it is
			// accepted. Gmode 0 marks both choices, gmode 1 marks only the right one, gmode 2
			// marks neither, and any other value draws neither image.
			switch (ScoreStore.instance.getGmode()) {
			case 0:
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(38), screenWidth / 2, screenHeight / 2, 1,
						2, 0);
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(39), screenWidth - 160, screenHeight / 2, 1,
						2, 0);
				break;

			case 1:
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(38), screenWidth / 2, screenHeight / 2, 0,
						2, 0);
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(39), screenWidth - 160, screenHeight / 2, 1,
						2, 0);
				break;

			case 2:
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(38), screenWidth / 2, screenHeight / 2, 0,
						2, 0);
				GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(39), screenWidth - 160, screenHeight / 2, 0,
						2, 0);
				break;

			default:
				break;
			}
			break;

		case 2:
			BackgroundScroller.instance.drawBackground(canvas, paint);
			SpriteDrawer.draw(canvas, paint, Bitmaps.get(17), screenWidth / 2, screenHeight / 2, 0);
			GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(14), 5, screenHeight - 5, 0, 2, 7);
			GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(14), screenWidth - 5, screenHeight - 5, 1,
					2, 8);
			break;

		default:
			break;
		}
		// State 1 and command 5 draw no controls in this pass; state 1's choices were already
		// drawn as images in the previous pass.
		switch (GameSettings.screenState) {
		case 1:
			break;

		case 2:
			PluginHub.instance.fifthPlugin.draw(canvas, paint);
			PluginHub.instance.sixthPlugin.draw(canvas, paint);
			break;

		default:
			switch (GameSettings.command) {
			default:
				PluginHub.instance.fifthPlugin.draw(canvas, paint);
				PluginHub.instance.seventhPlugin.draw(canvas, paint);
				PluginHub.instance.sixthPlugin.draw(canvas, paint);
				break;

			case 2:
				PluginHub.instance.fifthPlugin.draw(canvas, paint);
				PluginHub.instance.sixthPlugin.draw(canvas, paint);
				break;

			case 3:
			case 4:
				PluginHub.instance.sixthPlugin.draw(canvas, paint);
				break;

			case 5:
				break;
			}
			break;
		}
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	/**
	 * Clears both lists before refilling them, so repeated calls do not pile up duplicate ids.
	 * unloadItems() then releases exactly the lists the last load requested.
	 */
	public final void loadItems() {
		int ids[];
		int extraIds[];
		int count;
		int j;

		items.clear();
		extraItems.clear();
		ids = itemIds;
		count = ids.length;
		for (j = 0; j < count;) {
			items.add(new Integer(ids[j]));
			j++;
		}
		extraIds = extraItemIds;
		count = extraIds.length;
		for (j = 0; j < count;) {
			extraItems.add(new Integer(extraIds[j]));
			j++;
		}
		Bitmaps.load(items, extraItems);
	}

	public final void unloadItems() {
		Bitmaps.unload(items, extraItems);
	}
}
