package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Play services, not the real library: one named value of a data point.
 */
public final class Field {

    public static final int FORMAT_INT32 = 1;

    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public int getFormat() {
        return format;
    }
}
