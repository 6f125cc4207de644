// Stand-in for Google Play services' Scope: an OAuth scope URI, equal by URI.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(int versionCode, String scopeUri) {
        // Ignores versionCode and accepts an empty URI, which Play services rejects.
        this.uri = scopeUri;
    }

    public String getScopeUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
