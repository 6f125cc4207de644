/*
 * A dropdown field that is opened by tapping and cannot be typed into. It forwards the chosen
 * position to its FieldPresenter. The dropShown flag mirrors whether the list is open. A tap
 * release (ACTION_UP) flips the flag and shows or hides the list, and picking an item resets the
 * flag. The constructor blocks typing, registers the view as its own item listener, and adds a
 * tinted arrow at the end of the field.
 */
package app.survey.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import app.feedback.core.R;
import app.util.AppUtilsKt;
import form.field.editor.FieldPresenter;

import kotlin.jvm.internal.Intrinsics;

/** Internal view implementation for the PresenterDropdown component */
public final class PresenterDropdown extends android.support.v7.widget.AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {
    public final FieldPresenter presenter;

    public boolean dropDownShown;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView == null) {
            Intrinsics.checkNotNullParameter(null, "adapterView");
            throw null;
        }
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // Picking an item closes the list, so the flag is reset. Without this, the next tap would
        // try to close a list that is already closed.
        dropDownShown = false;
        // Puts the cursor at the start of the new text.
        setSelection(0);

        presenter.selectItem(i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }

        // A disabled field ignores touches and does not consume them.
        if (!isEnabled()) {
            return false;
        }

        // Only the release of a tap toggles the list. Down and move events go straight to the
        // superclass.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(motionEvent);

        if (dropDownShown) dismissDropDown();
        else {
            // Takes focus before showing the list so that the popup is attached to the focused
            // field.
            requestFocus();
            showDropDown();
        }
        dropDownShown = !dropDownShown;

        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean enoughToFilter() {
        // Always returns true, so the list can be shown even when the field is empty.
        return true;
    }

    public final FieldPresenter getPresenter() {
        return presenter;
    }

    public PresenterDropdown(Context context, FieldPresenter presenter) {
        super(context);

        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (presenter == null) {
            Intrinsics.checkNotNullParameter(null, "presenter");
            throw null;
        }
        this.presenter = presenter;
        setSingleLine();
        setOnItemClickListener(this);
        // With no key listener the text cannot be edited, so values come only from the list.
        setKeyListener(null);

        // The arrow is tinted with the tint color of the presenter owner's theme and placed as the
        // right compound drawable.
        Drawable drawable = AppUtilsKt.tintDrawable(
                context, R.drawable.ub_arrow_drop_down,
                presenter.owner.theme.colors.tint, true);

        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
