/*
 * Builds the vendor's catalog configuration first. It then passes the vendor's code to the push
 * core as its app code, so every construction also updates the push core.
 */
package app.base.core.push;

import android.content.Context;

import app.core.Vendor;
import app.push.PushwooshCore;

import core.shared.app.catalog.CatalogConfig;

/**
 * The per-vendor configuration under the name MainApplication gives it; the catalog work is in
 * CatalogConfig. It sets the push core up for the vendor's app code.
 */
public class PushwooshConfig extends CatalogConfig {

    public PushwooshConfig(Context context, Vendor vendor) {
        super(context, vendor);
        PushwooshCore.setAppCode(vendor.code);
    }
}
