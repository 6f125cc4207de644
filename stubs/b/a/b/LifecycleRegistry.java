// Stand-in for the architecture library's LifecycleRegistry (held by ProcessLifecycleOwner b.a.b.o as field g): keeps observers and calls their @OnLifecycleEvent methods.
package b.a.b;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    /** The observers, each with its annotated no-argument methods. */
    public final Map<LifecycleObserver, List<Method>> a = new LinkedHashMap<>();

    /** addObserver. */
    public void a(LifecycleObserver observer) {
        List<Method> methods = new ArrayList<>();
        for (Method method : observer.getClass().getMethods()) {
            if (method.isAnnotationPresent(OnLifecycleEvent.class) && method.getParameterCount() == 0) {
                methods.add(method);
            }
        }
        a.put(observer, methods);
    }

    /** Calls every observer's methods annotated with this event (or ON_ANY), in the order observers were added. */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        for (Map.Entry<LifecycleObserver, List<Method>> entry : new ArrayList<>(a.entrySet())) {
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
}
