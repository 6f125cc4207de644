package app.base.core.push;

import android.content.Context;

import app.core.Vendor;

/**
 * The per-vendor configuration; MainApplication builds a new one whenever the vendor changes.
 */
public class PushwooshConfig {
    public final Context context;
    public final Vendor vendor;

    public PushwooshConfig(Context context, Vendor vendor) {
        this.context = context;
        this.vendor = vendor;
    }
}
