/*
 * Mutable static layout values for the game: wheel centre and board coordinates, background and
 * wheel resource ids, and four RGB triples with each component in 0 to 255.
 */
package com.bf.data;

public final class GameConfig
{
	private static int COUNT_LIMIT = 5;
	public static int WHEEL_CENTER_X = 558;
	public static int WHEEL_CENTER_Y = 237;
	public static int BOARD_X = 488;
	public static int BOARD_Y = 350;
	/**
	 * BACKGROUND_IDS has 3 entries and WHEEL_IDS has 4, both stepping by 2.
	 */
	public static int[] BACKGROUND_IDS = { 71, 73, 75 };
	public static int[] COLOR_A = { 255, 255, 0 };
	public static int[] COLOR_B = { 255, 0, 0 };
	public static int[] COLOR_C = { 255, 89, 222 };
	public static int[] COLOR_D = { 247, 243, 8 };
	public static int[] WHEEL_IDS = { 72, 74, 76, 78 };

}
