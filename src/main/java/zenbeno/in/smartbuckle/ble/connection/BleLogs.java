/*
 * Wraps android.util.Log's info and error calls, passing the tag and message through unchanged.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.util.Log;

/**
 * Log lines of the Bluetooth code.
 */
public class BleLogs {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
