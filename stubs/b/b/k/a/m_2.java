// Stand-in for the support library's AppCompatActivity (obfuscated name b.b.k.a.m_2; b.b.k.a.AppCompatActivity is the thin subclass): a FragmentActivity (b.b.j.a.h_2) that also reports its resume and pause to ProcessLifecycleOwner's observers (b.a.b.o.j.g).
package b.b.k.a;

import b.a.b.Lifecycle;
import b.a.b.o;
import b.b.j.a.h_2;

public class m_2 extends h_2 {

    @Override
    protected void onResume() {
        super.onResume();
        o.j.g.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        o.j.g.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }
}
