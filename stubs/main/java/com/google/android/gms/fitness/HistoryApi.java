package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services, not the real library: the fitness history of the account the
 * client is connected to. Both calls need a client connected with Fitness.HISTORY_API and throw
 * IllegalStateException otherwise.
 */
public interface HistoryApi {

    /**
     * Stores the set's points in the history.
     */
    void insertData(GoogleApiClient client, DataSet dataSet);

    /**
     * The stored points of one data type that lie within [startTime, endTime].
     */
    List<DataPoint> readData(GoogleApiClient client, DataType dataType, long startTime, long endTime, TimeUnit timeUnit);
}
