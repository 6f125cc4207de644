package app.rules.marker;

import app.feedback.core.SdkVersionSource;
import net.rentarex.RequestBuilder;

/**
 * The Marker binding: the device's API level and the request builder that submissions are made
 * with.
 */
public final class SdkSubmissionDispatcher implements Marker {
  public final SdkVersionSource sdkVersion;
  public final RequestBuilder requestBuilder;

  public SdkSubmissionDispatcher(SdkVersionSource sdkVersion, RequestBuilder requestBuilder) {
    this.sdkVersion = sdkVersion;
    this.requestBuilder = requestBuilder;
  }
}
