/*
 * Marker interface that declares no methods, so implementing classes define their own members.
 */
package app.prefs;

public interface PrefsBackend {}
