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
public final class PlayStoreDialogFragment extends b.b.j.a.d_2 {

    public String appName;
    public Intent playStoreIntent;

    @Override
    public Dialog a(Bundle savedInstanceState) {

        // Arguments may be absent, so both reads fall back to null. Companion.show always sets
        // both keys.
        Bundle fragmentArguments = getArguments();
        this.playStoreIntent =
                fragmentArguments != null ? fragmentArguments.getParcelable("intent") : null;

        fragmentArguments = getArguments();
        this.appName = fragmentArguments != null ? fragmentArguments.getString("appName") : null;

        Context context = getActivity();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        b.b.k.a.l_2.a_2 builder = new b.b.k.a.l_2.a_2(context);

        // If appName is null, the title ends with the text "null".
        builder.a(context.getString(R.string.ub_dialog_playStore_title) + " " + appName);
        String message = context.getString(R.string.ub_dialog_playStore_message);
        builder.a.h = message;
        // toUpperCase() without a Locale uses the device's default locale.
        String capital =
                context.getString(R.string.ub_dialog_playStore_positive).toUpperCase();
        // The listener reads playStoreIntent from this fragment at click time, so the field must
        // be set before the dialog is shown.
        PlayStoreClickListener positiveListener = new PlayStoreClickListener(this, context);
        AlertController.b_2 positiveParams = builder.a;
        positiveParams.i = capital;
        positiveParams.k = positiveListener;
        capital =
                context.getString(R.string.ub_dialog_playStore_negative).toUpperCase();

        // The shared listener's onClick is empty, so this button runs no code of its own.
        NoOpClickListener instance = NoOpClickListener.INSTANCE;

        AlertController.b_2 negativeParams = builder.a;
        negativeParams.l = capital;
        negativeParams.n = instance;

        b.b.k.a.l_2 dialog = builder.a();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont…                .create()");
        return dialog;
    }

    /** Companion object for this fragment */
    public static final class Companion {
        private Companion() {}

        /** utility function to show this dialog fragment */
        public final void show(
                b.b.j.a.l_2 fragmentManager, String appName, Intent playStoreIntent) {
            // All three arguments are required. A null one throws before any fragment is created.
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
            // The keys "appName" and "intent" must match the ones read when the dialog is built.
            args.putString("appName", appName);
            args.putParcelable("intent", playStoreIntent);

            fragment.setArguments(args);
            fragment.a(fragmentManager, "USABILLA_PLAYSTORE_DIALOG");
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
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
