// Stand-in for Espresso's CountingIdlingResource: a named counter of work in progress that tests can wait on.
package android.support.test.espresso.idling;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingIdlingResource {
    public final String resourceName;
    public final AtomicInteger counter = new AtomicInteger();

    public CountingIdlingResource(String resourceName) {
        this.resourceName = resourceName;
    }

    public void increment() {
        counter.getAndIncrement();
    }

    public void decrement() {
        // May go below zero; Espresso's throws when it does.
        counter.decrementAndGet();
    }

    public boolean isIdleNow() {
        return counter.get() == 0;
    }
}
