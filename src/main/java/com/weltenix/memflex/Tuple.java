/*
 * Immutable pair of ints, constructible only inside this package.
 */
package com.weltenix.memflex;

public class Tuple {
    public final int first;
    public final int second;

    Tuple (int f, int s) {
        first = f;
        second = s;
    }
}
