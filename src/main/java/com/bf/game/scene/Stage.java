/*
 * Base for a stage: start() runs the subclass load(), setTouch() only stores the tap and raises
 * touched for update() to handle, and finished and score are read back through isFinished() and
 * getScore().
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.image.Bitmaps;

import java.util.ArrayList;

public abstract class Stage {
    public int phase = 0;
    protected int[] baseIds;
    protected int[] extraIds;
    protected boolean touched;
    protected int touchX;
    protected int touchY;
    protected boolean finished;
    protected int score;
    protected ArrayList imageIdList = new ArrayList();
    protected ArrayList extraIdList = new ArrayList();
    protected ArrayList hitList = new ArrayList();

    public abstract void update();

    public void setTouch(int touchX, int touchY) {
        this.touched = true;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public abstract void draw(Canvas canvas, Paint paint);

    protected abstract void load();

    public boolean canExit() {
        return true;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final int getScore() {
        return this.score;
    }

    public final void start() {
        this.load();
    }

    /**
     * Unloads the ids held in imageIdList and extraIdList and empties hitList, but leaves the two
     * id lists filled, so a subclass load() has to clear them before refilling.
     */
    public final void release() {
        Bitmaps.unload(this.imageIdList, this.extraIdList);
        this.hitList.clear();
    }
}
