/*
 * Resolves the one Sender that feedback calls go through, choosing by whether the registrar holds
 * one. A built VolleySender couples the container's RequestQueue with a fresh RequestAdapter.
 */
package app.feedback.core;

import app.inject.DiContainer;
import com.android.volley.RequestQueue;
import net.rentarex.RequestAdapter;
import net.rentarex.Sender;
import net.rentarex.VolleySender;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Provides the Sender. A sender given to ServiceRegistrar is returned as is; otherwise a
 * VolleySender is built.
 */
public final class SenderFactory extends Lambda<Sender> implements Function1<DiContainer, Sender> {
  public final ServiceRegistrar registrar;

  public SenderFactory(ServiceRegistrar registrar) {
    super(1);
    this.registrar = registrar;
  }

  public final Sender invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    Sender sender = this.registrar.sender;
    // Falls back to a new sender when none was supplied.
    if (sender == null) {
      // Only this branch needs the RequestQueue binding, so a supplied sender never resolves it.
      RequestQueue queue = (RequestQueue) DiContainer.get$default($receiver, RequestQueue.class);
      // Each built sender gets its own RequestAdapter; only the queue comes from the container.
      RequestAdapter adapter = new RequestAdapter();
      sender = new VolleySender(queue, adapter);
    }

    // Never null here: this is either the supplied sender or the one just built.
    return sender;
  }
}
