/*
 * Names each field kind by the string a form's JSON uses for it. FieldModel reads it through from
 * and parcels it by ordinal, so the order of the constants is part of the parcel format.
 */
package app.feedback.sdk.ui.form.field.meta.type;

/**
 * The kinds of field a form page holds, by the "type" a form gives them.
 */
public enum FieldType {
    HEADER("header"),
    TEXT("text"),
    EMAIL("email"),
    PARAGRAPH("paragraph"),
    RATING("rating"),
    STAR("star"),
    MOOD("mood"),
    CHOICE("choice"),
    CHECKBOX("checkbox"),
    TOGGLE("toggle"),
    SCREENSHOT("screenshot"),
    EMPTY("");

    public final String value;

    FieldType(String value) {
        this.value = value;
    }

    /** The kind a form's type names; EMPTY for a type this module does not show. */
    public static FieldType from(String value) {
        for (FieldType type : values()) {
            // A null value matches nothing and falls through to EMPTY.
            if (type.value.equals(value)) {
                return type;
            }
        }
        return EMPTY;
    }
}
