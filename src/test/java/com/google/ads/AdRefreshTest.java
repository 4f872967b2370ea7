package com.google.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** an.a(Context, long): the "drt"/"drt_ts" check in the default preferences and the refresh it starts. */
@RunWith(RobolectricTestRunner.class)
public class AdRefreshTest {

	private static final long HOUR = 60 * 60 * 1000L;

	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private boolean refreshed(long since) {
		return prefs.contains("drt") && prefs.getLong("drt_ts", 0L) >= since;
	}

	// The refresh runs on its own thread: wait for it to store "drt" and a time at or after since.
	private void awaitRefresh(long since) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (!refreshed(since) && System.currentTimeMillis() < deadline)
			Thread.sleep(10);
		assertTrue("refresh recorded", refreshed(since));
	}

	@Test
	public void missingValuesAskForRefresh() throws Exception {
		long start = System.currentTimeMillis();
		assertTrue(an.a(context, HOUR));
		awaitRefresh(start);
		// Once refreshed, the values are fresh.
		assertFalse(an.a(context, HOUR));
	}

	@Test
	public void timestampWithoutValueAsksForRefresh() throws Exception {
		long start = System.currentTimeMillis();
		prefs.edit().putLong("drt_ts", start).commit();
		assertTrue(an.a(context, HOUR));
		awaitRefresh(start);
	}

	@Test
	public void staleValuesAskForRefresh() throws Exception {
		long start = System.currentTimeMillis();
		prefs.edit().putString("drt", "x").putLong("drt_ts", start - 2 * HOUR).commit();
		assertTrue(an.a(context, HOUR));
		awaitRefresh(start);
		// A longer limit takes the same age as fresh.
		prefs.edit().putLong("drt_ts", start - 2 * HOUR).commit();
		assertFalse(an.a(context, 3 * HOUR));
	}

	@Test
	public void freshValuesNeedNoRefresh() throws Exception {
		long ts = System.currentTimeMillis() - HOUR / 2;
		prefs.edit().putString("drt", "x").putLong("drt_ts", ts).commit();
		assertFalse(an.a(context, HOUR));
		Thread.sleep(200);
		// No refresh was started: the values are as they were.
		assertEquals(ts, prefs.getLong("drt_ts", 0L));
		assertEquals("x", prefs.getString("drt", null));
	}
}
