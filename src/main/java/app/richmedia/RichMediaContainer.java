/*
 * Holds the given view in a final field that is set once.
 */
package app.richmedia;

import android.view.View;

/**
 * The view that rich media shows in.
 */
public class RichMediaContainer {
    public final View view;

    public RichMediaContainer(View view) {
        this.view = view;
    }
}
