// Stand-in for the support library's AlertDialog under the obfuscated name b.b.k.a.l_2: a framework AlertDialog; a_2 is its Builder, a_2.a its AlertParams, a(title) setTitle and a() create.
package b.b.k.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertController;

public class l_2 extends android.app.AlertDialog {

    protected l_2(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** setTitle. */
        public a_2 a(CharSequence title) {
            a.f = title;
            return this;
        }

        /** create. */
        public l_2 a() {
            l_2 dialog = new l_2(context);
            dialog.setTitle(a.f);
            dialog.setMessage(a.h);
            if (a.i != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.i, a.k);
            }
            if (a.l != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.l, a.n);
            }
            return dialog;
        }
    }
}
