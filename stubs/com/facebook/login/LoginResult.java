// Stand-in for the Facebook SDK's LoginResult under the name com.facebook.login.LoginResult (chain: this <- a.g.l0.u, the name results are made under): the new token and the permissions granted.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;

    protected LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return accessToken.c;
    }
}
