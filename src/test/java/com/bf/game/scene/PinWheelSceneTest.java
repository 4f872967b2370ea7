package com.bf.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.bf.data.GameConfig;
import com.bf.data.HintTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Level 9: the bulbs of the digits of the sum the hint asks for. */
@RunWith(RobolectricTestRunner.class)
public class PinWheelSceneTest {

	/** Shoots bulb digit, which sits 36 degrees per digit from north, 185 px out on the wheel. */
	private static void bulb(PinWheelScene s, int digit) {
		double a = Math.toRadians(digit * 36);
		Play.shoot(s, Play.onWheel(GameConfig.WHEEL_CENTER_X + (int) Math.round(185 * Math.sin(a)),
				GameConfig.WHEEL_CENTER_Y - (int) Math.round(185 * Math.cos(a)), Play.intField(s, "angle")));
	}

	private static void enter(PinWheelScene s, String digits) {
		for (char c : digits.toCharArray()) {
			bulb(s, c - '0');
		}
	}

	private static void playOut(PinWheelScene s) {
		assertTrue(Play.play(s, () -> null, s::isFinished));
	}

	@Test
	public void theHintsSumWinsAWrongPrefixRestartsTheEntryAndAnEntryPastTheSumFails() {
		Play.begin();
		for (int d = 0; d < 3; d++) {
			Matcher m = Pattern.compile("(\\d+) ?\\+ ?(\\d+)").matcher(HintTexts.TIPS[9][d]);
			assertTrue(m.find());
			int sum = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));
			PinWheelScene s = Play.stage(new PinWheelScene(), d);
			// Let the wheel swing a while: the bulbs turn with it.
			Play.play(s, () -> null, () -> Play.intField(s, "angle") != 0);
			if (d == 2) {
				// A wrong first digit (sound key 4) clears the entry; the sum is then entered anew.
				enter(s, "5");
				assertEquals(0, s.phase);
			}
			enter(s, String.valueOf(sum));
			assertEquals(2, s.phase);
			// A bulb hit while the result shows enters nothing more.
			bulb(s, 9);
			assertEquals(2, s.phase);
			playOut(s);
			assertEquals(2, s.phase);
		}
		// 1 then 7 gives 17, past 15: the entry fails.
		PinWheelScene s = Play.stage(new PinWheelScene(), 1);
		enter(s, "1");
		assertEquals(0, s.phase);
		assertFalse(s.isFinished());
		enter(s, "7");
		assertEquals(1, s.phase);
		playOut(s);
		assertEquals(1, s.phase);
		// Loaded again, the scene plays anew: no result yet, and the sum wins and shows a while.
		s.start();
		assertEquals(0, s.phase);
		assertFalse(s.isFinished());
		enter(s, "15");
		assertEquals(2, s.phase);
		assertFalse(s.isFinished());
		playOut(s);
	}
}
