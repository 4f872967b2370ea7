package com.bf.data;

import java.util.Iterator;
import java.util.TreeMap;

public final class ScoreTracker {
	private TreeMap entries = new TreeMap();
	public static ScoreTracker INSTANCE = new ScoreTracker();
	// scoreCache and percentCache are recomputed on demand while they hold -1
	private int scoreCache;
	private int percentCache;
	private int roundCount;
	private int sessionCount;
	
	/**
	 * Fields start at 0, not -1, so both getters return 0 without computing until reset() has run.
	 */
	private ScoreTracker() {
	}
	
	public final int getSessionCount() {
		return sessionCount;
	}

	public final void addEntry(int index) {
		// Replaces any entry already at this index, resetting its counts.
		entries.put(index, new CursorState(this));
	}

	public final void recordHit(int index, int points) {
		CursorState cursor = (CursorState)entries.get(index);
		if (cursor != null) {
			// Positive points count into goodHits, otherwise into penaltyHits. An unknown index is
			// ignored.
			if (points > 0) {
				cursor.goodHits += 1;
			} else {
				cursor.penaltyHits += 1;
			}
		}
	}
	
	public final void incrementRound() {
		roundCount += 1;
	}

	public final void incrementSession() {
		sessionCount += 1;
	}

	public final void reset() {
		entries.clear();
		// Counters restart at -1, so each reads 0 after one increment.
		roundCount = -1;
		sessionCount = -1;
		// Only reset sets the caches back to -1, so hits recorded afterwards do not change a value
		// already computed.
		scoreCache = -1;
		percentCache = -1;
	}

	public final int getScore() {
		switch (scoreCache) {
		case -1: {
			scoreCache = 0;
			Iterator iterator = this.entries.values().iterator();
			CursorState cursor;
			while (iterator.hasNext()) {
				
				cursor = (CursorState) iterator.next();
				// 20 points per good hit, so entries with 3 and 2 give 100.
				scoreCache += 20 * cursor.goodHits;
			}
			break;
		}

		}

		return scoreCache;
	}
	
	public final int getAccuracyPercent() {
		switch (percentCache) {
		case -1:

			percentCache = 0;
			// hits starts at 1. Example after reset: one entry with 3 good hits and 1 penalty, plus two rounds
			// and two sessions, gives items 1+4+1+1 = 7 and 100*3/7 = 42.
			int hits = 1;
			Iterator iterator = entries.values().iterator();
			while (iterator.hasNext()) {
				CursorState cursor = (CursorState) iterator.next();
				hits += cursor.goodHits + cursor.penaltyHits;
			}
			int items = hits + roundCount + sessionCount;
			if (items == 0) {
				// percentCache stays 0, so later calls return 0 without recomputing until reset.
				return 0;
			}
			iterator = this.entries.values().iterator();
			while (iterator.hasNext()) {
				CursorState cursor = ((CursorState) iterator.next());
				// Each entry's share is truncated before summing, so the total can be lower than
				// the rounded overall share.
				percentCache += 100 * cursor.goodHits / items;
			}
			break;
		}

		return percentCache;
	}
}
