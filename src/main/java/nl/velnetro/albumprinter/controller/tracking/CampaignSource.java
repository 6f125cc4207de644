/*
 * Two campaign sources; @Keep keeps the constants through code shrinking.
 */
package nl.velnetro.albumprinter.controller.tracking;

import android.support.annotation.Keep;

@Keep
public enum CampaignSource {
    AppsFlyer,
    PushNotification
}
