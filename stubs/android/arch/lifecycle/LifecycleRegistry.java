// Stand-in for the architecture library's LifecycleRegistry (held by ProcessLifecycleOwner): keeps observers and calls their @OnLifecycleEvent methods.
package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    /** The observers, each with its annotated no-argument methods. */
    private final Map<LifecycleObserver, List<Method>> observers = new LinkedHashMap<>();

    private State state = State.INITIALIZED;

    @Override
    public void addObserver(LifecycleObserver observer) {
        // Unlike the library, a new observer gets no catch-up events up to the current state.
        List<Method> methods = new ArrayList<>();
        for (Method method : observer.getClass().getMethods()) {
            // The library also calls methods taking the owner, or the owner and the event.
            if (method.isAnnotationPresent(OnLifecycleEvent.class) && method.getParameterCount() == 0) {
                methods.add(method);
            }
        }
        observers.put(observer, methods);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /** Calls every observer's methods annotated with this event (or ON_ANY), in the order observers were added. */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        // Observers are called even when the state does not change; the library then dispatches
        // nothing.
        state = getStateAfter(event);
        for (Map.Entry<LifecycleObserver, List<Method>> entry : new ArrayList<>(observers.entrySet())) {
            for (Method method : entry.getValue()) {
                Lifecycle.Event wanted = method.getAnnotation(OnLifecycleEvent.class).value();
                if (wanted != event && wanted != Lifecycle.Event.ON_ANY) {
                    continue;
                }
                try {
                    method.invoke(entry.getKey());
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    static State getStateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event value " + event);
        }
    }
}
