package app.feedback.core;

import android.content.Context;

import app.inject.BindingMap;
import app.inject.DiContainer;
import net.rentarex.Sender;
import util.device.DebugFlags;

/**
 * The feedback module's entry point; MainApplication starts it with the app id.
 */
public final class p {
    public static final p b = new p();

    public Context context;
    public String appId;
    public PlayStoreInfo playStoreInfo;
    public Sender submissionCache;
    public boolean debugEnabled;
    public DiContainer container;

    /**
     * Keeps what the module's bindings are built from: the app context, the app id, the store
     * info and, when given, the sender to use; then registers the module's parts.
     */
    public void a(Context context, String appId, PlayStoreInfo playStoreInfo, Sender submissionCache) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.playStoreInfo = playStoreInfo;
        this.submissionCache = submissionCache;
        BindingMap bindings = new BindingMap();
        new ServiceRegistrar(this.context, appId, playStoreInfo, submissionCache).invoke(bindings);
        this.container = new DiContainer(bindings.bindings);
    }

    public void a(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        DebugFlags.loggingEnabled = debugEnabled;
    }
}
