/*
 * Holds no state or behavior; PushwooshCore.init makes one per core and keeps it.
 */
package app.push;

public class PlatformModule {
}
