// Stand-in for the support library's DialogFragment: shows the dialog of onCreateDialog (by default a framework Dialog) with the fragment's view, if any.
package android.support.v4.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    /** the dialog, made when the fragment attaches */
    public Dialog mDialog;
    public boolean mDismissed;

    /** The dialog this fragment shows. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext());
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.fm.beginTransaction().add(host, tag).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDialog = onCreateDialog(null);
        mDialog.setOnDismissListener(this);
        // the window gets its decor now, so a layout the fragment sets in onCreateView stays
        mDialog.getWindow().getDecorView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            mDialog.setContentView(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The library also hides the dialog in onStop and dismisses it when the view is destroyed;
        // this stub does neither, so the dialog stays up until it is dismissed.
        mDialog.show();
    }

    /** Closes the dialog and removes the fragment. */
    public void dismissInternal(boolean allowStateLoss) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        mDialog.dismiss();
        android.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction().remove(host);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mDismissed) {
            dismissInternal(true);
        }
    }
}
