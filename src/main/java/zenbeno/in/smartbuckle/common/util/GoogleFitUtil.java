/*
 * The context and API client come from the constructor and are kept for every later call; the
 * context names the app package as the source of the data, and the client carries the request.
 * Each call builds a raw step-count data source, a data set holding one point for the day so far,
 * and passes it to HistoryApi.insertData without waiting on the pending result it returns.
 */
package zenbeno.in.smartbuckle.common.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Writes the buckle's step count into the Google Fit history through the client it is given.
 * The client must already be connected; until then nothing is written.
 */
public class GoogleFitUtil {
    private static final String TAG = GoogleFitUtil.class.getSimpleName();
    private Context mContext;
    private GoogleApiClient mApiClient;

    public GoogleFitUtil(Context mContext, GoogleApiClient mApiClient) {
        this.mContext = mContext;
        this.mApiClient = mApiClient;
    }

    /**
     * Inserts today's steps as one step-count point from local midnight to now.
     */
    public void initGoogleFitTransaction(long totalSteps) {
        if (!mApiClient.isConnected()) {
            Log.d(TAG, "Google Fit client not connected, steps not written");
            return;
        }
        // endTime is read before the fields are cleared, so the same Calendar gives first now and
        // then local midnight; a call at 14:05 makes a point from 00:00 to 14:05 today.
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();

        // TYPE_RAW with the app package marks the steps as this app's own readings rather than
        // data derived from other sources.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(mContext)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet dataSet = DataSet.create(dataSource);
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        // The long is cast to int here, so a count above Integer.MAX_VALUE wraps.
        dataPoint.getValue(Field.FIELD_STEPS).setInt((int) totalSteps);
        dataSet.add(dataPoint);
        Fitness.HistoryApi.insertData(mApiClient, dataSet);
    }
}
