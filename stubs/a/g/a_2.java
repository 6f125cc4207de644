// Stand-in for the Facebook SDK's AccessToken under its obfuscated name a.g.a_2; behaviour lives in a.g.AccessToken, tokens are made under this name.
package a.g;

import java.util.Collection;

public class a_2 extends com.facebook.AccessToken {
    public a_2(String token, Collection<String> permissions) {
        super(token, permissions);
    }
}
