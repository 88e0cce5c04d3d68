package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services, not the real library: the points of one data source that
 * are sent to the history together.
 */
public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<DataPoint>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        if (dataSource == null) {
            throw new IllegalArgumentException("DataSource should be specified");
        }
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(dataSource);
    }

    /**
     * Adds a point of this set's source; a point of another source, or one whose interval is
     * unset or runs backwards, is refused.
     */
    public void add(DataPoint dataPoint) {
        if (dataPoint.getDataSource() != dataSource) {
            throw new IllegalArgumentException("Conflicting data sources found");
        }
        long start = dataPoint.getStartTime(TimeUnit.NANOSECONDS);
        long end = dataPoint.getEndTime(TimeUnit.NANOSECONDS);
        if (end <= 0 || start > end) {
            throw new IllegalArgumentException("Data point does not have a valid time interval");
        }
        dataPoints.add(dataPoint);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }
}
