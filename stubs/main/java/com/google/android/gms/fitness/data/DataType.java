package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google Play services, not the real library: a kind of fitness data and the fields
 * each of its points holds.
 */
public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS);

    private final List<Field> fields;

    private DataType(Field... fields) {
        this.fields = Arrays.asList(fields);
    }

    public List<Field> getFields() {
        return fields;
    }
}
