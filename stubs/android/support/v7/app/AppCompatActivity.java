// Stand-in for the support library's AppCompatActivity: a FragmentActivity that also reports its resume and pause to ProcessLifecycleOwner's observers.
package android.support.v7.app;

import android.arch.lifecycle.ProcessLifecycleOwner;
import android.support.v4.app.FragmentActivity;

/**
 * Lacks the library's setSupportActionBar and AppCompatDelegate.
 */
public class AppCompatActivity extends FragmentActivity {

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
