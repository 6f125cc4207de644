/*
 * Serves fields that have nothing to send: getValue always returns null, so the data FormFragment
 * sends never includes them.
 */
package app.feedback.sdk.ui.form.field.model.base;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A field that only shows and holds no answer.
 */
public abstract class SimpleFieldModel extends FieldModel<Object> {

    protected SimpleFieldModel(JSONObject json) {
        super(json);
    }

    protected SimpleFieldModel(Parcel in) {
        super(in);
    }

    @Override
    public Object getValue() {
        return null;
    }
}
