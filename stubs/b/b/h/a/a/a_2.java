// Stand-in for Espresso's CountingIdlingResource under its obfuscated name (b() increments, a() decrements).
package b.b.h.a.a;

import android.support.test.espresso.idling.CountingIdlingResource;

public class a_2 extends CountingIdlingResource {
    public a_2(String resourceName) {
        super(resourceName);
    }

    public void b() {
        increment();
    }

    public void a() {
        decrement();
    }
}
