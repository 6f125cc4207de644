// Stand-in for the support library's AlertController: only its AlertParams, what a dialog builder collects.
package android.support.v7.app;

import android.content.DialogInterface;

public class AlertController {

    /**
     * Unlike the library, it has no Context constructor and far fewer fields.
     */
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }
}
