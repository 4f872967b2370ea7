package com.bf.data;

public final class CursorState {
    private ScoreTracker owner;
    int cursorX;
    int cursorY;
    
    /**
     * The cursor starts at the origin; its coordinates are package-private.
     */
    public CursorState(ScoreTracker owner) {
        this.owner = owner;
        cursorX = 0;
        cursorY = 0;
    }
}
