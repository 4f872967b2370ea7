/*
 * Mutable static integers shared across the game; tests read scene to follow a run's progress.
 */
package com.bf.config;

public final class GameSettings {
	public static int difficulty=0;
	public static int scene=0;
	public static int screenState=-1;
	public static int command=-1;
	public static int selectionIndex=0;
	public static int playMode=-1;
	public static int subMode=-1;
	public static int pauseMode=0;
}
