package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, not the real library: one permission the client asks for,
 * by its URI.
 */
public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
