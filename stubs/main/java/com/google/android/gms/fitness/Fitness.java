package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services' Google Fit, not the real library or service. The history is
 * kept in memory, one per application (standing for the signed-in account), so what is inserted
 * can be read back through any client of that application.
 */
public final class Fitness {

    public static final Api SESSIONS_API = new Api("Fitness.SESSIONS_API");
    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");

    public static final HistoryApi HistoryApi = new LocalHistory();

    private Fitness() {
    }

    private static final class LocalHistory implements HistoryApi {

        private final WeakHashMap<Context, List<DataPoint>> histories = new WeakHashMap<Context, List<DataPoint>>();

        private synchronized List<DataPoint> historyOf(GoogleApiClient client) {
            if (!client.hasConnectedApi(HISTORY_API)) {
                throw new IllegalStateException("GoogleApiClient is not connected with Fitness.HISTORY_API");
            }
            List<DataPoint> history = histories.get(client.getContext());
            if (history == null) {
                history = new ArrayList<DataPoint>();
                histories.put(client.getContext(), history);
            }
            return history;
        }

        @Override
        public synchronized void insertData(GoogleApiClient client, DataSet dataSet) {
            if (dataSet.isEmpty()) {
                throw new IllegalArgumentException("DataSet has no data points");
            }
            historyOf(client).addAll(dataSet.getDataPoints());
        }

        @Override
        public synchronized List<DataPoint> readData(GoogleApiClient client, DataType dataType, long startTime, long endTime, TimeUnit timeUnit) {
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
    }
}
