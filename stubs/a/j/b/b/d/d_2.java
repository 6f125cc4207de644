// Stand-in for Google Play services' UserRecoverableAuthException (obfuscated a.j.b.b.d.d_2): the user must act first; a is the intent that lets them.
package a.j.b.b.d;

import android.content.Intent;

public class d_2 extends a_2 {
    public final Intent a;

    public d_2(String message, Intent intent) {
        super(message);
        this.a = intent;
    }
}
