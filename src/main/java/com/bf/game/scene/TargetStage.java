/*
 * Runs one round on a wheel whose angle grows each update. load() picks a random background, wheel
 * image and unit layout row, loads their bitmaps and resets ScoreTracker. setTouch() turns each
 * screen tap into the wheel's unrotated frame, so update() can test it against the layout's fixed
 * coordinates: first through the path sprite, then, if that misses, against the unit. draw()
 * applies the same rotation to the wheel's contents, runs the unit's frame timers and ends the
 * stage when the penalty popups are done in phase 1 or the path sprite reaches state 2.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.game.BFFAActivity;
import com.bf.data.BackgroundScroller;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;
import com.bf.data.ScoreTracker;
import com.bf.sprite.PathSprite;
import com.bf.sprite.PositionedIcon;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A board rotating about (WHEEL_CENTER_X, WHEEL_CENTER_Y) that carries a path target and a unit. Tapping
 * the unit costs points, and a session count of 3 ends play.
 */
public final class TargetStage extends Stage {
    /**
     * Wheel rotation in degrees, starting at 45; update() advances and wraps it, and both
     * setTouch() and draw() rotate by it about the wheel centre.
     */
    private int angle = 45;
    private Point rotatedPoint;
    /**
     * Created in load(), so update() and draw() need start() to have run first.
     */
    private PathSprite pathSprite;
    /**
     * Popups use screen coordinates and are drawn after canvas.restore(), so they stay upright.
     */
    private ArrayList<FadingSprite> scorePopups = new ArrayList<>();
    /**
     * Marks hold wheel-frame points and are drawn inside the rotation, so they turn with the
     * wheel.
     */
    private ArrayList<PositionedIcon> hitMarks = new ArrayList<>();
    /**
     * Row of LevelData.unitSpawns chosen in load(); its columns give the unit images (0 to 3), the
     * animation offset (4, 5), the tap area (6 to 9) and the unit centre (10, 11).
     */
    private int layoutIndex;
    /**
     * Alternates between 0 and 1; while reacting it picks column 2 or 3, and while idle the column
     * 1 image shows only on 1.
     */
    private int frameIndex;
    private long lastFrameTime;
    private boolean reacting;
    private long reactionStart;
    private int drawX;
    private int drawY;
    private int centerX;
    private int centerY;
    private int baseImageId;
    private int topImageId;
    /**
     * Last tap in screen coordinates, where score popups appear.
     */
    private Point touchPoint;

