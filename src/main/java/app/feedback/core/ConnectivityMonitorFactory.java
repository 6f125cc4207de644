/*
 * Factory function that the container calls for the ConnectivityMonitor binding. Every invoke
 * creates a fresh monitor, so any sharing comes from how the binding wraps this factory.
 */
package app.feedback.core;

import util.device.ConnectivityMonitor;
import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new ConnectivityMonitor. It has no container dependencies, and the argument is only
 * null-checked.
 */
public final class ConnectivityMonitorFactory extends Lambda<ConnectivityMonitor> implements Function1<DiContainer, ConnectivityMonitor> {
  public static final ConnectivityMonitorFactory INSTANCE = new ConnectivityMonitorFactory();

  public ConnectivityMonitorFactory() {
    // Arity 1, for the single DiContainer argument of Function1.
    super(1);
  }

  public final ConnectivityMonitor invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    return new ConnectivityMonitor();
  }
}
