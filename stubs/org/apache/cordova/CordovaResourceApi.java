// Stand-in for Apache Cordova's CordovaResourceApi: only constructed by the code.
package org.apache.cordova;

import android.content.Context;

public class CordovaResourceApi {
    public final Context context;
    public final PluginManager pluginManager;

    public CordovaResourceApi(Context context, PluginManager pluginManager) {
        this.context = context;
        this.pluginManager = pluginManager;
    }
}
