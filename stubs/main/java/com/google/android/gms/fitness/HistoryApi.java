package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services, not the real library: the fitness history of the account the
 * client is connected to, kept in memory, one per application (standing for the signed-in
 * account), so what is inserted can be read back through any client of that application. Both
 * calls need a connected client and throw IllegalStateException otherwise.
 */
public final class HistoryApi {

    private final WeakHashMap<Context, List<DataPoint>> histories = new WeakHashMap<Context, List<DataPoint>>();

    HistoryApi() {
    }

    /**
     * Stores the set's points in the history.
     */
    public void insertData(GoogleApiClient client, DataSet dataSet) {
        historyOf(client).addAll(dataSet.getDataPoints());
    }

    /**
     * The stored points of one data type that lie within [startTime, endTime].
     */
    public List<DataPoint> readData(GoogleApiClient client, DataType dataType, long startTime, long endTime, TimeUnit timeUnit) {
        List<DataPoint> found = new ArrayList<DataPoint>();
        for (DataPoint point : historyOf(client)) {
            if (point.getDataType() == dataType
                    && point.getStartTime(timeUnit) >= startTime
                    && point.getEndTime(timeUnit) <= endTime) {
                found.add(point);
            }
        }
        return found;
    }

    private List<DataPoint> historyOf(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet");
        }
        List<DataPoint> history = histories.get(client.getContext());
        if (history == null) {
            history = new ArrayList<DataPoint>();
            histories.put(client.getContext(), history);
        }
        return history;
    }
}
