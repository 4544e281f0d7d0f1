/*
 * Keeps final references to a name and the caller's own list, without copying it. toString joins
 * the name with the list's text: a province A with one city B holding x and y prints as A[B[x,
 * y]].
 */
package com.lc.reputation.tuple;

import java.util.ArrayList;

/**
 * A province (t1) with its cities (t2), in the order read from area.plist.
 */
public class Tuple {
    private final String t1;
    private final ArrayList<TupleCity> t2;

    public Tuple(String t1, ArrayList<TupleCity> t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    public String getT1() {
        return t1;
    }

    public ArrayList<TupleCity> getT2() {
        return t2;
    }

    @Override
    public String toString() {
        return t1 + t2;
    }
}
