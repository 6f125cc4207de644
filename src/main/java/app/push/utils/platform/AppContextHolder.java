/*
 * Wraps one Context and answers package, resource-id and asset lookups from it, so callers never
 * hold the context themselves.
 */
package app.push.utils.platform;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * The application context the push core was set up with.
 */
public class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Searches only this app's own package; Android returns 0 when no resource of that name and
     * type exists, so getIdentifier("missing", "drawable") gives 0.
     */
    public int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public AssetManager getAssets() {
        return context.getAssets();
    }
}
