// Stand-in for Google Play services' GoogleApiClient (chain: this <- a.j.b.b.e.h.GoogleApiClient <- a.j.b.b.e.h.e_2, the built class): holds the context and sign-in options; there is no Play services process to connect to.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final GoogleSignInOptions signInOptions;

    protected GoogleApiClient(Context context, GoogleSignInOptions signInOptions) {
        this.context = context;
        this.signInOptions = signInOptions;
    }

    public Context getContext() {
        return context;
    }

    /** The sign-in options the client was built with, or null. */
    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    /** connect: nothing to connect to. */
    public void a() {
    }

    /** disconnect: nothing to disconnect from. */
    public void d() {
    }

    public void connect() {
        a();
    }

    public void disconnect() {
        d();
    }
}
