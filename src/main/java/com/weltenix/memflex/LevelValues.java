/*
 * Holds shared game tuning data as static members: string keys for intent extras, level names and
 * numbers one to ten, three difficulty presets, packed ARGB color ints, and public lists of
 * per-level parameters. The three seven-entry color lists keep one name order, so the same index
 * selects a base color and its _L and _D variants. globalArr holds sixty-one Quadro entries,
 * speedsArr thirteen strictly falling values, and colorsNumArr and cycleLength ten entries each.
 * The lists are built once at class load and shared by every caller, so a change made through one
 * reference is seen everywhere in the process.
 */
package com.weltenix.memflex;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LevelValues {
    /** constants and variables used for dynamic generation of games */
    public final static int START_MUSIC = 1;
    public final static int STOP_MUSIC = 2;

    /**
     * Key strings; each must match exactly between the code that stores a value under it and the
     * code that reads it back.
     */
    public static final String LEVEL = "LEVEL";
    public static final String WHAT_TO_DO = "whatToDo";
    /** The intent extra that names the level to play. */
    public static final String LEVEL_NUMBER = "LEVEL_NUMBER";
    /**
     * Display names for the ten levels, in the same order as the LEVEL_NUMBER_* constants below.
     */
    public static final String LEVEL_ONE = "Level One";
    public static final String LEVEL_TWO = "Level Two";
    public static final String LEVEL_THREE = "Level Three";
    public static final String LEVEL_FOUR = "Level Four";
    public static final String LEVEL_FIVE = "Level Five";
    public static final String LEVEL_SIX = "Level Six";
    public static final String LEVEL_SEVEN = "Level Seven";
    public static final String LEVEL_EIGHT = "Level Eight";
    public static final String LEVEL_NINE = "Level Nine";
    public static final String LEVEL_TEN = "Level Ten";

    /**
     * Levels count from 1 to 10, not from 0; MainMenuActivity always begins a new game by sending
     * LEVEL_NUMBER_ONE under the LEVEL_NUMBER extra.
     */
    public static final int LEVEL_NUMBER_ONE = 1;
    public static final int LEVEL_NUMBER_TWO = 2;
    public static final int LEVEL_NUMBER_THREE = 3;
    public static final int LEVEL_NUMBER_FOUR = 4;
    public static final int LEVEL_NUMBER_FIVE = 5;
    public static final int LEVEL_NUMBER_SIX = 6;
    public static final int LEVEL_NUMBER_SEVEN = 7;
    public static final int LEVEL_NUMBER_EIGHT = 8;
    public static final int LEVEL_NUMBER_NINE = 9;
    public static final int LEVEL_NUMBER_TEN = 10;

    /**
     * Extra keys for a generated game's colors, color count, cycle count and cycle duration; the
     * value type under each key is set by the code that puts it.
     */
    public static final String COLOR_ARRAY = "COLOR_ARRAY";
    public static final String COLORS_NUM = "COLORS_NUM";
    public static final String CYCLE_NUM = "CYCLE_NUM";
    public static final String CYCLE_TIME_LENGTH = "CYCLE_TIME_LENGTH";

    public static final double EASY_CYCLE_TIME = 0.2;
    public static final double MEDIUM_CYCLE_TIME = 0.7;
    public static final double HARD_CYCLE_TIME = 0.5;
    public static final int EASY_CYCLE_NUM = 10;
    public static final int MEDIUM_CYCLE_NUM = 40;
     public static final int HARD_CYCLE_NUM = 60;

    /**
     * At each tier fewer colors are tapped than shown: 1 of 3, 2 of 5, 3 of 7, while cycle counts
     * rise 10, 40, 60.
     */
    public static final int EASY_COLORS_TO_TAP_NUM = 1;
    public static final int MEDIUM_COLORS_TO_TAP_NUM = 2;
    public static final int HARD_COLORS_TO_TAP_NUM = 3;
    public static final int EASY_COLORS_NUM = 3;
    public static final int MEDIUM_COLORS_NUM = 5;
    public static final int HARD_COLORS_NUM = 7;

    /**
     * WHITE reuses the platform constant; every other color is parsed from a hex string when the
     * class loads, and Color.parseColor throws IllegalArgumentException on a malformed string,
     * which would fail initialization of the whole class.
     */
    public static final int WHITE = Color.WHITE;
    public static final int PURPLE = Color.parseColor("#ee00ff");
    public static final int PURPLE_L = Color.parseColor("#ff0070");
    public static final int PURPLE_D = Color.parseColor("#930067");
    public static final int CYAN = Color.parseColor("#02dddd");
    public static final int CYAN_L = Color.parseColor("#00ffff");
    public static final int CYAN_D = Color.parseColor("#00adad");
    public static final int YELLOW = Color.parseColor("#ffff00");
    public static final int YELLOW_L = Color.parseColor("#ffff40");
    public static final int YELLOW_D = Color.parseColor("#d6d600");
    public static final int RED = Color.parseColor("#ff0000");
    public static final int RED_L = Color.parseColor("#ff3030");
    public static final int RED_D = Color.parseColor("#aa0000");
    public static final int GREEN = Color.parseColor("#00ff00");
    public static final int GREEN_L = Color.parseColor("#40ff40");
    public static final int GREEN_D = Color.parseColor("#00b500");
    public static final int BLUE = Color.parseColor("#0000ff");
    public static final int BLUE_L = Color.parseColor("#5050ff");
    public static final int BLUE_D = Color.parseColor("#100070");
    public static final int ORANGE = Color.parseColor("#ffa500");
    public static final int ORANGE_L = Color.parseColor("#ff9030");
    public static final int ORANGE_D = Color.parseColor("#d06000");
    public static final int DARKER_GRAY = Color.parseColor("#303030");
    public static final int DARK_GRAY = Color.parseColor("#3e3e3e");

    /**
     * Seven _L variants in the order red, green, blue, yellow, orange, purple, cyan, matching
     * darkColorArr and colorArr index for index; the double-brace form builds an anonymous
     * ArrayList subclass filled in its instance initializer.
     */
    public static List<Integer> lightColorArr = new ArrayList<Integer>() {{
        add(RED_L);
        add(GREEN_L);
        add(BLUE_L);
        add(YELLOW_L);
        add(ORANGE_L);
        add(PURPLE_L);
        add(CYAN_L);
    }};

    /**
     * Same seven-name order as lightColorArr, holding the _D variants.
     */
    public static List<Integer> darkColorArr = new ArrayList<Integer>() {{
        add(RED_D);
        add(GREEN_D);
        add(BLUE_D);
        add(YELLOW_D);
        add(ORANGE_D);
        add(PURPLE_D);
        add(CYAN_D);
    }};

    /**
     * Base colors in the shared order; seven entries, equal to the largest colorsNum any globalArr
     * entry asks for.
     */
    public static List<Integer> colorArr = new ArrayList<Integer>() {{
        add(RED);
        add(GREEN);
        add(BLUE);
        add(YELLOW);
        add(ORANGE);
        add(PURPLE);
        add(CYAN);
    }};

    /**
     * Quadro's constructor order is cycleTime, colorsToTapNum, colorsNum, cycleLength, so new
     * Quadro(0.90f, 2, 3, 10) means 2 colors to tap out of 3, cycle time 0.90 and cycle length 10.
     * In every entry the second argument is at most the third, and the third never exceeds 7, the
     * size of the color lists.
     */
    public static List<Quadro> globalArr = new ArrayList<Quadro>() {{
        add(new Quadro((float) 1.0, 1, 3, 10));
        add(new Quadro((float) 1.0, 2, 4, 15));
        add(new Quadro((float) 0.90, 1, 3, 10));
        // Trailing numbers mark the 1-based position of the entry on that line, so this is entry 4
        // at list index 3; the last marker, 61, equals the list size.
        add(new Quadro((float) 0.90, 2, 3, 10));   // 4
        add(new Quadro((float) 0.75, 1, 3, 15));
        add(new Quadro((float) 0.80, 2, 3, 10));
        add(new Quadro((float) 0.80, 3, 5, 10));   // 7
        // Here taps equal colors shown, 3 of 3, the upper bound the list keeps; entry 15 below
        // does the same with 4 of 4.
        add(new Quadro((float) 0.90, 3, 3, 10));
        add(new Quadro((float) 0.75, 1, 3, 10));   // 9
        add(new Quadro((float) 0.70, 2, 4, 10));
        add(new Quadro((float) 0.90, 3, 5, 10));   // 11
        add(new Quadro((float) 0.75, 1, 3, 10));
        add(new Quadro((float) 0.70, 2, 3, 10));   // 13
        add(new Quadro((float) 0.65, 2, 4, 15));
        add(new Quadro((float) 1.20, 4, 4, 10));   // 15
        add(new Quadro((float) 0.80, 3, 5, 15));
        add(new Quadro((float) 0.85, 3, 5, 10));   // 17
        add(new Quadro((float) 1.50, 3, 5, 15));
        add(new Quadro((float) 0.70, 3, 6, 20));   // 19
        add(new Quadro((float) 0.75, 4, 6, 20));
        add(new Quadro((float) 0.75, 4, 6, 20));   // 21
        add(new Quadro((float) 0.80, 5, 7, 20));
        add(new Quadro((float) 1.10, 3, 5, 15));   // 23
        add(new Quadro((float) 0.75, 1, 3, 15));
        add(new Quadro((float) 0.70, 2, 3, 15));   // 25
        add(new Quadro((float) 0.65, 1, 3, 20));
        add(new Quadro((float) 0.65, 2, 4, 15));   // 27
        add(new Quadro((float) 1.30, 3, 5, 15));
        add(new Quadro((float) 0.70, 3, 6, 15));   // 29
        add(new Quadro((float) 0.75, 3, 5, 15));
        add(new Quadro((float) 0.75, 3, 4, 15));   // 31
        add(new Quadro((float) 0.75, 5, 6, 15));
        add(new Quadro((float) 1.00, 4, 7, 20));   // 33
        add(new Quadro((float) 0.65, 3, 6, 15));
        add(new Quadro((float) 0.65, 3, 5, 15));   // 35
        add(new Quadro((float) 0.65, 2, 4, 15));
        add(new Quadro((float) 0.65, 4, 6, 10));   // 37
        add(new Quadro((float) 1.00, 3, 5, 10));
        add(new Quadro((float) 0.55, 1, 3, 10));   // 39
        add(new Quadro((float) 0.55, 2, 3, 10));
        add(new Quadro((float) 0.55, 2, 4, 15));   // 41
        add(new Quadro((float) 0.90, 4, 7, 15));
        add(new Quadro((float) 0.65, 3, 7, 20));   // 43
        add(new Quadro((float) 0.65, 3, 5, 10));
        add(new Quadro((float) 0.80, 4, 7, 20));   // 45
        add(new Quadro((float) 0.75, 5, 7, 20));
        add(new Quadro((float) 0.75, 6, 7, 20));   // 47
        add(new Quadro((float) 0.80, 3, 3, 10));
        add(new Quadro((float) 0.80, 3, 5, 15));   // 49
        add(new Quadro((float) 0.55, 1, 3, 10));
        add(new Quadro((float) 0.55, 2, 3, 15));   // 51
        add(new Quadro((float) 0.50, 2, 4, 20));
        add(new Quadro((float) 1.00, 4, 6, 10));   // 53
        add(new Quadro((float) 0.50, 1, 3, 10));
        add(new Quadro((float) 0.50, 2, 3, 10));   // 55
        add(new Quadro((float) 0.50, 2, 4, 15));
        add(new Quadro((float) 0.45, 3, 6, 15));   // 57
        add(new Quadro((float) 1.00, 5, 7, 20));
        add(new Quadro((float) 0.45, 2, 3, 15));   // 59
        add(new Quadro((float) 0.45, 4, 5, 20));
        add(new Quadro((float) 0.45, 6, 7, 25));   // 61
    }};

    /**
     * Thirteen values falling strictly from 1.00 to 0.15; the casts turn double literals into
     * floats for the List<Float>.
     */
    public static List<Float> speedsArr = new ArrayList<Float>() {{
        add((float) 1.00);
        add((float) 0.90);
        add((float) 0.85);
        add((float) 0.70);
        add((float) 0.60);
        add((float) 0.55);
        add((float) 0.45);
        add((float) 0.40);
        add((float) 0.35);
        add((float) 0.30);
        add((float) 0.25);
        add((float) 0.20);
        add((float) 0.15);
    }};

    /**
     * Ten pairs; in each the first value is never above the second, and the first value never
     * drops from one entry to the next.
     */
    public static List<Tuple> colorsNumArr = new ArrayList<Tuple>() {{
        add(new Tuple(1, 2));
        add(new Tuple(1, 3));
        add(new Tuple(2, 3));
        add(new Tuple(2, 3));
        add(new Tuple(3, 6));
        add(new Tuple(3, 4));
        add(new Tuple(4, 7));
        add(new Tuple(4, 6));
        add(new Tuple(5, 7));
        add(new Tuple(5, 7));
    }};

    /**
     * Ten cycle lengths between 10 and 30, the same count as colorsNumArr and the level numbers;
     * they are not monotonic, as 20 at position five is followed by 15 at position six.
     */
    public static List<Integer> cycleLength = new ArrayList<Integer>() {{
        add(10);
        add(10);
        add(10);
        add(20);
        add(20);
        add(15);
        add(25);
        add(20);
        add(25);
        add(30);
    }};
}
