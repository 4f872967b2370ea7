package com.bf.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Starts the game under Robolectric and plays a script, one command a line: "tap X Y", "back",
 * "wait MS", "shot FILE.png". It ends when the script does or the activity finishes. Run as
 * mvn -B -ntp test -Dtest=GameLauncher -Dscript=FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

	@Test
	public void run() throws Exception {
		BFFAActivity activity = Host.start();
		try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("script")))) {
			for (String line; !activity.isFinishing() && (line = in.readLine()) != null;) {
				String[] words = line.trim().split("\\s+");
				switch (words[0]) {
				case "tap":
					Host.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
					break;
				case "back":
					Host.back();
					break;
				case "wait":
					Host.pause(Long.parseLong(words[1]));
					break;
				case "shot":
					Host.saveScreen(words[1]);
					System.out.println("saved " + words[1]);
					break;
				default:
					break;
				}
			}
		}
		System.out.println(activity.isFinishing() ? "activity finished" : "script ended");
	}
}
