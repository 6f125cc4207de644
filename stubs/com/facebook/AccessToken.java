// Stand-in for the Facebook SDK's AccessToken under the name com.facebook.AccessToken (chain: a.g.AccessToken <- this <- a.g.a_2, the name tokens are made under).
package com.facebook;

import java.util.Collection;

public class AccessToken extends a.g.AccessToken {
    protected AccessToken(String token, Collection<String> permissions) {
        super(token, permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return (AccessToken) d();
    }
}
