/*
 * Reports the running device's API level straight from Build.VERSION.SDK_INT.
 */
package app.feedback.core;

import android.os.Build;

public final class DeviceSdkVersion implements SdkVersionSource {
  public int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }
}
