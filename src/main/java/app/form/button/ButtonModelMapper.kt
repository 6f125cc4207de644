/*
 * Casts a field model to a button model; null or any other type makes the cast throw.
 */
package app.form.button

import app.feedback.client.core.sdk.field.model.ButtonModel
import app.feedback.sdk.ui.form.field.model.base.FieldModel

object ButtonModelMapper :
    (FieldModel<*>?) -> ButtonModel {
    override fun invoke(model: FieldModel<*>?): ButtonModel {
        return model as ButtonModel
    }
}
