// Stand-in for the support library's AlertController (android.support.v7.app.AlertController): only its b_2, the AlertParams a dialog builder collects.
package android.support.v7.app;

import android.content.DialogInterface;

public class AlertController {

    /** AlertParams: h the message, i and k the positive button's text and listener, l and n the negative one's. */
    public static class b_2 {
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
    }
}
