/*
 * Container factory for FeedbackApi that, unlike the INSTANCE-style factories, carries state. It
 * holds the ServiceContext whose one session flag every FeedbackApi it builds receives.
 */
package app.feedback.core;

import app.form.loader.FeedbackApi;
import app.inject.DiContainer;
import app.rules.marker.Marker;
import net.rentarex.Sender;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds FeedbackApi from the container's Sender and Marker plus the holder's sessionFlag. The
 * flag is read when invoked, not when constructed.
 */
public final class FeedbackApiFactory extends Lambda<FeedbackApi> implements Function1<DiContainer, FeedbackApi> {
  public final ServiceContext holder;

  public FeedbackApiFactory(ServiceContext holder) {
    super(1);
    this.holder = holder;
  }

  public final FeedbackApi invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    // Java evaluates arguments left to right, so the Sender is resolved before the Marker. A
    // Sender lookup that throws stops the build before the Marker chain runs.
    return new FeedbackApi(
        (Sender) DiContainer.get$default($receiver, Sender.class),
            (Marker) DiContainer.get$default($receiver, Marker.class),
        this.holder.sessionFlag);
  }
}
