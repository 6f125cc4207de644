/*
 * Holds a multi-choice field's options and its ticked values as one string. value starts null, so
 * the base isValid fails a required field until something is ticked, and an empty string fails
 * too.
 */
package app.feedback.sdk.ui.form.field.model.base;

import android.os.Parcel;

import org.json.JSONObject;

import java.util.List;

/**
 * A field answered by ticking any of its options: value holds the values ticked, in the options'
 * order, joined by commas.
 */
public abstract class MultiChoiceFieldModel extends FieldModel<String> {
    public List<Option> options;

    protected MultiChoiceFieldModel(JSONObject json) {
        super(json);
        this.options = Option.read(json);
    }

    protected MultiChoiceFieldModel(Parcel in) {
        super(in);
        this.value = in.readString();
        this.options = Option.read(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // value is written before the options, matching the read order above.
        dest.writeString(value);
        Option.write(dest, options);
    }
}
