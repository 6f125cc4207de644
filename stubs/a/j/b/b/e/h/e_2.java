// Stand-in for Google Play services' GoogleApiClient under its obfuscated name a.j.b.b.e.h.e_2 (the class clients are built as), with its Builder a_2.
package a.j.b.b.e.h;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public class e_2 extends GoogleApiClient {
    /** GoogleApiClient.Builder. */
    public static class a_2 {
        private final Context context;
        private GoogleSignInOptions signInOptions;

        public a_2(Context context) {
            this.context = context;
        }

        /** addApi. */
        public <O> a_2 a(Api<O> api, O options) {
            if (options instanceof GoogleSignInOptions) {
                signInOptions = (GoogleSignInOptions) options;
            }
            return this;
        }

        /** build. */
        public e_2 a() {
            return new e_2(context, signInOptions);
        }
    }

    private e_2(Context context, GoogleSignInOptions signInOptions) {
        super(context, signInOptions);
    }
}
