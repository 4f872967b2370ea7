package com.bf.data;

public final class GameConfig
{
	private static int COUNT_LIMIT = 5;
	public static int POSITION_A = 558;
	public static int POSITION_B = 237;
	public static int POSITION_C = 488;
	public static int POSITION_D = 350;
	/**
	 * OFFSETS has 3 entries and OFFSETS_B has 4, both stepping by 2.
	 */
	public static int[] OFFSETS = { 71, 73, 75 };
	/**
	 * Each COLOR array holds three values within 0 to 255.
	 */
	public static int[] COLOR_A = { 255, 255, 0 };
	public static int[] COLOR_B = { 255, 0, 0 };
	public static int[] COLOR_C = { 255, 89, 222 };
	public static int[] COLOR_D = { 247, 243, 8 };
	public static int[] OFFSETS_B = { 72, 74, 76, 78 };
	public static int CENTER_X = POSITION_A;
	public static int CENTER_Y = POSITION_B;
	public static int WHEEL_CENTER_X = POSITION_A;
	public static int WHEEL_CENTER_Y = POSITION_B;
	public static int BOARD_X = POSITION_C;
	public static int BOARD_Y = POSITION_D;
	public static int[] RING_IDS = OFFSETS_B;
	public static int[] WHEEL_IDS = OFFSETS_B;

}
