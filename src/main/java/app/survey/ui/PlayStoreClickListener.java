/*
 * Handles the positive button of PlayStoreDialogFragment by starting the fragment's Play Store
 * intent from the given context.
 */
package app.survey.ui;

import android.content.Context;
import android.content.DialogInterface;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final PlayStoreDialogFragment fragment;
    public final Context context;

    public final void onClick(DialogInterface dialog, int which) {
        // Reads the intent from the fragment at click time, so it uses whatever onCreateDialog
        // loaded from the arguments.
        context.startActivity(fragment.playStoreIntent);
    }

    public PlayStoreClickListener(PlayStoreDialogFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
