package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, not the real library: names one service a GoogleApiClient
 * is built to reach.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