    @Override
    public final void update() {
        boolean hit = false;
        // The path sprite gets taps only while its state is 0; when its update() returns true,
        // upgradeCosts is recorded, costs is added to the score and the tap counts as used, so the
        // unit checks below are skipped.
        switch (this.pathSprite.state) {
            case 0:
                if (this.touched) {
                    this.pathSprite.touchX = this.touchX;
                    this.pathSprite.touchY = this.touchY;
                }

                if (this.pathSprite.update()) {
                    hit = true;
                    ScoreTracker.INSTANCE.recordHit(0, LevelData.upgradeCosts[GameSettings.difficulty]);
                    this.scorePopups.add(new FadingSprite(this.touchPoint.x, this.touchPoint.y, LevelData.costs[GameSettings.difficulty]));
                    this.score += LevelData.costs[GameSettings.difficulty];
                }
                break;
        }

        // A tap not taken by the path sprite counts a round; landing in the unit's area also
        // counts a session and starts the reaction animation unless one is already running.
        if (this.touched && !hit) {
            ScoreTracker.INSTANCE.incrementRound();
            if (PointAngles.containsPoint(this.drawX + LevelData.unitSpawns[this.layoutIndex][6],
                    this.drawY + LevelData.unitSpawns[this.layoutIndex][7],
                    LevelData.unitSpawns[this.layoutIndex][8],
                    LevelData.unitSpawns[this.layoutIndex][9],
                    this.touchX, this.touchY)) {
                hit = true;
                ScoreTracker.INSTANCE.incrementSession();
                if (!this.reacting) {
                    this.reacting = true;
                    this.frameIndex = 0;
                    this.lastFrameTime = GameUtil.now();
                    this.reactionStart = GameUtil.now();
                }
            }

            // If the session count reads 1, 2 and then 3 on three unit taps, they cost 200, 200
            // and 2000, a total of 2400.
            if (hit) {
                // When the session count reaches 3, the tap costs 2000, sets phase 1 and takes
                // a knife. Otherwise it costs 200.
                switch (ScoreTracker.INSTANCE.getSessionCount()) {
                    case 3:
                        this.scorePopups.add(new FadingSprite(this.touchPoint.x, this.touchPoint.y, -2000));
                        this.score -= 2000;
                        this.phase = 1;
                        BFFAActivity.instance.gameScene.decrementKnives();
                        break;
                    default:
                        this.scorePopups.add(new FadingSprite(this.touchPoint.x, this.touchPoint.y, -200));
                        this.score -= 200;
                        break;
                }
            }

            // Only taps that isWithinRadius accepts around the wheel centre with 208 leave a mark
            // and a sound, the penalty sound when the unit was hit.
            if (BackgroundScroller.isWithinRadius(GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 208, this.touchX, this.touchY, 2)) {
                this.hitMarks.add(new PositionedIcon(this.touchX, this.touchY));
                if (hit) {
                    SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT_PENALTY);
                } else {
                    SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT);
                }
            }
        }

        // Cleared every update, so each tap is handled once.
        this.touched = false;
        this.angle += LevelData.rotationSteps[GameSettings.difficulty];
        // Example: 355 with a step of 10 gives 365, wrapped to 5; exactly 360 is kept as is.
        if (this.angle > 360) {
            this.angle -= 360;
        }
    }

    @Override
    public final void setTouch(int touchX, int touchY) {
        // Map the touch into the board's unrotated coordinates.
        this.touchPoint = new Point(touchX, touchY);
        int rawAngle = PointAngles.angleOf(new Point(this.touchPoint.x - GameConfig.WHEEL_CENTER_X, this.touchPoint.y - GameConfig.WHEEL_CENTER_Y));
        int dist = (int) Math.hypot(touchX - GameConfig.WHEEL_CENTER_X, touchY - GameConfig.WHEEL_CENTER_Y);
        // Subtracting the wheel angle undoes the rotation: a tap at 30 with the wheel at 45 gives
        // -15, raised to 345, and the point at that angle and the same distance from the centre is
        // the one stored.
        int adjustedAngle = rawAngle - this.angle;
        if (adjustedAngle < 0) {
            adjustedAngle += 360;
        }

        this.rotatedPoint = PointAngles.offsetByAngle(adjustedAngle, dist);
        this.rotatedPoint.x += GameConfig.WHEEL_CENTER_X;
        this.rotatedPoint.y += GameConfig.WHEEL_CENTER_Y;
        // Stage.touchX and touchY get the wheel-frame point, while touchPoint keeps the screen
        // point for popups.
        super.setTouch(this.rotatedPoint.x, this.rotatedPoint.y);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        boolean stillAnimating = false;
        // The background is drawn unrotated; everything between save() and restore() shares the
        // wheel's rotation about its centre.
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.baseImageId), ScreenState.width / 2, ScreenState.height / 2, 0);
        canvas.save();
        canvas.rotate(this.angle, GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.topImageId), GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[this.layoutIndex][0]), this.centerX, this.centerY, 0);

        // While reacting, columns 2 and 3 alternate every 100 ms; the 2000 ms end is checked only
        // when a frame advances.
        if (this.reacting) {
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[this.layoutIndex][this.frameIndex + 2]),
                    this.drawX + LevelData.unitSpawns[this.layoutIndex][4],
                    this.drawY + LevelData.unitSpawns[this.layoutIndex][5], 5);
            if (GameUtil.now() - this.lastFrameTime > 100L) {
                this.lastFrameTime = GameUtil.now();
                ++this.frameIndex;
                if (this.frameIndex > 1) {
                    this.frameIndex = 0;
                }

                if (GameUtil.now() - this.reactionStart > 2000L) {
                    this.reacting = false;
                }
            }
        } else {
            // While idle, frameIndex toggles every 500 ms and the column 1 image is drawn only on
            // 1, so it blinks.
            if (this.frameIndex == 1) {
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[this.layoutIndex][1]),
                        this.drawX + LevelData.unitSpawns[this.layoutIndex][4],
                        this.drawY + LevelData.unitSpawns[this.layoutIndex][5], 5);
            }

            if (GameUtil.now() - this.lastFrameTime > 500L) {
                this.lastFrameTime = GameUtil.now();
                ++this.frameIndex;
                if (this.frameIndex > 1) {
                    this.frameIndex = 0;
                }
            }
        }

        this.pathSprite.draw(canvas, paint);

        for (PositionedIcon icon : this.hitMarks) {
            icon.draw(canvas, paint);
        }

        canvas.restore();

        // The iterator's remove() drops popups in state 3 during the loop; states 0 to 2 keep
        // stillAnimating set.
        Iterator<FadingSprite> it = this.scorePopups.iterator();
        while (it.hasNext()) {
            FadingSprite sprite = it.next();
            sprite.draw(canvas, paint);
            switch (sprite.state) {
                case 0:
                case 1:
                case 2:
                    stillAnimating = true;
                    break;
                case 3:
                    it.remove();
                    break;
            }
        }

        // In phase 1 the stage finishes only once no popup is in states 0 to 2, so the -2000 popup
        // plays out first.
        switch (this.phase) {
            case 1:
                if (!stillAnimating) {
                    this.finished = true;
                }
                break;
        }

        // Checked after the phase 1 test, so a path sprite in state 2 sets phase 2 even when phase
        // 1 was already set.
        switch (this.pathSprite.state) {
            case 2:
                this.finished = true;
                this.phase = 2;
                break;
        }
    }

    @Override
    protected final void load() {
        this.imageIdList.clear();
        this.extraIdList.clear();
        this.hitList.clear();
        this.baseIds = new int[]{102, 110};
        this.extraIds = new int[0];

        // Background, wheel image and layout row are each chosen at random on every load.
        this.baseImageId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
        this.topImageId = GameConfig.WHEEL_IDS[GameUtil.randomInt(GameConfig.WHEEL_IDS.length)];
        this.layoutIndex = GameUtil.randomInt(LevelData.unitSpawns.length);

        for (int id : this.baseIds) {
            this.imageIdList.add(new Integer(id));
        }

        this.imageIdList.add(new Integer(this.topImageId));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.layoutIndex][0]));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.layoutIndex][1]));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.layoutIndex][2]));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.layoutIndex][3]));

        for (int id : this.extraIds) {
            this.extraIdList.add(new Integer(id));
        }

        // The background goes to extraIdList and the rest to imageIdList, and one Bitmaps.load
        // call takes both lists.
        this.extraIdList.add(new Integer(this.baseImageId));
        Bitmaps.load(this.imageIdList, this.extraIdList);
        ScoreTracker.INSTANCE.reset();

        // These lines need the bitmaps loaded above: drawX and drawY put the unit image's top-left
        // so it is centred on columns 10 and 11, e.g. centre x 200 and width 80 give drawX 160.
        this.centerX = LevelData.unitSpawns[this.layoutIndex][10];
        this.centerY = LevelData.unitSpawns[this.layoutIndex][11];
        this.drawX = this.centerX - Bitmaps.get(LevelData.unitSpawns[this.layoutIndex][0]).getWidth() / 2;
        this.drawY = this.centerY - Bitmaps.get(LevelData.unitSpawns[this.layoutIndex][0]).getHeight() / 2;
        this.pathSprite = new PathSprite(this.drawX, this.drawY, this.layoutIndex);
        ScoreTracker.INSTANCE.addEntry(0);
    }
}
