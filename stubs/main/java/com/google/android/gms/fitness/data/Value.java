package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Play services, not the real library: the value of one field of a data
 * point, unset until a setter is called.
 */
public final class Value {

    private final int format;
    private boolean set;
    private int intValue;

    Value(int format) {
        this.format = format;
    }

    public void setInt(int value) {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        intValue = value;
        set = true;
    }

    public int asInt() {
        if (!set) {
            throw new IllegalStateException("Value is not set");
        }
        return intValue;
    }
}
