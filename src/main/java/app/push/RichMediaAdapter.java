/*
 * Declares one callback that receives the reason an in-app ended.
 */
package app.push;

import app.ads.loading.FailureReason;

/**
 * Told how a business case's in-app ended; RichMediaEvents.RichMediaEventListener under its
 * other name.
 */
public interface RichMediaAdapter {
    void onEvent(FailureReason reason);
}
