// Stand-in for App Center's SharedPreferencesManager (com.microsoft.appcenter.utils.storage.SharedPreferencesManager): only its class is named (as a lock).
package com.microsoft.appcenter.utils.storage;

/**
 * Has no members, where App Center's class offers static preference getters and setters.
 */
public final class SharedPreferencesManager {
}
