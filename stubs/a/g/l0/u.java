// Stand-in for the Facebook SDK's LoginResult under its obfuscated name a.g.l0.u; behaviour lives in com.facebook.login.LoginResult, results are made under this name.
package a.g.l0;

import com.facebook.AccessToken;

public final class u extends com.facebook.login.LoginResult {
    public u(AccessToken accessToken) {
        super(accessToken);
    }
}
