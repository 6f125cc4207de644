/*
 * Base for button fields that adds nothing of its own and hands the field's JSON straight to
 * SimpleFieldModel.
 */
package app.feedback.client.core.sdk.field.model;

import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.SimpleFieldModel;

/**
 * A field of a form that is a button.
 */
public abstract class ButtonModel extends SimpleFieldModel {
    protected ButtonModel(JSONObject json) {
        super(json);
    }
}
