// Stand-in for Google Play services' GoogleApiClient, with its Builder: holds the context and sign-in options; there is no Play services process to connect to.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private GoogleSignInOptions signInOptions;

        public Builder(Context context) {
            this.context = context;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            if (options instanceof GoogleSignInOptions) {
                signInOptions = (GoogleSignInOptions) options;
            }
            return this;
        }

        /**
         * Builds even when no API was added, where Play services' build() throws
         * IllegalArgumentException.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(context, signInOptions);
        }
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

    /** Nothing to connect to. */
    public void connect() {
    }

    /** Nothing to disconnect from. */
    public void disconnect() {
    }
}
