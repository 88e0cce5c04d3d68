package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Play services, not the real library: the value of one field of a data
 * point.
 */
public final class Value {

    private int intValue;

    Value() {
    }

    public void setInt(int value) {
        intValue = value;
    }

    public int asInt() {
        return intValue;
    }
}
