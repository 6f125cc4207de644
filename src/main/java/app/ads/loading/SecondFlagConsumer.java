/*
 * Loads the store, then returns its second flag and clears it. A repeat call gives false unless
 * the flag is set again.
 */
package app.ads.loading;

import app.push.prefs.util.FlagStore;

public final class SecondFlagConsumer implements RichMediaEvents.FlagConsumer {

  public final FlagStore store;

  @Override
  public boolean consume() {
    store.ensureLoaded();
    final boolean value = store.secondFlag;
    store.secondFlag = false;
    return value;
  }

  public SecondFlagConsumer(FlagStore store) {
    this.store = store;
  }
}
