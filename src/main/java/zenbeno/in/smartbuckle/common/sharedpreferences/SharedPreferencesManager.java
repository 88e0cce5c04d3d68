/*
 * Keeps one wrapper per application context around a single private preferences store. Every write
 * uses apply(), so the value is visible to reads at once and is saved to disk in the background.
 * The JSON cache and device methods are aliases of the string getter and setter. Callers choose
 * the keys, so two different caches sharing a key would overwrite each other.
 */
package zenbeno.in.smartbuckle.common.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences store. The get*Object and getConnectedDevice
 * getters read plain string keys, so a key cleared with setPrefernceValueString reads as cleared
 * through them too. Absent strings read as "", absent numbers as 0 and absent flags as false.
 */
public class SharedPreferencesManager {
    /**
     * The store's file name; a different name would start from an empty store.
     */
    private static final String PREFERENCES_NAME = "smartbuckle";
    private static final String KEY_IS_ASLEEP = "isAsleep";

    private static SharedPreferencesManager sharedPreferencesManager;

    private final Context context;
    private final SharedPreferences preferences;

    /**
     * A new application context (a new run of the app) gets a new instance.
     */
    public static synchronized SharedPreferencesManager getInstance(Context context) {
        // The check compares application contexts, so any context from the same app reuses the
        // instance. The constructor is public, so other instances can still exist.
        if (sharedPreferencesManager == null
                || sharedPreferencesManager.context != context.getApplicationContext()) {
            sharedPreferencesManager = new SharedPreferencesManager(context);
        }
        return sharedPreferencesManager;
    }

    public SharedPreferencesManager(Context context) {
        // The application context is kept, so the shared instance never holds an activity.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The application context, for helpers that open the app's database.
     */
    public Context getContext() {
        return context;
    }

    public boolean getPreferenceBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setPreferenceBoolean(String key, boolean value) {
        // apply() updates memory at once, so a read right after the write sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getPreferenceValueInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setPreferenceValueInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getPreferenceValueString(String key) {
        // The "" default makes an absent key and a stored "" read the same.
        return preferences.getString(key, "");
    }

    public void setPrefernceValueString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The JSON is stored as given; parsing and building it are left to the caller.
     */
    public String getMoveWeekObject(String key) {
        return getPreferenceValueString(key);
    }

    public void setMoveWeekObject(String key, String json) {
        setPrefernceValueString(key, json);
    }

    public String getMoveMonthObject(String key) {
        return getPreferenceValueString(key);
    }

    public void setMoveMonthObject(String key, String json) {
        setPrefernceValueString(key, json);
    }

    public String getSleepWeekObject(String key) {
        return getPreferenceValueString(key);
    }

    public void setSleepWeekObject(String key, String json) {
        setPrefernceValueString(key, json);
    }

    public String getSleepMonthObject(String key) {
        return getPreferenceValueString(key);
    }

    public void setSleepMonthObject(String key, String json) {
        setPrefernceValueString(key, json);
    }

    /**
     * The paired buckle as Gson JSON of its BluetoothDevice, or "" when none was saved.
     */
    public String getConnectedDevice(String key) {
        return getPreferenceValueString(key);
    }

    public void setConnectedDevice(String key, String json) {
        setPrefernceValueString(key, json);
    }

    public boolean isAsleep() {
        // Absent until first set, so a new install reads as awake.
        return getPreferenceBoolean(KEY_IS_ASLEEP);
    }

    public void setIsAsleep(boolean asleep) {
        setPreferenceBoolean(KEY_IS_ASLEEP, asleep);
    }

    /**
     * Keeps the last step count shown for a day, under a "dd-MMM-yyyy" key.
     */
    public void setSteps(String dateKey, long steps) {
        // The count is stored as a long, and reading that key through getPreferenceValueInt throws
        // ClassCastException.
        preferences.edit().putLong(dateKey, steps).apply();
    }
}
