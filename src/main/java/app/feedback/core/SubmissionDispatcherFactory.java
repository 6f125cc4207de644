/*
 * Container factory for the Marker binding. Each invoke builds an SdkSubmissionDispatcher from a
 * new DeviceSdkVersion and the container's RequestBuilder, whose own factory in turn needs
 * AppInfo.
 */
package app.feedback.core;

import app.inject.DiContainer;
import app.rules.marker.Marker;
import app.rules.marker.SdkSubmissionDispatcher;
import net.rentarex.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The Marker binding is an SdkSubmissionDispatcher using the live device API level. It needs a
 * RequestBuilder binding in the container.
 */
public final class SubmissionDispatcherFactory extends Lambda<Marker> implements Function1<DiContainer, Marker> {
  public static final SubmissionDispatcherFactory INSTANCE = new SubmissionDispatcherFactory();

  public SubmissionDispatcherFactory() {
    super(1);
  }

  public final Marker invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    // The version source is created here rather than looked up, so it cannot be swapped through
    // the container's bindings.
    return new SdkSubmissionDispatcher(
        new DeviceSdkVersion(),
        (RequestBuilder)
            DiContainer.get$default($receiver, RequestBuilder.class));
  }
}
