/*
 * Holds a text answer. The JSON constructor leaves value null until it is set, and the Parcel form
 * writes and reads value after the base fields.
 */
package app.feedback.sdk.ui.form.field.model.base;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A field holding text; as such, a text the user types.
 */
public class TextFieldModel extends FieldModel<String> {
    /**
     * Android uses this CREATOR to rebuild a TextFieldModel from a Parcel, for example one written
     * through writeParcelable in PageData.
     */
    public static final Creator<TextFieldModel> CREATOR = new Creator<TextFieldModel>() {
        public TextFieldModel createFromParcel(Parcel in) {
            return new TextFieldModel(in);
        }

        public TextFieldModel[] newArray(int size) {
            return new TextFieldModel[size];
        }
    };

    public TextFieldModel(JSONObject json) {
        super(json);
    }

    protected TextFieldModel(Parcel in) {
        super(in);
        this.value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
    }
}
