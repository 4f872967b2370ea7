/*
 * Holds process-wide settings and asset data as public static fields: two sound flags, a list of
 * stage ids and a flat table of asset file names with their byte sizes. Nothing here is computed.
 * Other code reads and writes the fields directly, as LogoCanvas does when it sets both sound
 * flags from the player's start choice. Because the fields are static, a change made anywhere is
 * seen by every later reader in the same process, and even the final table's elements can still be
 * overwritten. The table alternates entries, so the name at index 2k has its size, as a decimal
 * string, at index 2k+1.
 */
package com.bf.config;

/**
 * Declared final and holding only static members, so its data is reached through the class name
 * and no instance is needed.
 */
public final class AssetManifest {
	/**
	 * Starts false, so sound stays off until LogoCanvas's first button sets it to true; the second
	 * button sets it back to false. LogoCanvas always writes it together with musicOn, giving both
	 * the same value.
	 */
	public static boolean soundOn=false;
	/**
	 * Follows soundOn in LogoCanvas. The first button turns both on, then initializes the sound
	 * manager and resumes music. The second turns both off, then pauses music, stops all sounds
	 * and releases the sound manager.
	 */
	public static boolean musicOn=false;
	/**
	 * Ten stage ids kept in a plain array. The field is public and not final, so it can be
	 * replaced or its elements changed, and every reader then sees the change. LoadingCanvas and
	 * LogoCanvas each declare their own stageIds lists and load those instead of this one.
	 */
	public static int[] stageIds={0,1,2,3,4,5,12,13,14,16};
	// asset file names, each followed by its size in bytes
	public static final String[] assetTable={
		"0.png",                    "12388",                    "1.png",                    "3016",                     "102.png",                  "1294", 
		"103.png",                  "16335",                    "104.png",                  "2968",                     "105.png",                  "7140", 
		"106.png",                  "12200",                    "107.png",                  "2189",                     "108.png",                  "2355", 
		"110.png",                  "4363",                     "111.png",                  "2695",                     "112.png",                  "12481", 
		"113.png",                  "12274",                    "114.png",                  "2104",                     "115.png",                  "25048", 
		"116.jpg",                  "55217",                    "118.png",                  "18252",                    "119.png",                  "16113", 
		"12.jpg",                   "1248",                     "120.png",                  "18234",                    "121.png",                  "1817", 
		"122.png",                  "22174",                    "123.png",                  "538",                      "13.png",                   "38147", 
		"135.png",                  "12127",                    "136.png",                  "5135",                     "14.png",                   "8906", 
		"15.png",                   "5106",                     "16.png",                   "16650",                    "17.png",                   "60122", 
		"19.png",                   "141",                      "2.png",                    "3336",                     "21.png",                   "7971", 
		"22.png",                   "9226",                     "23.png",                   "7573",                     "24.png",                   "10005", 
		"25.png",                   "1231",                     "26.png",                   "7722",                     "27.png",                   "44719", 
		"28.png",                   "47768",                    "29.png",                   "8934",                     "3.png",                    "7158", 
		"30.png",                   "13124",                    "31.png",                   "17930",                    "32.png",                   "28725", 
		"34.png",                   "5029",                     "35.png",                   "25124",                    "37.png",                   "109012", 
		"38.png",                   "167338",                   "39.png",                   "163077",                   "4.png",                    "5735", 
		"40.jpg",                   "61705",                    "41.jpg",                   "80302",                    "43.jpg",                   "772", 
		"44.png",                   "8099",                     "45.png",                   "12126",                    "46.png",                   "5166", 
		"47.png",                   "23048",                    "48.png",                   "5638",                     "49.png",                   "5621", 
		"5.jpg",                    "101614",                   "50.png",                   "21858",                    "51.png",                   "34561", 
		"52.png",                   "60342",                    "53.png",                   "59485",                    "54.png",                   "32864", 
		"55.png",                   "15060",                    "56.png",                   "16816",                    "57.png",                   "60693", 
		"58.jpg",                   "331238",                   "59.png",                   "945",                      "6.jpg",                    "329788", 
		"60.png",                   "9653",                     "61.png",                   "20848",                    "62.png",                   "70471", 
		"63.png",                   "15481",                    "64.png",                   "11511",                    "65.png",                   "25225", 
		"66.png",                   "18811",                    "67.png",                   "18811",                    "68.png",                   "19844", 
		"69.png",                   "19556",                    "7.png",                    "158652",                   "70.png",                   "56967", 
		"71.jpg",                   "68786",                    "72.png",                   "72744",                    "73.jpg",                   "45494", 
		"74.png",                   "53468",                    "75.jpg",                   "93358",                    "76.png",                   "38178", 
		"77.jpg",                   "87120",                    "78.png",                   "47273",                    "79.png",                   "165293", 
		"80.png",                   "35388",                    "81.png",                   "35874",                    "82.png",                   "34418", 
		"83.png",                   "3800",                     "84.png",                   "56527",                    "85.png",                   "98335", 
		"86.png",                   "22007",                    "87.png",                   "7002",                     "88.png",                   "6472", 
		"89.png",                   "17296",                    "90.png",                   "112419",                   "91.png",                   "26380", 
		"92.png",                   "27458",                    "93.png",                   "26765",                    "94.png",                   "104883", 
		"95.png",                   "41790",                    "96.png",                   "43268",                    "97.png",                   "39818", 
		"302.jpg",                  "257747"
	};
}
