// Stand-in for the Facebook SDK's AccessToken (also named a.g.a_2, the name instances are made under): the signed-in token and its permissions; nobody is signed in unless a test sets one.
package a.g;

import android.content.Intent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AccessToken implements Serializable {
    static final String ACTION_CHANGED = "a.g.ACTION_CURRENT_ACCESS_TOKEN_CHANGED";
    static final String EXTRA_OLD = "a.g.OLD_ACCESS_TOKEN";
    static final String EXTRA_NEW = "a.g.NEW_ACCESS_TOKEN";

    private static volatile AccessToken current;

    /** Granted permissions. */
    public final Set<String> c;
    private final String token;

    protected AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.c = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
    }

    /** The current token, or null while nobody is signed in. */
    public static AccessToken d() {
        return current;
    }

    /**
     * Sets the current token (null signs out) and tells the trackers. Only tests call this: the
     * stand-in has no Facebook login of its own.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        Intent intent = new Intent(ACTION_CHANGED);
        intent.putExtra(EXTRA_OLD, old);
        intent.putExtra(EXTRA_NEW, token);
        AccessTokenBroadcasts.get().send(intent);
    }

    public String getToken() {
        return token;
    }

    /** The stand-in's tokens don't expire. */
    public boolean isExpired() {
        return false;
    }
}
