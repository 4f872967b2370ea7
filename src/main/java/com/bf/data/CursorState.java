package com.bf.data;

public final class CursorState {
    private ScoreTracker owner;
    int goodHits;
    int penaltyHits;
    
    /**
     * Both hit counts start at 0; they are package-private.
     */
    public CursorState(ScoreTracker owner) {
        this.owner = owner;
        goodHits = 0;
        penaltyHits = 0;
    }
}
