/*
 * Single-method source of an Android API level, implemented by DeviceSdkVersion.
 */
package app.feedback.core;

public interface SdkVersionSource {
  int getSdkVersion();
}
