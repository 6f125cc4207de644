// Stand-in for the Facebook SDK's com.facebook.AccessToken: the signed-in token and its permissions; nobody is signed in unless a test sets one.
package com.facebook;

import android.content.Intent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AccessToken implements Serializable {
    static final String ACTION_CURRENT_ACCESS_TOKEN_CHANGED = "com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED";
    static final String EXTRA_OLD_ACCESS_TOKEN = "com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN";
    static final String EXTRA_NEW_ACCESS_TOKEN = "com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN";

    private static volatile AccessToken current;

    /** Granted permissions. */
    public final Set<String> permissions;
    private final String token;

    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
    }

    /** The current token, or null while nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Sets the current token (null signs out) and tells the trackers. Only tests and the login
     * screen's answer call this: the stand-in has no Facebook login of its own.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        Intent intent = new Intent(ACTION_CURRENT_ACCESS_TOKEN_CHANGED);
        intent.putExtra(EXTRA_OLD_ACCESS_TOKEN, old);
        intent.putExtra(EXTRA_NEW_ACCESS_TOKEN, token);
        // Broadcasts on every call, even when the token is unchanged, and keeps nothing across
        // restarts, whereas the Facebook SDK broadcasts only on a change and caches the token.
        AccessTokenBroadcasts.get().sendBroadcast(intent);
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getToken() {
        return token;
    }

    /** The stand-in's tokens don't expire. */
    public boolean isExpired() {
        return false;
    }
}
