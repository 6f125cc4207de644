// Stand-in for the support library's AppCompatAutoCompleteTextView: the framework's AutoCompleteTextView.
package android.support.v7.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class AppCompatAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Lacks the library's AttributeSet constructor.
     */
    public AppCompatAutoCompleteTextView(Context context) {
        super(context);
    }
}
