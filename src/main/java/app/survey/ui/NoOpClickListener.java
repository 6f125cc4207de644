/*
 * A dialog button listener that does nothing, so the dialog just closes when its button is
 * pressed.
 */
package app.survey.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public final void onClick(DialogInterface dialog, int which) {
    }
}
