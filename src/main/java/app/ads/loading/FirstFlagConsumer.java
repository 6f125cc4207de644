/*
 * Loads the store, then returns its first flag and clears it. A repeat call gives false unless the
 * flag is set again.
 */
package app.ads.loading;

import app.push.prefs.util.FlagStore;

public final class FirstFlagConsumer implements RichMediaEvents.FlagConsumer {

  public final FlagStore store;

  @Override
  public boolean consume() {
    store.ensureLoaded();
    final boolean value = store.firstFlag;
    store.firstFlag = false;
    return value;
  }

  public FirstFlagConsumer(FlagStore store) {
    this.store = store;
  }
}
