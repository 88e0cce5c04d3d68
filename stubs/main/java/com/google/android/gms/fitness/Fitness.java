package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' Google Fit, not the real library or service: the services a
 * client can ask for, and the history (see HistoryApi).
 */
public final class Fitness {

    public static final Api SESSIONS_API = new Api();
    public static final Api HISTORY_API = new Api();

    public static final HistoryApi HistoryApi = new HistoryApi();

    private Fitness() {
    }
}
