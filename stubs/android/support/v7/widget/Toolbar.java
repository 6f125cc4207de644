// Stand-in for the support library's Toolbar (android.support.v7.widget.Toolbar): the framework's android.widget.Toolbar under the support name; menu, title and navigation icon come from the framework class.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    /**
     * Lacks the library's one- and two-argument constructors.
     */
    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
