/*
 * A base for tag-selection fields, built on BaseFieldView. It holds the list of item views; each
 * item is a FrameLayout that carries a CheckableImageView as its check icon.
 */
package app.image.select

import android.content.Context
import android.widget.FrameLayout
import app.image.select.base.BaseFieldView
import app.survey.ui.CheckableImageView
import form.field.editor.FieldPresenter

/** A field of tags to tick: its items, each tagged with its tag and with its check icon. */
abstract class TagField(context: Context, field: FieldPresenter<*, *>) : BaseFieldView<FieldPresenter<*, *>>(context, field) {
    val items = mutableListOf<Item>()

    class Item(context: Context) : FrameLayout(context) {
        val checkIcon = CheckableImageView(context)
    }
}
