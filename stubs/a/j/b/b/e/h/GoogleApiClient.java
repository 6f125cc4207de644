// Stand-in for Google Play services' GoogleApiClient under the name a.j.b.b.e.h.GoogleApiClient; behaviour lives in com.google.android.gms.common.api.GoogleApiClient.
package a.j.b.b.e.h;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleApiClient extends com.google.android.gms.common.api.GoogleApiClient {
    protected GoogleApiClient(Context context, GoogleSignInOptions signInOptions) {
        super(context, signInOptions);
    }
}
