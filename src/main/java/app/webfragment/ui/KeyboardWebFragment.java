/*
 * Adds a hidden multi-line EditText to the screen layout and reports its text to the page.
 * onCreateView inserts the field into cordova_screen_layout, and showKeyboard asks the input
 * method to show the soft keyboard for it. onTextChanged sends the full current text as an
 * onTextChange event through dispatchEvent, and onDestroyView hides the keyboard and drops the
 * field.
 */
package app.webfragment.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import nl.albumprinter.smartphone.editor.R;

public class KeyboardWebFragment extends ProgressWebFragment implements TextWatcher {
    public EditText editText;

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup layout = view.findViewById(R.id.cordova_screen_layout);

        editText = new EditText(inflater.getContext(), null, R.style.KeyboardEditText);
        // A generated id keeps the field from clashing with ids in the inflated layout.
        editText.setId(View.generateViewId());
        editText.setMaxLines(3);
        editText.setHint(R.string.type_text_here);
        editText.setFocusableInTouchMode(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        editText.setShowSoftInputOnFocus(true);
        // The field starts GONE, and showKeyboard does not change its visibility.
        editText.setVisibility(View.GONE);
        layout.addView(editText);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (editText != null) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden while the field's window token is still available, and the
            // reference is then dropped so later text callbacks dispatch nothing.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the whole current text rather than the changed range; events raised before
        // pageReady are queued by dispatchEvent.
        if (editText != null) {
            Editable text = editText.getText();
            dispatchEvent("onTextChange", text != null ? text.toString() : null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
