/*
 * An ImageView that keeps a checked flag and shows it as the state_checked drawable state, so
 * state-list drawables can show checked and unchecked images. Changing the flag refreshes the
 * drawable state, which rebuilds it through onCreateDrawableState and redraws the view.
 */
package app.survey.ui;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checkable implementation for image view.
 */
public final class CheckableImageView extends ImageView implements Checkable {
    public final int[] checkedState = new int[] { android.R.attr.state_checked };
    public boolean checked;

    public CheckableImageView(Context context) {
        super(context);
        // A null context throws at once through Intrinsics.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    // adhere to the contract - return a state including
    // the specified number of extra state values
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that state_checked can be merged in without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        Intrinsics.checkNotNullExpressionValue(drawableState, "drawableState");
        return drawableState;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so that the new drawable state is shown at once.
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean b) {
        // The drawable state is rebuilt only when the value really changes; setting the same value
        // does nothing.
        if (b != checked) {
            checked = b;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
