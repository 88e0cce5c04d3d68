package no.nordicsemi.android.dfu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Stand-in for the Nordic DFU library, not the real library: keeps the progress listeners of each
 * application, and hands them the reports of the updates started in it.
 */
public final class DfuServiceListenerHelper {

    private static final WeakHashMap<Context, List<DfuProgressListener>> listeners =
            new WeakHashMap<Context, List<DfuProgressListener>>();

    private DfuServiceListenerHelper() {
    }

    /**
     * A listener registered twice is still told once.
     */
    public static synchronized void registerProgressListener(Context context, DfuProgressListener listener) {
        List<DfuProgressListener> list = listeners.get(context.getApplicationContext());
        if (list == null) {
            list = new ArrayList<DfuProgressListener>();
            listeners.put(context.getApplicationContext(), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void unregisterProgressListener(Context context, DfuProgressListener listener) {
        List<DfuProgressListener> list = listeners.get(context.getApplicationContext());
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * A copy of the application's listeners, so one may unregister while being told.
     */
    static synchronized List<DfuProgressListener> getListeners(Context context) {
        List<DfuProgressListener> list = listeners.get(context.getApplicationContext());
        return list == null ? new ArrayList<DfuProgressListener>() : new ArrayList<DfuProgressListener>(list);
    }
}
