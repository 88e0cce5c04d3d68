/*
 * Reads the stored session, then the step and sleep rows through DbUtils, and hands all three to
 * AccountClient.uploadData on a new background thread, so the caller returns at once. The session
 * check comes first, so the database is not read when nobody is signed in. The callback only logs
 * the outcome. Nothing is retried and no row is marked as sent, so each call sends every row
 * again.
 */
package zenbeno.in.smartbuckle.webutil;

import android.content.Context;
import android.util.Log;

import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;

/**
 * Sends every stored step and sleep row to the account web API under the stored session. The
 * screens call it on each refresh, often from the UI thread, so the rows are read and sent on a
 * thread of its own; the server keeps one row per start time, so sending a row again is harmless.
 */
public class UploadDataWithEvent {

    private static final String TAG = UploadDataWithEvent.class.getSimpleName();

    private Context context;

    public UploadDataWithEvent(Context context) {
        // The application context is kept instead of the caller's, so the background thread holds
        // no reference to the screen that made this object.
        this.context = context.getApplicationContext();
    }

    /**
     * Does nothing without a session (nobody logged in) or without rows.
     */
    public void writeDataStepsAndSleep() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(context);
                if (sharedPreferencesManager.getPreferenceValueString("session").equals("")) {
                    return;
                }
                String steps = DbUtils.getMoveModels(context);
                String sleep = DbUtils.getSleepModels(context);
                // One non-empty string is enough to send. The call is skipped only when both steps
                // and sleep come back empty.
                if (steps.equals("") && sleep.equals("")) {
                    return;
                }
                // No Looper on this thread, so loopj answers on its own thread.
                new AccountClient().uploadData(context, sharedPreferencesManager, steps, sleep, new APICallbacks() {
                    @Override
                    public <E> void onSuccess(E result) {
                        Log.d(TAG, "rows uploaded");
                    }

                    @Override
                    public <E> void onFailure(int statusCode, String errorMSG, E result) {
                        Log.d(TAG, "upload failed: " + statusCode + " " + errorMSG);
                    }
                });
            }
        }).start();
    }
}
