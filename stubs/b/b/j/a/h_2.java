// Stand-in for the support library's FragmentActivity (obfuscated name b.b.j.a.h_2): a framework Activity whose support fragment manager wraps the activity's own android.app.FragmentManager.
package b.b.j.a;

import android.app.Activity;

public class h_2 extends Activity {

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
        if (!getSupportFragmentManager().e()) {
            super.onBackPressed();
        }
    }
}
