// Stand-in for the support library's FragmentActivity: a framework Activity whose support fragment manager wraps the activity's own android.app.FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManagerImpl supportManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportManager == null) {
            supportManager = new FragmentManagerImpl(getFragmentManager());
        }
        return supportManager;
    }

    /** Back pops the support fragment back stack first; only with none left does the activity go back. */
    @Override
    public void onBackPressed() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
