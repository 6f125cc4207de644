package app.base.core.push;

import android.content.Context;

import app.core.Vendor;

import core.shared.app.catalog.CatalogConfig;

/**
 * The per-vendor configuration under the name MainApplication gives it; the work is in
 * CatalogConfig.
 */
public class PushwooshConfig extends CatalogConfig {

    public PushwooshConfig(Context context, Vendor vendor) {
        super(context, vendor);
    }
}
