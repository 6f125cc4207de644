// Stand-in for the support library's AppCompatActivity (obfuscated name b.b.k.a.m_2; b.b.k.a.AppCompatActivity is the thin subclass): a FragmentActivity (b.b.j.a.h_2) that also reports its resume and pause to ProcessLifecycleOwner's observers (android.arch.lifecycle.ProcessLifecycleOwner).
package b.b.k.a;

import android.arch.lifecycle.ProcessLifecycleOwner;
import b.b.j.a.h_2;

public class m_2 extends h_2 {

    @Override
    protected void onResume() {
        super.onResume();
        ProcessLifecycleOwner.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProcessLifecycleOwner.activityPaused();
    }
}
