// Stand-in for the support library's AppCompatAutoCompleteTextView under its obfuscated name b.b.k.h.e_2: the framework's AutoCompleteTextView.
package b.b.k.h;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class e_2 extends AutoCompleteTextView {
    public e_2(Context context) {
        super(context);
    }
}
