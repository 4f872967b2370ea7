/*
 * Runs a round of BossSprite targets that become hittable one after another. load spawns
 * spawnCount targets at random positions from fixed ranges, marks the first as kind 4 and
 * registers two score entries. update hands a pending touch to the targets in list order and
 * scores the first hit. draw renders the backdrop, targets and popups, prunes targets whose state
 * reaches 3 and promotes waiting kind-0 targets. The kind values written by update and draw decide
 * which target is shown next, and the scene finishes once no target reports anyChildAlive.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;
import com.bf.data.ScoreTracker;
import com.bf.sprite.BossSprite;
import com.bf.sprite.MovingSprite;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.ListIterator;

public final class TargetScene extends Stage {

    /**
     * Bitmap id of the backdrop, picked at random from GameConfig.BACKGROUND_IDS in load and drawn
     * centred on every frame.
     */
    private int backdropId;
    /**
     * Number of targets load creates; each index picks its own spawn range and the variant idx %
     * 3, so the default 4 gives variants 0, 1, 2, 0.
     */
    private int spawnCount = 4;

    /**
     * FadingSprite score popups added on each hit in update, drawn in draw and dropped once their
     * state reaches 3.
     */
    private ArrayList popups = new ArrayList();

    /**
     * Scores at most one hit per call and consumes the touched flag, so a touch is offered to the
     * targets in a single update only.
     */
    @Override
    public final void update() {
        boolean handled = false;
        // Set when a kind-4 target leaves state 0 after a touch; the next kind-0 target in the
        // list then turns kind 1 and the flag is spent, so only one target is promoted.
        boolean chainTrigger = false;

        for (ListIterator it = this.hitList.listIterator(); it.hasNext();) {
            BossSprite boss = (BossSprite)it.next();

            // Kinds 1 to 4 take touches only while in state 0; kind 0 waits for a promotion and
            // any other kind is skipped.
            switch (boss.kind) {
                case 0:
                    // A cleared predecessor activates the next waiting target
                    if (chainTrigger) {
                        chainTrigger = false;
                        boss.kind = 1;
                    }
                    break;

                case 1:
                case 2:
                case 3:
                    switch (boss.state) {
                        case 0:
                            if (this.touched) {
                                boss.touchX = this.touchX;
                                boss.touchY = this.touchY;
                                // boss.update reads the touch copied above and sets hitResult: 1
                                // scores speedSteps[difficulty][0], 2 plays the negative sound and
                                // scores speedSteps[difficulty][1], any other value scores
                                // nothing.
                                boss.update();

                                switch (boss.hitResult) {
                                    case 1:
                                        ScoreTracker.INSTANCE.recordHit(0, LevelData.speedSteps[GameSettings.difficulty][0]);
                                        this.popups.add(new FadingSprite(this.touchX, this.touchY, LevelData.speedSteps[GameSettings.difficulty][0]));
                                        this.score += LevelData.speedSteps[GameSettings.difficulty][0];
                                        handled = true;
                                        break;

                                    case 2:
                                        SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                                        ScoreTracker.INSTANCE.recordHit(1, LevelData.speedSteps[GameSettings.difficulty][1]);
                                        this.popups.add(new FadingSprite(this.touchX, this.touchY, LevelData.speedSteps[GameSettings.difficulty][1]));
                                        this.score += LevelData.speedSteps[GameSettings.difficulty][1];
                                        handled = true;
                                        break;
                                }

                                switch (boss.state) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        break;
                                }
                            }

                            break;
                    }
                    break;

                case 4:
                    switch (boss.state) {
                        case 0:
                            if (this.touched) {
                                boss.touchX = this.touchX;
                                boss.touchY = this.touchY;

                                boss.update();
                                switch (boss.hitResult) {
                                    case 1:
                                        ScoreTracker.INSTANCE.recordHit(0, LevelData.speedSteps[GameSettings.difficulty][0]);
                                        this.popups.add(new FadingSprite(this.touchX, this.touchY, LevelData.speedSteps[GameSettings.difficulty][0]));
                                        this.score += LevelData.speedSteps[GameSettings.difficulty][0];
                                        handled = true;
                                        break;

                                    case 2:
                                        SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                                        ScoreTracker.INSTANCE.recordHit(1, LevelData.speedSteps[GameSettings.difficulty][1]);
                                        this.popups.add(new FadingSprite(this.touchX, this.touchY, LevelData.speedSteps[GameSettings.difficulty][1]));
                                        this.score += LevelData.speedSteps[GameSettings.difficulty][1];
                                        handled = true;
                                        break;
                                }

                                // A kind-4 target that moved into state 1, 2 or 3 during this
                                // update arms chainTrigger; if the same touch also set handled,
                                // the loop stops before any later target sees it.
                                switch (boss.state) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        chainTrigger = true;
                                }
                            }

                            break;
                    }
            }

            // Stopping at the first scoring target keeps one touch from being counted against two
            // overlapping targets.
            if (handled) {
                break;
            }
        }

        // A touch that scored nothing is still counted as a round in ScoreTracker.
        if (this.touched && !handled) {
            ScoreTracker.INSTANCE.incrementRound();
        }

        this.touched = false;
    }

    /**
     * Besides rendering, this advances the kind chain, removes spent targets and popups, and runs
     * the end-of-scene check.
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.backdropId), ScreenState.width / 2, ScreenState.height / 2, 0);

        boolean chainTrigger = false;
        boolean hasActiveTargets = false;

        for (ListIterator it = this.hitList.listIterator(); it.hasNext();) {
            BossSprite boss = (BossSprite)it.next();

            // Kind-0 targets stay hidden until chainTrigger is set earlier in this same pass; any
            // drawn target whose state is 3 is removed through the iterator instead of being
            // drawn.
            switch (boss.kind) {
                case 0:
                    if (chainTrigger) {
                        boss.kind = 1;
                        chainTrigger = true;

                        switch (boss.state) {
                            case 0:
                            case 1:
                            case 2:
                                boss.draw(canvas, paint);
                                break;

                            case 3:
                                it.remove();
                                break;
                        }
                    }
                    break;

                case 1:
                case 4:
                    switch (boss.state) {
                        case 0:
                        case 1:
                        case 2:
                            boss.draw(canvas, paint);
                            break;

                        case 3:
                            it.remove();
                            break;
                    }
                    break;

                case 2:
                    switch (boss.state) {
                        case 0:
                        case 1:
                        case 2:
                            boss.draw(canvas, paint);
                            break;

                        case 3:
                            it.remove();
                            break;
                    }

                    // After drawing, a kind-2 target becomes kind 3 and arms chainTrigger, so the
                    // next kind-0 target in the list turns kind 1 and is drawn in this same frame.
                    chainTrigger = true;
                    boss.kind = 3;
                    break;

                case 3:
                    switch (boss.state) {
                        case 0:
                        case 1:
                        case 2:
                            boss.draw(canvas, paint);
                            break;

                        case 3:
                            it.remove();
                            break;
                    }
            }

            // Completion is judged by anyChildAlive rather than state, so a target removed in this
            // pass still keeps the scene running this frame if it reports live children.
            if (boss.anyChildAlive) {
                hasActiveTargets = true;
            }
        }

        // Each popup is drawn before its state is checked, so it is drawn once more in the frame
        // it reaches state 3 and is removed.
        for (ListIterator it = this.popups.listIterator(); it.hasNext();) {
            FadingSprite feedback = (FadingSprite)it.next();
            feedback.draw(canvas, paint);

            switch (feedback.state) {
                case 3:
                    it.remove();
                    break;
            }
        }

        // With no live target left, the scene is flagged finished; phase moves to 2 only from 0,
        // so a phase that is already set is kept.
        if (!hasActiveTargets) {
            this.finished = true;
            switch (this.phase) {
                case 0:
                    this.phase = 2;
                    break;
            }
        }
    }

    /**
     * Rebuilds the scene; clearing the three lists first keeps a reload from carrying old ids or
     * targets over.
     */
    @Override
    protected final void load() {
        this.imageIdList.clear();
        this.extraIdList.clear();
        this.hitList.clear();

        this.baseIds = new int[]{87, 88, 89, 103};
        this.extraIds = new int[0];

        int i;
        for (i = 0; i < this.baseIds.length; ++i) {
            this.imageIdList.add(new Integer(this.baseIds[i]));
        }

        for (i = 0; i < this.extraIds.length; ++i) {
            this.extraIdList.add(new Integer(this.extraIds[i]));
        }

        // The backdrop goes in the extra list with extraIds, which is empty here, while baseIds go
        // in the image list; Bitmaps.load then loads both lists.
        this.backdropId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
        this.extraIdList.add(new Integer(this.backdropId));
        Bitmaps.load(this.imageIdList, this.extraIdList);

        ScoreTracker.INSTANCE.reset();

        int startX = 0;
        int startY = 0;

        for (int idx = 0; idx < this.spawnCount; ++idx) {
            int variant = idx % 3;

            // Each index has its own spawn range; for example idx 1 starts with x from
            // nextInt(-200, 0) and y from nextInt(100, 400).
            switch (idx) {
                case 0:
                    startX = GameUtil.nextInt(-200, 0);
                    startY = GameUtil.nextInt(-200, 0);
                    break;

                case 1:
                    startX = GameUtil.nextInt(-200, 0);
                    startY = GameUtil.nextInt(100, 400);
                    break;

                case 2:
                    startX = GameUtil.nextInt(-200, 0);
                    startY = GameUtil.nextInt(480, 580);
                    break;

                case 3:
                    startX = GameUtil.nextInt(200, 600);
                    startY = GameUtil.nextInt(-200, 0);
                    break;

                case 4:
                    startX = GameUtil.nextInt(850, 900);
                    startY = GameUtil.nextInt(-100, 0);
                    break;

                case 5:
                    startX = GameUtil.nextInt(850, 950);
                    startY = GameUtil.nextInt(480, 580);
            }

            MovingSprite newTarget = new BossSprite(startX, startY, variant);
            // Only the first target starts as kind 4, the kind whose state change arms the chain
            // in update; the others keep whatever kind the BossSprite constructor gives them.
            if (idx == 0) {
                newTarget.kind = 4;
            }

            this.hitList.add(newTarget);
        }

        // Entries 0 and 1 match the first argument update passes to recordHit for hitResult 1 and
        // 2.
        ScoreTracker.INSTANCE.addEntry(0);
        ScoreTracker.INSTANCE.addEntry(1);
    }
}
