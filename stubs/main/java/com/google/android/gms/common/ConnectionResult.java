package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, not the real library: why a client could not connect. The
 * stand-in client never fails, so none is ever made.
 */
public final class ConnectionResult {
}
