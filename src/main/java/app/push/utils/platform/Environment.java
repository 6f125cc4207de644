/*
 * The constructor points all three lookup roles at one holder, so they all see the same context.
 * It does not assign the static instance slot.
 */
package app.push.utils.platform;

/**
 * Where the push core finds the app: its package, resources and assets.
 */
public class Environment {
    public static Environment instance;

    public final AppContextHolder appInfo;
    public final AppContextHolder resourceLookup;
    public final AppContextHolder assetSource;

    public Environment(AppContextHolder holder) {
        appInfo = holder;
        resourceLookup = holder;
        assetSource = holder;
    }
}
