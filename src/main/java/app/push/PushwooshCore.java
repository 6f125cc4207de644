package app.push;

import app.push.core.Messenger;
import app.push.store.PushStore;

/**
 * The initialized push core; instance stays null until the core is set up.
 */
public class PushwooshCore {

    public static PushwooshCore instance;

    public static boolean warned;

    public PushStore pushStore;
    public Messenger messenger;
    public PlatformModule platformModule;
}
