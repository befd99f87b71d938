/*
 * Carries four immutable per-level settings; its constructor takes colorsToTapNum before
 * colorsNum, the reverse of field order.
 */
package com.weltenix.memflex;

public class Quadro {
    public final float cycleTime;
    public final int colorsNum;
    public final int colorsToTapNum;
    public final int cycleLength;

    Quadro (float ct, int ctn, int cn, int cl) {
        cycleTime = ct;
        colorsNum = cn;
        colorsToTapNum = ctn;
        cycleLength = cl;
    }
}
