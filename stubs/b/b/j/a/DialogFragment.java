// Stand-in for the support library's DialogFragment (obfuscated name b.b.j.a.DialogFragment; b.b.j.a.d_2 is a thin subclass): shows the dialog of a(Bundle) (onCreateDialog; by default a framework Dialog) with the fragment's view, if any.
package b.b.j.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    /** the dialog, made when the fragment attaches */
    public Dialog g_4;
    /** dismissed */
    public boolean h;

    /** onCreateDialog: the dialog this fragment shows. */
    public Dialog a(Bundle savedInstanceState) {
        return new Dialog(getContext());
    }

    /** show. */
    public void a(l_2 manager, String tag) {
        show(manager, tag);
    }

    public void show(FragmentManager manager, String tag) {
        h = false;
        manager.fm.beginTransaction().add(host, tag).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        g_4 = a((Bundle) null);
        g_4.setOnDismissListener(this);
        // the window gets its decor now, so a layout the fragment sets in onCreateView stays
        g_4.getWindow().getDecorView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            g_4.setContentView(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        g_4.show();
    }

    /** dismiss: closes the dialog and removes the fragment */
    public void a(boolean allowStateLoss) {
        if (h) {
            return;
        }
        h = true;
        g_4.dismiss();
        android.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction().remove(host);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!h) {
            a(true);
        }
    }
}
