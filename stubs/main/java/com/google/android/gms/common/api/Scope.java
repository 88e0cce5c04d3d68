package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, not the real library: one permission the client asks for,
 * by its URI. The stand-in grants everything, so the URI is not kept.
 */
public final class Scope {

    public Scope(String scopeUri) {
    }
}
