package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, not the real library: why a client could not connect.
 */
public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
