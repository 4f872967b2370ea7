/*
 * Holds fixed integer tables as public static arrays, with no methods; most tables have three
 * outer entries, so those of equal outer size line up entry for entry. Five public and three
 * private tables are filled in the static initializer, which runs once when the class is first
 * used. The arrays are final only as references: their contents can still be written at run time,
 * and every reader then sees the change.
 */
package com.bf.data;

public final class LevelData {
    /**
     * knifeCounts and rotationSteps hold three entries each, like the outer dimension of zonePaths,
     * zoneRects and zoneGrid.
     */
    public static final int[] knifeCounts = {5, 3, 2};
    public static final int[] rotationSteps = {2, 4, 6};
    /**
     * Ten rows of three. Every row sums to 90 except row 3, which sums to 80. Rows line up by
     * index with throwLimits.
     */
    public static final int[][] timeLimits = {
        {40, 30, 20},
        {40, 30, 20},
        {40, 30, 20},
        {40, 20, 20},
        {40, 30, 20},
        {40, 30, 20},
        {40, 30, 20},
        {40, 30, 20},
        {40, 30, 20},
        {40, 30, 20}
    };
    /**
     * Parallel to timeLimits, with the same ten rows and three columns. Entries may be negative.
     */
    public static final int[][] throwLimits = {
        {15, 12, 9},
        {25, 20, 15},
        {10, 8, 10},
        {-10, -10, -10},
        {-10, -10, -10},
        {-10, -10, -10},
        {-10, -10, -10},
        {40, 30, 25},
        {1, 1, 1},
        {-10, -10, -10}
    };
    /**
     * Three blocks of eight rows of four values. The first three values of a row stay the same
     * across blocks and only the fourth changes, e.g. {30, 664, 240} carries 50, 50, then -500.
     * zoneGrid splits each block's eight rows into two rows of four in another order, so the same
     * position does not name the same row in both tables.
     */
    public static final int[][][] zonePaths = {
        {
            {32, 334, 229, 100},
            {32, 570, 229, 100},
            {29, 455, 213, 50},
            {29, 555, 273, 50},
            {30, 664, 240, 50},
            {28, 304, 294, 100},
            {28, 681, 294, 100},
            {31, 431, 281, 100}
        },
        {
            {32, 334, 229, 100},
            {32, 570, 229, 100},
            {29, 455, 213, -100},
            {29, 555, 273, -100},
            {30, 664, 240, 50},
            {28, 304, 294, 100},
            {28, 681, 294, 100},
            {31, 431, 281, 100}
        },
        {
            {32, 334, 229, 100},
            {32, 570, 229, 100},
            {29, 455, 213, -100},
            {29, 555, 273, -100},
            {30, 664, 240, -500},
            {28, 304, 294, 100},
            {28, 681, 294, 100},
            {31, 431, 281, 100}
        }
    };
    /**
     * Same layout as zonePaths, with eleven rows per block. Again, only the fourth column differs
     * between blocks.
     */
    public static final int[][][] zoneRects = {
        {
            {28, 429, 89, 100},
            {28, 649, 408, 100},
            {28, 371, 276, 100},
            {29, 363, 174, 100},
            {29, 419, 381, 100},
            {29, 648, 65, 100},
            {29, 723, 332, 100},
            {30, 714, 125, 100},
            {32, 737, 226, 50},
            {30, 522, 418, 100},
            {32, 541, 48, 50}
        },
        {
            {28, 429, 89, 100},
            {28, 649, 408, 100},
            {28, 371, 276, 100},
            {29, 363, 174, -100},
            {29, 419, 381, -100},
            {29, 648, 65, -100},
            {29, 723, 332, -100},
            {30, 714, 125, 100},
            {32, 737, 226, 50},
            {30, 522, 418, 100},
            {32, 541, 48, 50}
        },
        {
            {28, 429, 89, 100},
            {28, 649, 408, 100},
            {28, 371, 276, 100},
            {29, 363, 174, -100},
            {29, 419, 381, -100},
            {29, 648, 65, -100},
            {29, 723, 332, -100},
            {30, 714, 125, -500},
            {32, 737, 226, 50},
            {30, 522, 418, -500},
            {32, 541, 48, 50}
        }
    };
    /**
     * Every entry copies a zonePaths row of the same block, fourth column included; {29, 455,
     * 213}, for example, carries 50, then -100, then -100. Edit both tables together.
     */
    public static final int[][][][] zoneGrid = {
        {
            {
                {32, 334, 229, 100},
                {29, 455, 213, 50},
                {32, 570, 229, 100},
                {30, 664, 240, 50}
            },
            {
                {28, 304, 294, 100},
                {29, 555, 273, 50},
                {31, 431, 281, 100},
                {28, 681, 294, 100}
            }
        },
        {
            {
                {32, 334, 229, 100},
                {29, 455, 213, -100},
                {32, 570, 229, 100},
                {30, 664, 240, 50}
            },
            {
                {28, 304, 294, 100},
                {29, 555, 273, -100},
                {31, 431, 281, 100},
                {28, 681, 294, 100}
            }
        },
        {
            {
                {32, 334, 229, 100},
                {29, 455, 213, -100},
                {32, 570, 229, 100},
                {30, 664, 240, -500}
            },
            {
                {28, 304, 294, 100},
                {29, 555, 273, -100},
                {31, 431, 281, 100},
                {28, 681, 294, 100}
            }
        }
    };
    /**
     * Three rows of three; each column rises or stays level from one row to the next, e.g. the
     * middle column goes 5, 10, 15.
     */
    public static final int[][] stageCounts = {
        {5, 5, 2},
        {6, 10, 2},
        {10, 15, 5}
    };
    /**
     * Nine rows of six values, so its outer index runs 0 to 8 rather than the 0 to 2 of most
     * tables here.
     */
    public static final int[][] hitBoxes = {
        {331, 115, 389, 112, 63, 136},
        {426, 72, 450, 103, 164, 115},
        {556, 78, 598, 94, 124, 156},
        {340, 210, 390, 247, 70, 104},
        {406, 177, 440, 219, 141, 96},
        {530, 192, 575, 232, 110, 74},
        {603, 203, 681, 219, 39, 152},
        {398, 264, 432, 318, 138, 89},
        {522, 256, 569, 308, 110, 88}
    };
    /**
     * Three pairs, one per outer index, like cornerPoints and edgePoints.
     */
    public static final int[][] anchorPoints = {
        {87, 27},
        {88, 28},
        {89, 35}
    };
    /**
     * Three rows of twelve; each row opens with four consecutive values: 79 to 82, 90 to 93, and
     * 94 to 97.
     */
    public static final int[][] unitSpawns = {
        {79, 80, 81, 82, 119, 0, 135, 15, 128, 401, 547, 243},
        {90, 91, 92, 93, 31, 78, 53, 7, 157, 306, 548, 237},
        {94, 95, 96, 97, 31, 1, 15, 53, 161, 363, 563, 236}
    };
    /**
     * The only table here with four outer blocks, each of fifteen pairs, so it does not line up
     * one-to-one with the three-entry tables.
     */
    public static final int[][][] routePoints = {
        {
            {83, 39},
            {167, 49},
            {173, 96},
            {156, 156},
            {70, 101},
            {125, 110},
            {90, 166},
            {128, 219},
            {179, 237},
            {74, 240},
            {104, 257},
            {148, 256},
            {99, 313},
            {168, 324},
            {97, 342}
        },
        {
            {115, 36},
            {200, 42},
            {204, 98},
            {187, 148},
            {122, 103},
            {154, 117},
            {137, 186},
            {174, 209},
            {135, 241},
            {185, 255},
            {125, 290},
            {186, 304},
            {169, 149},
            {153, 57},
            {151, 21}
        },
        {
            {74, 54},
            {115, 80},
            {150, 113},
            {45, 101},
            {69, 131},
            {115, 148},
            {54, 178},
            {93, 189},
            {74, 238},
            {106, 243},
            {108, 287},
            {107, 320},
            {70, 280},
            {71, 317},
            {93, 184}
        },
        {
            {72, 63},
            {160, 63},
            {106, 83},
            {149, 113},
            {67, 124},
            {75, 161},
            {117, 173},
            {147, 194},
            {91, 232},
            {128, 249},
            {77, 312},
            {133, 299},
            {136, 343},
            {74, 342},
            {111, 150}
        }
    };
    /**
     * Three blocks of pairs whose lengths differ, 26, 20 and 30, so code stepping through a block
     * has to use that block's own length rather than a shared count.
     */
    public static final int[][][] routeCurves = {
        {
            {268, 37},
            {279, 77},
            {281, 120},
            {294, 149},
            {330, 161},
            {333, 208},
            {317, 239},
            {347, 274},
            {345, 315},
            {323, 344},
            {277, 378},
            {246, 382},
            {150, 394},
            {115, 390},
            {74, 359},
            {53, 316},
            {67, 280},
            {91, 236},
            {80, 206},
            {46, 214},
            {3, 230},
            {18, 142},
            {69, 125},
            {99, 100},
            {94, 61},
            {115, 30}
        },
        {
            {186, 6},
            {213, 27},
            {226, 67},
            {223, 121},
            {220, 162},
            {230, 202},
            {230, 263},
            {223, 312},
            {149, 312},
            {96, 312},
            {47, 308},
            {24, 293},
            {19, 250},
            {24, 213},
            {31, 176},
            {32, 135},
            {21, 86},
            {26, 53},
            {43, 22},
            {71, 4}
        },
        {
            {137, 8},
            {166, 26},
            {189, 61},
            {196, 106},
            {196, 153},
            {200, 210},
            {199, 288},
            {199, 242},
            {193, 180},
            {197, 326},
            {198, 370},
            {191, 405},
            {160, 413},
            {104, 413},
            {101, 374},
            {58, 375},
            {29, 380},
            {10, 389},
            {3, 319},
            {9, 285},
            {15, 260},
            {10, 216},
            {35, 209},
            {54, 195},
            {29, 166},
            {15, 122},
            {19, 78},
            {36, 35},
            {44, 6},
            {90, 3}
        }
    };
    /**
     * lake_sp_of2 in the static initializer keeps these second values and holds 414 minus each
     * first value: 25 pairs with 389, 140 with 274, 315 with 99.
     */
    public static final int[][] cornerPoints = {
        {25, 2},
        {140, 10},
        {315, 32}
    };
    /**
     * Blank final, so the static initializer must assign it exactly once. unit_sp_of2 relates to
     * it the same way: 87 + 327, 228 + 186 and 361 + 53 each make 414, with second values 18, 28
     * and 69 kept.
     */
    public static final int[][] edgePoints;
    /**
     * Only two pairs, where its neighbours have three. ju_sp_of2 swaps the first values, 70 and
     * 344, which again sum to 414, and keeps 96 and 29 in place.
     */
    public static final int[][] tailPoints;
    private static int[][] lake_sp_of2;
    private static int[][] unit_sp_of2;
    private static int[][] ju_sp_of2;
    /**
     * Five rows of four values, the same shape as cellBoundsAlt; the two tables share no row.
     */
    public static final int[][] cellBounds;
    public static final int[][] cellBoundsAlt;
    /**
     * In each row the third value is the sum of the first two: 7 + 2 = 9, 8 + 7 = 15, 12 + 111 =
     * 123, so a change to one value needs the sum updated.
     */
    public static final int[][] sums;
    /**
     * Doubles at each step, 50, 100, 200, and shares its three-entry shape with rewardAmounts.
     */
    public static final int[] scoreThresholds = {50, 100, 200};
    public static final int[] rewardAmounts = {10, 20, 50};
    /**
     * Holds the same values as costs but is a separate array, so changing one leaves the
     * other as it is.
     */
    public static final int[] upgradeCosts = {20, 40, 50};
    /**
     * The same three values form the first column of speedSteps.
     */
    public static final int[] costs = {20, 40, 50};
    public static final int[] priceTable = {1000, 1200, 1500};
    /**
     * Each second value is the first times -2: 20 gives -40, 40 gives -80, 50 gives -100. The
     * first column repeats costs and upgradeCosts.
     */
    public static final int[][] speedSteps = {
        {20, -40},
        {40, -80},
        {50, -100}
    };

    static {
        edgePoints = new int[][]{new int[]{87, 18}, new int[]{228, 28}, new int[]{361, 69}};
        tailPoints = new int[][]{new int[]{70, 96}, new int[]{344, 29}};
        lake_sp_of2 = new int[][]{new int[]{389, 2}, new int[]{274, 10}, new int[]{99, 32}};
        unit_sp_of2 = new int[][]{new int[]{327, 18}, new int[]{186, 28}, new int[]{53, 69}};
        ju_sp_of2 = new int[][]{new int[]{344, 96}, new int[]{70, 29}};
        cellBounds = new int[][]{new int[]{72, 4, 69, 62}, new int[]{23, 21, 52, 146}, new int[]{40, 130, 67, 55}, new int[]{95, 140, 115, 59}, new int[]{209, 155, 71, 59}};
        cellBoundsAlt = new int[][]{new int[]{5, 152, 71, 64}, new int[]{76, 145, 109, 55}, new int[]{172, 130, 69, 55}, new int[]{207, 17, 54, 146}, new int[]{140, 3, 72, 60}};
        sums = new int[][]{new int[]{7, 2, 9}, new int[]{8, 7, 15}, new int[]{12, 111, 123}};
    }
}
