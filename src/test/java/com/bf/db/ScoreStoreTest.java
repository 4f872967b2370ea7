package com.bf.db;

import static org.junit.Assert.assertArrayEquals;

import com.bf.game.BFFAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreStoreTest {

	@Test
	public void onlyAStrictlyHigherTotalEntersAndTheListIsReadBackOnTheNextStart() {
		// The store takes the activity as its context.
		Robolectric.buildActivity(BFFAActivity.class).create();
		ScoreStore store = new ScoreStore();
		store.addScore(50);
		store.addScore(10);
		store.addScore(30);
		assertArrayEquals(new int[] {50, 30, 10}, store.getScores());
		store.addScore(10);
		assertArrayEquals(new int[] {50, 30, 10}, store.getScores());
		store.addScore(30);
		assertArrayEquals(new int[] {50, 30, 30}, store.getScores());
		// A new store reads the database as the next start of the process does.
		assertArrayEquals(new int[] {50, 30, 30}, new ScoreStore().getScores());
	}
}
