package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Play services, not the real library: one named value of a data point.
 */
public final class Field {

    public static final Field FIELD_STEPS = new Field();

    private Field() {
    }
}
