/*
 * Container factory that pairs the container's AppInfo with the appKey of the ServiceRegistrar it
 * was created with. Each invoke builds a new RequestBuilder.
 */
package app.feedback.core;

import app.inject.DiContainer;
import net.rentarex.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the RequestBuilder from the container's AppInfo and the registrar's appKey. AppInfo must
 * be bound in the same container.
 */
public final class RequestBuilderFactory extends Lambda<RequestBuilder> implements Function1<DiContainer, RequestBuilder> {
  public final ServiceRegistrar registrar;

  public RequestBuilderFactory(ServiceRegistrar registrar) {
    super(1);
    // The registrar is held only so that its appKey can be read when invoke runs.
    this.registrar = registrar;
  }

  public final RequestBuilder invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    return new RequestBuilder(
        (AppInfo) DiContainer.get$default($receiver, AppInfo.class), this.registrar.appKey);
  }
}
