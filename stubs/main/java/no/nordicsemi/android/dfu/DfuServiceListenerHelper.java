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

    private static final WeakHashMap<Context, List<DfuProgressListenerAdapter>> listeners =
            new WeakHashMap<Context, List<DfuProgressListenerAdapter>>();

    private DfuServiceListenerHelper() {
    }

    public static void registerProgressListener(Context context, DfuProgressListenerAdapter listener) {
        getListeners(context).add(listener);
    }

    public static void unregisterProgressListener(Context context, DfuProgressListenerAdapter listener) {
        getListeners(context).remove(listener);
    }

    static List<DfuProgressListenerAdapter> getListeners(Context context) {
        List<DfuProgressListenerAdapter> list = listeners.get(context.getApplicationContext());
        if (list == null) {
            list = new ArrayList<DfuProgressListenerAdapter>();
            listeners.put(context.getApplicationContext(), list);
        }
        return list;
    }
}
