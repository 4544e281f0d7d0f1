/*
 * Keeps final references to a name and the caller's own list, without copying it. toString joins
 * them: a city C with districts d1 and d2 prints as C[d1, d2].
 */
package com.lc.reputation.tuple;

import java.util.ArrayList;

/**
 * A city (t1) with its districts (t2), in the order read from area.plist.
 */
public class TupleCity {
    private final String t1;
    private final ArrayList<String> t2;

    public TupleCity(String t1, ArrayList<String> t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    public String getT1() {
        return t1;
    }

    public ArrayList<String> getT2() {
        return t2;
    }

    @Override
    public String toString() {
        return t1 + t2;
    }
}
