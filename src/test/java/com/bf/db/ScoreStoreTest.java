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
	public void aHigherTotalPushesLowerOnesDownALowerOneStaysOutAndTheListIsReadBack() {
		// The store takes the activity as its context.
		Robolectric.buildActivity(BFFAActivity.class).create();
		ScoreStore store = new ScoreStore();
		store.addScore(50);
		store.addScore(10);
		store.addScore(30);
		assertArrayEquals(new int[] {50, 30, 10}, store.getScores());
		// A tie changes no value (it would enter under its equal), so what shows is that a lower
		// total stays out and a higher one pushes the lower ones down.
		store.addScore(5);
		assertArrayEquals(new int[] {50, 30, 10}, store.getScores());
		store.addScore(40);
		assertArrayEquals(new int[] {50, 40, 30}, store.getScores());
		// A new store reads the database as the next start of the process does.
		assertArrayEquals(new int[] {50, 40, 30}, new ScoreStore().getScores());
	}
}
