package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, not the real library: names one service a GoogleApiClient
 * is built to reach.
 */
public final class Api {
}
