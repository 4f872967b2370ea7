package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 10 of the guide: the banner's close button hides it, and the CloseTask it starts shows it
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCloseTest {

	@Test
	public void closeButtonHidesTheBannerAndCloseTaskBringsItBack() {
		BFFAActivity activity = Host.start();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertTrue(activity.findViewById(123).performClick());
		assertTrue(Host.waitFor(() -> activity.adView.getVisibility() == View.INVISIBLE, 3000));

		// The click started a CloseTask, which waits 30 s and then sends SHOW_AD; an interrupt ends
		// its wait early, as the task allows.
		AtomicReference<Thread> task = new AtomicReference<>();
		assertTrue(Host.waitFor(() -> {
			Thread.getAllStackTraces().forEach((thread, stack) -> {
				for (StackTraceElement frame : stack) {
					if (frame.getClassName().equals(CloseTask.class.getName())) {
						task.set(thread);
					}
				}
			});
			return task.get() != null;
		}, 3000));
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
		task.get().interrupt();
		assertTrue(Host.waitFor(() -> activity.adView.getVisibility() == View.VISIBLE, 3000));
	}
}
