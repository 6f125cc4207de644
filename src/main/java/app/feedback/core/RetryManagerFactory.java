package app.feedback.core;

import app.form.loader.RetryManager;
import app.inject.DiContainer;
import app.rules.marker.Marker;
import net.rentarex.Sender;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds RetryManager from the container's Sender and Marker plus the holder's sessionFlag. The
 * flag is read when invoked, not when constructed.
 */
public final class RetryManagerFactory extends Lambda<RetryManager> implements Function1<DiContainer, RetryManager> {
  public final ServiceContext holder;

  public RetryManagerFactory(ServiceContext holder) {
    super(1);
    this.holder = holder;
  }

  public final RetryManager invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    return new RetryManager(
        (Sender) DiContainer.get$default($receiver, Sender.class),
            (Marker) DiContainer.get$default($receiver, Marker.class),
        this.holder.sessionFlag);
  }
}
