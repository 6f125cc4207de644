/*
 * A dialog fragment that asks the user whether to open the Play Store page of an app.
 * Companion.show checks its inputs, puts the app name and the Play Store intent in the fragment
 * arguments, and shows the fragment. onCreateDialog later reads those same keys back into fields
 * and builds an AlertDialog. The positive button starts the stored intent through
 * PlayStoreClickListener, and the negative button just closes the dialog.
 */
package app.survey.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertController;

import java.util.HashMap;

import app.feedback.core.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Dialog triggering a prompt to navigate to Play Store. */
public final class PlayStoreDialogFragment extends android.support.v4.app.DialogFragment {

    public String appName;
    public Intent playStoreIntent;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The "intent" key must match the key used in Companion.show. A missing bundle or missing
        // key leaves playStoreIntent null.
        Bundle fragmentArguments = getArguments();
        this.playStoreIntent =
                fragmentArguments != null ? fragmentArguments.getParcelable("intent") : null;

        fragmentArguments = getArguments();
        this.appName = fragmentArguments != null ? fragmentArguments.getString("appName") : null;

        // The dialog needs a host activity for its strings and theme, so a null activity throws
        // NullPointerException.
        Context context = getActivity();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);

        // The title is the localized title string, then a space, then the app name. For example,
        // with an app name of "Notes" the title is the title string followed by " Notes".
        builder.setTitle(context.getString(R.string.ub_dialog_playStore_title) + " " + appName);
        String message = context.getString(R.string.ub_dialog_playStore_message);
        // Sets the message, and later the button texts and listeners, by writing straight into the
        // builder's AlertParams rather than through the builder's setter methods.
        builder.P.mMessage = message;
        // Button labels are upper-cased with the default locale.
        String capital =
                context.getString(R.string.ub_dialog_playStore_positive).toUpperCase();
        PlayStoreClickListener positiveListener = new PlayStoreClickListener(this, context);
        AlertController.AlertParams positiveParams = builder.P;
        positiveParams.mPositiveButtonText = capital;
        positiveParams.mPositiveButtonListener = positiveListener;
        capital =
                context.getString(R.string.ub_dialog_playStore_negative).toUpperCase();

        // The negative button gets a listener that does nothing; the dialog still closes, as
        // AlertDialog buttons do by default.
        NoOpClickListener instance = NoOpClickListener.INSTANCE;

        AlertController.AlertParams negativeParams = builder.P;
        negativeParams.mNegativeButtonText = capital;
        negativeParams.mNegativeButtonListener = instance;

        android.support.v7.app.AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont…                .create()");
        return dialog;
    }

    /** Companion object for this fragment */
    public static final class Companion {
        private Companion() {}

        /** utility function to show this dialog fragment */
        public final void show(
                android.support.v4.app.FragmentManager fragmentManager, String appName, Intent playStoreIntent) {
            // Each of the three parameters is required, and a null one throws through Intrinsics
            // before any fragment is made.
            if (fragmentManager == null) {
                Intrinsics.checkNotNullParameter(null, "fragmentManager");
                throw null;
            }
            if (appName == null) {
                Intrinsics.checkNotNullParameter(null, "appName");
                throw null;
            }
            if (playStoreIntent == null) {
                Intrinsics.checkNotNullParameter(null, "playStoreIntent");
                throw null;
            }
            PlayStoreDialogFragment fragment = new PlayStoreDialogFragment();

            Bundle args = new Bundle();
            args.putString("appName", appName);
            args.putParcelable("intent", playStoreIntent);

            fragment.setArguments(args);
            // Shows the fragment under a fixed tag, which can be used to look the dialog up
            // through the FragmentManager.
            fragment.show(fragmentManager, "USABILLA_PLAYSTORE_DIALOG");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HashMap cachedViews;

    /** defines utility dialog fragment companion object */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views when the view is destroyed, so the map holds no views of a
        // destroyed layout.
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
